// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. A native ad's plain view, which
// reports onAdShow once it is attached to a window, and whose close control reports onAdClose.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StandInAds;

public class VivoNativeExpressView extends FrameLayout {
    private boolean destroyed;

    VivoNativeExpressView(Activity activity, String text, int widthDip, UnifiedVivoNativeExpressAdListener listener) {
        super(activity);
        int width = (int) (widthDip * activity.getResources().getDisplayMetrics().density);
        addView(StandInAds.adView(activity, text, () -> {
            if (!destroyed) {
                listener.onAdShow(this);
            }
        }), new LayoutParams(width, width * 3 / 4));
        StandInAds.addClose(this, () -> listener.onAdClose(this));
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
