// Stand-in for vivo's union SDK (a sign-in service, not rebuilt here): the init options that the channel sets.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
