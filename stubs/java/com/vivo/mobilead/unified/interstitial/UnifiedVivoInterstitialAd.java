// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. A load is ready at once; a show puts
// up the full-screen stand-in and reports onAdShow, and its close reports onAdClose.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAds;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        // the stand-in plays no video, so it has no video events to report
    }

    public void loadAd() {
        StandInAds.MAIN.post(listener::onAdReady);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        StandInAds.showFullScreen(activity, "interstitial " + params.posId, listener::onAdShow, listener::onAdClose);
    }

    public void showVideoAd(Activity activity) {
        StandInAds.showFullScreen(activity, "video interstitial " + params.posId, listener::onAdShow, listener::onAdClose);
    }
}
