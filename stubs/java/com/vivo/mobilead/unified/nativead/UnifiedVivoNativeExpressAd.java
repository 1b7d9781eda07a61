// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. A load gives a plain native view.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAds;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.MAIN.post(() -> listener.onAdReady(
                new VivoNativeExpressView(activity, "native " + params.posId, params.nativeExpressWidth, listener)));
    }
}
