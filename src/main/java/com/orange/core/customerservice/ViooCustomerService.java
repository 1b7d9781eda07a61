package com.orange.core.customerservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.core.R;
import com.orange.core.tool.ViooTool;

/**
 * 客服广告位类.
 **/

public class ViooCustomerService {

    /**
     * Static, so one customer service view is shared across all calls on the same activity.
     */
    private static View mContainer;  //客服界面容器.

    public static void open() {
        if (mContainer == null || mContainer.getContext() != ViooTool.mActivity) {

            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            // Inflated once per activity; later calls reuse it and only reset the click handler.
            mContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.custom_layout, null);

            //把客服容器添加到界面.
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(mContainer, layout);
                }
            });
        }

        View closeButton = mContainer.findViewById(R.id.zzlayerBtn);

        // Closing hides the view without removing it, so open shows it again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContainer.setVisibility(View.INVISIBLE);
            }
        });

        mContainer.setVisibility(View.VISIBLE); //可见.
    }
}
