// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. What the game lets the SDK use; each answer may be overridden.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean isCanPersonalRecommend() {
        return false;
    }

    public boolean isCanUseImsi() {
        return false;
    }

    public boolean isCanUseApplist() {
        return false;
    }
}
