/*
 * Wraps the vivo native express (template) ad as a full-screen overlay added to the current
 * activity. loadAd requests an ad with the shared listener, which stores the rendered view on
 * success; isAdReady depends only on that view. openAd puts the view into the overlay's
 * native_container and makes the overlay visible. An SDK close or a direct closeAd hides the
 * overlay, reports onClose(false) and starts the next load. The inherited adState keeps loadAd
 * from starting a second request while one is pending or shown, and ViooTool.mActivity must be set
 * before any call.
 */
package com.orange.vivo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class OrangeNativeAd extends ViooBaseAd {

    /**
     * Overlay inflated once by getContainer and reused by every show; closing only hides it and
     * never removes it from the activity.
     */
    private View mContainer;

    private UnifiedVivoNativeExpressAd mNativeExpressAd = null;
    private VivoNativeExpressView mNativeExpressView = null;

    private UnifiedVivoBannerAd mBannerAd;

    public OrangeNativeAd(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.NATIVE_INTERS;
    }

    /**
     * Returns the overlay before it is attached, because attaching is posted to the UI thread;
     * when called on the UI thread, as openAd does, runOnUiThread runs it at once, so the view is
     * attached before this returns.
     */
    private View getContainer() {
        if (mContainer == null) {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A subject of 0 sets this boolean rule to false, so horizontal centring is not
            // requested.
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            mContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.native_layout, null);

            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(mContainer, layout);
                }
            });
        }
        return mContainer;
    }

    @Override
    public void loadAd() {
        // An ID that is null or shorter than five characters stops the load without changing
        // adState, so a later call checks again.
        if (posId == null || posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的vivo_native_id" + ",不执行加载操作");
            return;
        }

        // Only idle, failed or closed states go on; otherwise a new request would replace
        // mNativeExpressAd while one is pending or on screen.
        if (adState == ViooAdState.LOADING
                || adState == ViooAdState.LOAD_SUCCESS
                || adState == ViooAdState.DISPLAYING) {
            return;
        }
        adState = ViooAdState.LOADING;

        AdParams.Builder adParamsBuilder = new AdParams.Builder(posId);
        adParamsBuilder.setVideoPolicy(1);
        adParamsBuilder.setNativeExpressWidth(320);
        mNativeExpressAd = new UnifiedVivoNativeExpressAd(ViooTool.mActivity,
                adParamsBuilder.build(), mListener);
        mNativeExpressAd.loadAd();
        Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 开始加载");
    }

    /**
     * Field initialiser, so the listener exists from construction, before any loadAd call passes
     * it to the SDK.
     */
    UnifiedVivoNativeExpressAdListener mListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            // Storing the view makes isAdReady true; openAd later inserts this same view.
            mNativeExpressView = vivoNativeExpressView;
            adState = ViooAdState.LOAD_SUCCESS;
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 加载成功");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Clearing the view keeps isAdReady false, and LOAD_FAILD lets the next loadAd pass
            // the state gate.
            mNativeExpressView = null;
            adState = ViooAdState.LOAD_FAILD;
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 加载失败 Error = "
                    + vivoAdError.getMsg() + "  ErrorCode = " + vivoAdError.getCode());
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 onAdClick");
            if (adListener != null) {
                adListener.onEvent("onAdClick");
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            // DISPLAYING blocks loadAd until a close sets CLOSED.
            adState = ViooAdState.DISPLAYING;
            if (adListener != null) {
                adListener.onEvent("onAdShow");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 onAdShow");
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            // The SDK view is destroyed here and forgotten, so isAdReady stays false until the
            // reload's onAdReady.
            if (vivoNativeExpressView != null) {
                vivoNativeExpressView.destroy();
            }
            mNativeExpressView = null;
            // Sends the SDK close through the same hide, notify and reload path as a direct close.
            closeAd();
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 onAdClose");
        }
    };

    @Override
    public boolean isAdReady() {
        // Because readiness follows the view and not adState, it stays true while the ad is
        // displayed and becomes false only on close or failure.
        return mNativeExpressView != null;
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;

        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
                mContainer.setVisibility(View.VISIBLE);

                FrameLayout nativeContainer = mContainer.findViewById(R.id.native_container);
                // Clears any previous ad view so the container holds only the current one.
                nativeContainer.removeAllViews();
                nativeContainer.addView(mNativeExpressView);
            }
        });

    }

    @Override
    public void closeAd() {
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden rather than removed so the next openAd can reuse the overlay.
                mContainer.setVisibility(View.INVISIBLE);
            }
        });
        // CLOSED must be set before loadAd below, or the state gate would skip the reload.
        adState = ViooAdState.CLOSED;
        if (adListener != null) {
            // Always false here; this ad type has no reward.
            adListener.onClose(false);
        }
        loadAd();
    }

}
