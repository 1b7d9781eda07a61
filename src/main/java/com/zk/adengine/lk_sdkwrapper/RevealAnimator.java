/*
 * Runs a circular reveal animation on a view inside an activity's decor view and cleans up when it
 * ends. show builds an Overlay on that decor view, then either plays an AnimatedOverlay first or
 * attaches the given DismissableView directly. Both paths end in reveal, which reads the circle
 * parameters from RevealOptions. A shared end callback removes the Overlay. Each public method
 * catches Throwable and only prints it.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RevealAnimator {

    public static int MODE_PLAIN = 0, MODE_ANIMATED = 1;

    public static RevealAnimator instance;

    /**
     * Creates one shared instance on the first call and returns it on later calls; the field is
     * public, so outside code can also replace it.
     */
    public static RevealAnimator getInstance() {
        if (instance == null) {
            instance = new RevealAnimator();
        }
        return instance;
    }

    // circleParams: "x,y,startRadius,endRadius,duration"; positions and radii are multiplied by scale
    private void startCircularReveal(final View view, String circleParams, float scale, final Runnable onEnd) {

        try {
            // Below Lollipop no animation runs, and onEnd is called at once so the overlay is still
            // removed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (onEnd != null) onEnd.run();
                return;
            }
            // These defaults apply when circleParams is empty, does not have exactly five parts,
            // or fails to parse: a circle at the view's top-left corner shrinking from radius 2500
            // to 0 over 1000 ms.
            int x = 0, y = 0, startRadius = 2500, endRadius = 0, duration = 1000;

            if (!TextUtils.isEmpty(circleParams)) {

                try {
                    String[] params = circleParams.split(",");
                    if (params != null && params.length == 5) {
                        // Each scaled value is rounded to nearest by adding 0.5 before truncating.
                        // For "100,200,50,0,300" with scale 1.5 this gives x 150, y 300, start
                        // radius 75, end radius 0 and duration 300, since duration is not scaled.
                        // If a later part fails to parse, the earlier parts keep their parsed
                        // values and the rest keep their defaults.
                        x = (int) (Integer.parseInt(params[0]) * scale + 0.5f);
                        y = (int) (Integer.parseInt(params[1]) * scale + 0.5f);
                        startRadius = (int) (Integer.parseInt(params[2]) * scale + 0.5f);
                        endRadius = (int) (Integer.parseInt(params[3]) * scale + 0.5f);
                        duration = Integer.parseInt(params[4]);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            Animator anim = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(duration);
            anim.setStartDelay(0);

            // The view is shown for the animation; the end listener then sets it INVISIBLE before
            // running onEnd.
            view.setVisibility(View.VISIBLE);
            anim.start();

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        view.setVisibility(View.INVISIBLE);
                        if (onEnd != null) onEnd.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reveal(View view, RevealOptions options, Runnable onEnd) {
        try {
            startCircularReveal(view, options.circleParams, options.scale, onEnd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dismissableView view added to the decor view and revealed when the mode is not animated
     */
    public void show(final DismissableView dismissableView, final Context context, Activity activity, final RevealOptions options) {
        try {
            final ViewGroup anchor = (ViewGroup) activity.getWindow().getDecorView();
            final Overlay overlay = new Overlay(context, anchor, options.adId);

            final Runnable onEnd = new Runnable() {
                @Override
                public void run() {
                    if (overlay != null) overlay.remove();
                    // The view is dismissed only in MODE_PLAIN; in animated mode only the overlay
                    // is removed.
                    if (options.mode == MODE_PLAIN && dismissableView != null) dismissableView.dismiss();
                }
            };

            if (options.mode == MODE_ANIMATED) {
                final AnimatedOverlay animOverlay = new AnimatedOverlay(context, anchor, options.adId);
                animOverlay.setAnimEndRunable(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once the AnimatedOverlay's own animation ends, and reveals that
                        // overlay rather than dismissableView.
                        reveal(animOverlay, options, onEnd);
                    }
                });
                animOverlay.start();

            } else if (dismissableView != null) {
                // A View can have only one parent, so it is detached first; otherwise addView
                // would throw IllegalStateException.
                ViewGroup parentGroup = (ViewGroup) dismissableView.getParent();
                if (parentGroup != null) {
                    parentGroup.removeView(dismissableView);
                }
                anchor.addView(dismissableView);
                reveal(dismissableView, options, onEnd);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This class reads only mode, scale, circleParams and adId from these fields.
     */
    public static class RevealOptions {
        int mode;
        float scale = 1.0f;
        String circleParams;
        String adId;
        int extra;
        boolean clickable = false;
        boolean dismissOnBack = false;
        boolean autoClose = false;
        boolean persistent = false;
    }
}
