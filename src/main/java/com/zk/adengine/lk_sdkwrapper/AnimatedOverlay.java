/*
 * Darkens an anchor view group with a full-size translucent view tagged with the ad id. start
 * fades it in over 300 ms and then runs the end runnable, if one was set.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view put over the anchor that fades in on start, then runs the end runnable.
 */
public class AnimatedOverlay extends View {
    private Runnable animEndRunable;

    public AnimatedOverlay(Context context, ViewGroup anchor, String adId) {
        super(context);
        setTag(adId);
        // An alpha of 0x99 (153 of 255) gives a black tint about 60% opaque; the fade animates the
        // view's alpha on top of this.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAnimEndRunable(Runnable animEndRunable) {
        this.animEndRunable = animEndRunable;
    }

    public void start() {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is read when the fade ends, so a runnable set after start still runs;
                // with none set, nothing happens.
                if (animEndRunable != null) animEndRunable.run();
            }
        });
        fadeIn.start();
    }
}
