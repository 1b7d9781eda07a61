// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. Init answers success on the main looper.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.StandInAds;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        Log.d("VivoAdManager", "init mediaId=" + config.mediaId + " debug=" + config.debug);
        StandInAds.MAIN.post(callback::suceess);
    }
}
