package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that RevealAnimator shows over the activity; dismiss takes it off its parent.
 */
public class DismissableView extends FrameLayout {

    public DismissableView(Context context) {
        super(context);
    }

    public void dismiss() {
        // A view never attached, or dismissed already, has no parent, so a second dismiss does
        // nothing.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
