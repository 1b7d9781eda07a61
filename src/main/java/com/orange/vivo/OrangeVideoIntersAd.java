/*
 * Wraps the vivo video interstitial ad with the same load, show, close and reload cycle as the
 * other vivo ads. loadAd creates a new SDK interstitial per load and calls loadVideoAd, and the
 * listener records readiness in adState. openAd stores the caller's listener, shows the video on
 * the UI thread and saves an interstitial-opened record through ViooTool. An SDK close reports
 * onClose(false) and starts the next load, and closeAd itself does nothing.
 */
package com.orange.vivo;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class OrangeVideoIntersAd extends ViooBaseAd {

    private UnifiedVivoInterstitialAd mVivoInterstitialAd = null;
    /**
     * A copy of the caller's listener set in openAd together with the inherited adListener; every
     * SDK callback in this class reads this copy.
     */
    private ViooAdListener mAdListener = null;

    public OrangeVideoIntersAd(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.VIDEO_INTERS;
    }

    @Override
    public void loadAd() {
        // An ID shorter than five characters stops the load with adState unchanged.
        if (posId != null && posId.length() < 5) {
            Log.d(ViooParams.TAG, "视频插屏 ID");
            return;
        }

        // Skips the load while an ad is pending, ready or shown, so mVivoInterstitialAd is not
        // replaced mid-cycle.
        if (adState == ViooAdState.LOADING
                || adState == ViooAdState.LOAD_SUCCESS
                || adState == ViooAdState.DISPLAYING) {
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(posId);
        // A fresh SDK object per load; the previous one is dropped.
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, builder.build(), mlistener);
        mVivoInterstitialAd.setMediaListener(mediaListener);
        mVivoInterstitialAd.loadVideoAd();

        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 开始加载");
    }

    @Override
    public boolean isAdReady() {
        // Only LOAD_SUCCESS counts as ready; after onAdShow sets DISPLAYING this returns false
        // until the next load succeeds.
        return adState == ViooAdState.LOAD_SUCCESS;
    }

    @Override
    public void openAd(ViooAdListener adListener) {


        this.adListener = adListener;
        this.mAdListener = adListener;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVivoInterstitialAd.showVideoAd(ViooTool.mActivity);
                // The record is saved as soon as showing is requested on the UI thread, not when
                // the SDK later reports onAdShow.
                ViooTool.saveIntertitialOpendRecord();
            }
        });
        Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 发起展示");
    }

    @Override
    public void closeAd() {
    }

    private UnifiedVivoInterstitialAdListener mlistener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            adState = ViooAdState.LOAD_SUCCESS;
            Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdReady");
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            // LOAD_FAILD lets the next loadAd pass the state gate and retry.
            adState = ViooAdState.LOAD_FAILD;
            Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdFailed" + adError.getMsg());
        }

        @Override
        public void onAdClick() {
            if (mAdListener != null) {
                mAdListener.onEvent("onAdClick");
            }

            Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdClick");
        }

        @Override
        public void onAdShow() {
            // DISPLAYING blocks loadAd until onAdClose sets CLOSED.
            adState = ViooAdState.DISPLAYING;
            if (mAdListener != null) {
                mAdListener.onEvent("onAdShow");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdShow");
        }

        @Override
        public void onAdClose() {

            // Set first so that the loadAd call at the end passes the state gate.
            adState = ViooAdState.CLOSED;
            Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdClose");
            if (mAdListener != null) {
                // Always false, because an interstitial carries no reward.
                mAdListener.onClose(false);
            }

            loadAd();
        }

    };

    /**
     * Every video callback is empty, so playback events are ignored.
     */
    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {


        }

        @Override
        public void onVideoPlay() {


        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {


        }

        @Override
        public void onVideoCompletion() {


        }

        @Override
        public void onVideoCached() {


        }

    };

}
