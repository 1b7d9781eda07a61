/*
 * Shows a vivo banner inside a full-screen overlay added to the current activity. loadAd does no
 * network work; the request happens in openBanner. openBanner replaces any earlier banner object,
 * asks for a 30-second refresh, and on onAdReady puts the returned view in the container for the
 * requested position. SDK callbacks move adState from LOADING to LOAD_SUCCESS, DISPLAYING or
 * LOAD_FAILD. A close, whether from the SDK or from the caller, destroys the banner and hides the
 * overlay, which is inflated once and reused.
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
import com.orange.core.ViooBannerPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class OrangeBanner extends ViooBaseAd {
    /**
     * Overlay inflated from banner_layout. getBannerLayer creates it lazily, and this object then
     * keeps it.
     */
    private View mBannerLayer;
    private UnifiedVivoBannerAd mBannerAd;
    /**
     * Container chosen by the last onAdReady. It stays null until a banner first arrives.
     */
    private FrameLayout mAdContainer;

    public OrangeBanner(String mediaId, String adId) {
        this.mediaId = mediaId;
        this.posId = adId;
        type = ViooAdType.BANNER;

    }
    @Override
    public void loadAd() {
        // Marks the banner ready without requesting anything, and leaves a showing banner as it is.
        // The banner view is fetched only when it is opened.
        if (adState != ViooAdState.DISPLAYING) {
            this.adState = ViooAdState.LOAD_SUCCESS;
        }
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        // position here is the inherited field, read at the moment of opening.
        openBanner(position, adListener);
    }

    @Override
    public void closeAd() {
        // The null check covers a close that comes before any open.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        // CLOSED lets the next openBanner pass its DISPLAYING guard.
        adState = ViooAdState.CLOSED;

        // View changes go through runOnUiThread, so closeAd can be called from a thread other than
        // the UI thread.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getBannerLayer inflates and attaches the overlay if it is missing, so hiding
                // always has a view to act on.
                mBannerLayer = getBannerLayer();
                mBannerLayer.setVisibility(View.INVISIBLE);

                if (mAdContainer != null) {
                    mAdContainer.setVisibility(View.INVISIBLE);
                    // Emptying the container detaches the destroyed banner's view.
                    mAdContainer.removeAllViews();
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Always true, because openBanner fetches the banner on demand.
        return true;
    }

    public void openBanner(ViooBannerPosition position, ViooAdListener listener) {
        adListener = listener;
        // Ids shorter than 5 characters are rejected with only a log line, before any SDK call.
        if (posId != null && posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的BannerId");
            return;
        }
        // A banner already on screen is left alone, so repeated opens do not restart it.
        if (adState == ViooAdState.DISPLAYING) {
            return;
        }

        AdParams.Builder adParamBuild = new AdParams.Builder(posId);
        // Asks the SDK to rotate the banner every 30 seconds.
        adParamBuild.setRefreshIntervalSeconds(30);

        AdParams adParams = adParamBuild.build();
        // The earlier banner is destroyed before it is replaced, so only one stays active.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new UnifiedVivoBannerAd(ViooTool.mActivity, adParams, new UnifiedVivoBannerAdListener(){
            @Override
            public void onAdReady(View view) {
                //广告加载成功，把banner view添加到对应位置进行展示
                if (view != null) {
                    // The container is picked again from this call's position on every ready view.
                    // A position that matches no case keeps the previous container.
                    adState = ViooAdState.LOAD_SUCCESS;
                    mBannerLayer = getBannerLayer();

                    switch (position) {
                        case Vioo_Top:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerTop);
                            break;
                        case Vioo_bottom:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerBottom);
                            break;
                        case Vioo_lacdscape_left_top:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerTopLeft);
                            break;
                        case Vioo_lacdscape_center_top:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerTopCenter);
                            break;
                        case Vioo_lacdscape_right_top:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerTopRight);
                            break;
                        case Vioo_lacdscape_left_bottom:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerBottomLeft);
                            break;
                        case Vioo_lacdscape_center_bottom:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerBottomCenter);
                            break;
                        case Vioo_lacdscape_right_bottom:
                            mAdContainer = mBannerLayer.findViewById(R.id.banner_containerBottomRight);
                            break;

                        default:
                            break;
                    }

                    // Views are attached on the UI thread. Overlay and container are made visible
                    // again because closeAd hides them, and removeAllViews drops the previous
                    // banner view before the new one is added.
                    ViooTool.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBannerLayer.setVisibility(View.VISIBLE);
                            mAdContainer.setVisibility(View.VISIBLE);
                            mAdContainer.removeAllViews();
                            mAdContainer.addView(view);
                        }
                    });
                    Log.d(ViooParams.TAG, "vioo----vivo-----------Banner 加载成功");
                }
            }

            @Override
            public void onAdShow() {
                //广告展示成功
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                //广告失败
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------加载失败-Error = " + vivoAdError);
            }

            @Override
            public void onAdClick() {
                //广告点击
                Log.d(ViooParams.TAG, "vioo----vivo-----------Banner onAdClick");
            }

            @Override
            public void onAdClose() {
                //广告关闭
                Log.d(ViooParams.TAG, "vioo----vivo-----------Banner onAdClose");
                // A close from the SDK runs the same teardown as a caller's close.
                closeAd();
            }
        });
        //开始加载
        mBannerAd.loadAd();
        // Set after the request is issued; callbacks that arrive later overwrite it.
        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG, "vioo----vivo-----------Banner 开始加载");
    }

    private View getBannerLayer() {
        if (null == mBannerLayer) {
            // The params fill the parent. The reference is stored at once so later calls reuse it,
            // while addContentView is posted to the UI thread and runs once per inflation.
            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            mBannerLayer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.banner_layout, null);

            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(mBannerLayer, layout);
                }
            });
        }
        return mBannerLayer;
    }
}
