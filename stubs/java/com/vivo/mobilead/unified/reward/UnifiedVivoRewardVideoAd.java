// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. A load is ready at once; a show puts
// up the full-screen stand-in, which reports onAdShow, then onRewardVerify; its close reports onAdClose.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAds;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        // the stand-in plays no video, so it has no video events to report
    }

    public void loadAd() {
        StandInAds.MAIN.post(listener::onAdReady);
    }

    public void showAd(Activity activity) {
        StandInAds.showFullScreen(activity, "reward video " + params.posId, listener::onAdShow, listener::onAdClose);
        StandInAds.MAIN.post(listener::onRewardVerify);
    }
}
