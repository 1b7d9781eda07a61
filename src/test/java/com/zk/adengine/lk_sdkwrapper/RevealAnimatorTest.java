/*
 * Tests RevealAnimator.show. It attaches the dismissable view to the activity's decor view
 * together with an overlay, runs a circular reveal shaped by circleParams and removes the overlay
 * when done. Plain mode shows the view at once, and after the reveal it hides the view, detaches
 * it and drops the overlay. Animated mode first fades an AnimatedOverlay in and then runs that
 * overlay's reveal. In the end the overlay is removed and the view is detached, but the view
 * itself stays VISIBLE. A Robolectric shadow records each reveal's centre, radii and duration to
 * check how circleParams are scaled and when the defaults apply.
 */
package com.zk.adengine.lk_sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class RevealAnimatorTest {
    private Activity activity;
    private ViewGroup decor;
    private DismissableView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        view = new DismissableView(activity);
    }

    private static RevealAnimator.RevealOptions options(int mode, String circleParams) {
        RevealAnimator.RevealOptions options = new RevealAnimator.RevealOptions();
        options.mode = mode;
        options.circleParams = circleParams;
        options.adId = "ad-7";
        return options;
    }

    /**
     * Advances the main looper's clock so posted animation frames and callbacks run.
     */
    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * isInstance also counts subclasses of the given type.
     */
    private int count(Class<?> type) {
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            n += type.isInstance(decor.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void plainModeRevealsViewOverActivityThenRemovesOverlayAndDismissesView() {
        // The fifth number is the duration (see the third test), so this reveal lasts 400 ms and
        // the 450 ms wait passes its end.
        RevealAnimator.getInstance().show(view, activity, activity, options(RevealAnimator.MODE_PLAIN, "10,20,0,300,400"));
        assertSame(decor, view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, count(Overlay.class));

        waitMillis(450);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertNull(view.getParent());
        assertEquals(0, count(Overlay.class));
    }

    @Test
    public void animatedModeRunsOverlayAnimationThenItsRevealThenRemovesOverlay() {
        RevealAnimator.getInstance().show(view, activity, activity, options(RevealAnimator.MODE_ANIMATED, "0,0,0,200,400"));
        AnimatedOverlay animated = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AnimatedOverlay) {
                animated = (AnimatedOverlay) decor.getChildAt(i);
            }
        }
        // The animated overlay starts fully transparent and reaches alpha 1 within the one-second
        // wait.
        assertEquals(0f, animated.getAlpha(), 0f);
        assertEquals(View.VISIBLE, animated.getVisibility());
        assertEquals(1, count(Overlay.class));

        waitMillis(1000);
        assertEquals(1f, animated.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, animated.getVisibility());
        assertEquals(0, count(Overlay.class));
        assertNull(view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Records each circular reveal that RevealAnimator asks for. */
    @Implements(ViewAnimationUtils.class)
    public static class RecordingReveal {
        static final List<String> reveals = new ArrayList<>();

        @Implementation
        protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
            // The reveal is recorded when its duration is set, so each entry is a reveal that
            // RevealAnimator configured.
            ValueAnimator animator = new ValueAnimator() {
                @Override
                public ValueAnimator setDuration(long duration) {
                    // Entry format: centreX,centreY,startRadius,endRadius,duration, with radii cut
                    // to whole numbers.
                    reveals.add(centerX + "," + centerY + "," + (int) startRadius + "," + (int) endRadius + "," + duration);
                    return super.setDuration(duration);
                }
            };
            animator.setFloatValues(startRadius, endRadius);
            return animator;
        }
    }

    @Test
    @Config(shadows = RecordingReveal.class)
    public void circleParamsAreScaledAndRoundedWhenFiveNumbersElseDefaultsHold() {
        RecordingReveal.reveals.clear();
        // With scale 1.5, "100,3,10,7,250" gives 150, 4.5 rounded to 5, 15 and 10.5 rounded to 11,
        // and the duration 250 is not scaled. Four numbers, or null, fall back to 0,0,2500,0,1000.
        // For "1,2,x,4,5" the two numbers before the bad entry are still scaled (1.5 to 2, then 3)
        // and the rest take the defaults.
        for (String params : new String[] {"100,3,10,7,250", "1,2,3,4", "1,2,x,4,5", null}) {
            RevealAnimator.RevealOptions options = options(RevealAnimator.MODE_PLAIN, params);
            options.scale = 1.5f;
            RevealAnimator.getInstance().show(new DismissableView(activity), activity, activity, options);
        }
        assertEquals(Arrays.asList("150,5,15,11,250", "0,0,2500,0,1000", "2,3,2500,0,1000", "0,0,2500,0,1000"),
                RecordingReveal.reveals);
    }
}
