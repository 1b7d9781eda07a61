// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. Shared parts of the stand-in: its
// answers go through the main looper, never inside the caller's call, and a full-screen ad is a plain
// screen over the activity with a close control.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A banner or native ad's plain view, which reports onShow once it is attached to a window. */
    public static TextView adView(Activity activity, String text, final Runnable onShow) {
        TextView view = new TextView(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                MAIN.post(onShow);
            }
        };
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x41, 0x5A, 0xC8));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Puts up the full-screen stand-in and reports onShow; its close control takes it away and runs onClose. */
    public static void showFullScreen(Activity activity, String text, Runnable onShow, final Runnable onClose) {
        final FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        screen.setClickable(true);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        screen.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        addClose(screen, () -> {
            ((ViewGroup) screen.getParent()).removeView(screen);
            onClose.run();
        });
        activity.addContentView(screen, new FrameLayout.LayoutParams(-1, -1));
        MAIN.post(onShow);
    }

    /** Adds the close control at the top right of an ad's view. */
    public static void addClose(FrameLayout ad, final Runnable onClose) {
        Button close = new Button(ad.getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.run());
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
    }
}
