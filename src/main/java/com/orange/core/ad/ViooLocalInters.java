/*
 * Shows a bundled full-screen image interstitial from orange_interstitial_layout. openAd inflates
 * and attaches the layout once, makes it visible and marks it DISPLAYING. Tapping the interstitial
 * view hides it, marks it CLOSED and calls listener.onClose(false). closeAd does nothing, so the
 * tap is the only way it closes.
 */
package com.orange.core.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.core.R;
import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.tool.ViooTool;

public class ViooLocalInters extends ViooBaseAd {

    private View intersContainer;  //插屏整体.

    public ViooLocalInters() {
        type = ViooAdType.IMAGE_INTERS;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdReady() {
        // Always ready, because the image is bundled and loadAd has nothing to fetch.
        return true;
    }

    @Override
    public void closeAd() {
    }

    @Override
    public void openAd(final ViooAdListener listener) {

        if (intersContainer == null) {

            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            intersContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.orange_interstitial_layout, null);

            //把插屏容器添加到界面.
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(intersContainer, layout);
                }
            });
        }
        intersContainer.setVisibility(View.VISIBLE); //可见.
        adState = ViooAdState.DISPLAYING;

        View interstitialView = intersContainer.findViewById(R.id.interstitial);
        // The click listener is replaced on every open so that it captures the listener from the
        // latest openAd call; the false passed to onClose is fixed here.
        interstitialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intersContainer.setVisibility(View.INVISIBLE);  //插屏容器不可见.
                adState = ViooAdState.CLOSED;
                listener.onClose(false);
            }
        });

    }
}
