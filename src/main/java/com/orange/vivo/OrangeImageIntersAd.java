/*
 * Loads and shows a vivo image interstitial, and reloads it after each close. loadAd builds a new
 * interstitial each time and sets adState to LOADING. The shared SDK listener then sets
 * LOAD_SUCCESS, LOAD_FAILD, DISPLAYING or CLOSED. openAd shows the ad on the UI thread and records
 * the display. The caller's listener hears clicks, shows and the close.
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

public class OrangeImageIntersAd extends ViooBaseAd {

    private UnifiedVivoInterstitialAd mVivoInterstitialAd  = null;
    /**
     * Listener from the last openAd. Callbacks check it for null because load events can arrive
     * before any open.
     */
    private ViooAdListener mAdListener = null;

    /**
     * One listener instance shared by every interstitial that loadAd creates.
     */
    private UnifiedVivoInterstitialAdListener mlistener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            /**
             * 广告请求成功，可以调用showAd展示广告
             * */
            adState = ViooAdState.LOAD_SUCCESS;
            Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 onAdReady");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            /**
             * 广告加载失败
             * */
            adState = ViooAdState.LOAD_FAILD;
            Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 onAdFailed error = " + vivoAdError.getMsg());
        }

        @Override
        public void onAdClick() {
            if (mAdListener != null) {
                mAdListener.onEvent("onAdClick");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 onAdClick");
        }

        @Override
        public void onAdShow() {
            /**
             * VivoInterstitialAd 展示成功
             * */
            adState = ViooAdState.DISPLAYING;
            if (mAdListener != null) {
                mAdListener.onEvent("onAdShow");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 onAdShow");
        }

        @Override
        public void onAdClose() {
            /**
             * 关闭按钮被点击
             * */
            adState = ViooAdState.CLOSED;
            Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 onAdClose");
            if (mAdListener != null) {
                // This ad type always reports false to onClose.
                mAdListener.onClose(false);
            }
            loadAd();
        }

    };

    /**
     * Every video callback is empty, so video events change no state.
     */
    private MediaListener mediaListener =  new MediaListener(){

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {

        }

        @Override
        public void onVideoCached() {

        }
    };

    public OrangeImageIntersAd(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        type = ViooAdType.IMAGE_INTERS;
    }

    @Override
    public void loadAd() {
        // Ids under 5 characters are rejected before the SDK is touched.
        if (posId != null && posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的图片插屏 ID");
            return;
        }
        // No second request is made while one is pending, ready or on screen. Other states, such
        // as LOAD_FAILD or CLOSED, start a load.
        if (adState == ViooAdState.LOADING || adState == ViooAdState.LOAD_SUCCESS || adState == ViooAdState.DISPLAYING) {
            return;
        }

        AdParams adParams = new AdParams.Builder(posId).build();
        // A new object for every load, replacing the previous one.
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, adParams, mlistener);
        mVivoInterstitialAd.setMediaListener(mediaListener);
        mVivoInterstitialAd.loadAd();


        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 开始加载");
    }

    @Override
    public void closeAd() {

    }

    @Override
    public boolean isAdReady() {
        // True only between onAdReady and the next show, failure or load.
        return adState == ViooAdState.LOAD_SUCCESS;
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        this.mAdListener = adListener;
        // Readiness is not checked here; isAdReady reports whether a loaded ad is waiting.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVivoInterstitialAd.showAd();
                // 记录插屏展示
                ViooTool.saveIntertitialOpendRecord();
            }
        });

        Log.d(ViooParams.TAG, "vioo----vivo-----------图片插屏 发起展示");
    }


}
