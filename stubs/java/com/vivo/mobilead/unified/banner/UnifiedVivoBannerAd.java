// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. A load gives a plain banner view,
// which reports onAdShow once it is attached; after destroy nothing more is reported.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAds;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.MAIN.post(() -> {
            if (!destroyed) {
                listener.onAdReady(StandInAds.adView(activity, "banner " + params.posId, () -> {
                    if (!destroyed) {
                        listener.onAdShow();
                    }
                }));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
