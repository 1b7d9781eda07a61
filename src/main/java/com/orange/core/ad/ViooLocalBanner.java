/*
 * Shows a banner from the bundled orange_banner_layout instead of a network ad. The first
 * openBanner inflates the layout and adds it over the activity content, and later calls reuse it.
 * The requested ViooBannerPosition selects which of eight FrameLayout slots inside it is made
 * visible. openAd and closeAd route to openBanner and closeBanner, and adState tracks DISPLAYING
 * or CLOSED.
 */
package com.orange.core.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.R;
import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooBannerPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.tool.ViooTool;

public class ViooLocalBanner extends ViooBaseAd {

    /**
     * The whole inflated layout, created on the first open and kept for the object's lifetime.
     */
    private View mBannerContainer;
    /**
     * The slot made visible by the last openBanner, remembered so that the next call can hide it.
     */
    private View mShownSlot;

    public ViooLocalBanner() {
        type = ViooAdType.BANNER;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdReady() {
        // Always ready, because the content is bundled and loadAd has nothing to fetch.
        return true;
    }

    @Override
    public void openAd(ViooAdListener listener) {
        // Uses the inherited position field, so callers set position before openAd; the listener
        // is not used.
        openBanner(position);
    }

    @Override
    public void closeAd() {
        closeBanner();
    }

    public void openBanner(ViooBannerPosition position) {
        if (mBannerContainer == null) {

            // Full-screen params; addRule with subject 0 clears CENTER_HORIZONTAL, so only bottom
            // alignment is set.
            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            mBannerContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.orange_banner_layout, null);

            //把容器添加到界面.
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(mBannerContainer, layout);
                }
            });
        }

        //使容器可见.
        mBannerContainer.setVisibility(View.VISIBLE);

        FrameLayout containerBanner = null;
        switch (position) {
            case Vioo_Top:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerTop);
                break;
            case Vioo_bottom:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerBottom);
                break;
            case Vioo_lacdscape_left_top:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerTopLeft);
                break;
            case Vioo_lacdscape_center_top:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerTopCenter);
                break;
            case Vioo_lacdscape_right_top:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerTopRight);
                break;
            case Vioo_lacdscape_left_bottom:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerBottomLeft);
                break;
            case Vioo_lacdscape_center_bottom:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerBottomCenter);
                break;
            case Vioo_lacdscape_right_bottom:
                containerBanner = mBannerContainer.findViewById(R.id.banner_containerBottomRight);
                break;
            default:
                break;
        }

        // The slot shown before is hidden, so only the requested position shows. Throws
        // NullPointerException for a position hit by the default branch.
        if (mShownSlot != null) {
            mShownSlot.setVisibility(View.INVISIBLE);
        }
        containerBanner.setVisibility(View.VISIBLE);
        mShownSlot = containerBanner;
        adState = ViooAdState.DISPLAYING;
    }

    public void closeBanner() {
        if (mBannerContainer != null) {
            // Hides the whole container but not the last slot, which keeps VISIBLE until a later
            // openBanner hides it; before any open this does nothing and adState is unchanged.
            mBannerContainer.setVisibility(View.INVISIBLE);
            adState = ViooAdState.CLOSED;

        }
    }
}
