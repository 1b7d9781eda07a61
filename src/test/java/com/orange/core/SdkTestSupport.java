/*
 * Shared helpers for the Robolectric tests. reset clears the SDK's singletons and static fields by
 * reflection so that each test starts fresh. cacheConfig and awaitCachedConfig write the config
 * entry in local_data, or wait for the fetch thread to write it. initAds replays the game's order:
 * cache the config, set the activity, pick the platform, then initialise ads and drain the looper.
 * The remaining helpers build activities, run the main looper or look up views and ad states.
 */
package com.orange.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.orange.core.base.ViooBaseAd;
import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.floatball.ViooFloatBall;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.robolectric.Robolectric;

/** Shared setup: the SDK keeps its state in singletons and statics, which outlive a test. */
public final class SdkTestSupport {

    /** An activity whose package name a test picks, as a game of another channel would have. */
    public static class RenamedActivity extends Activity {
        /**
         * Static, so a test sets it before building the activity, and it holds for every instance
         * until changed again.
         */
        public static String packageName = "com.orange.game";

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    public static void reset() throws Exception {
        // The ad manager's timer task is cancelled before its singleton is dropped, so that an
        // earlier test's timer does not keep ticking into this one.
        Object ads = read(ViooAdManager.class, null, "mSingleton");
        if (ads != null) {
            ((TimerTask) read(ViooAdManager.class, ads, "timerTask")).cancel();
        }
        for (Class<?> type : new Class<?>[] {ViooAdManager.class, ViooChannel.class, ViooTjManager.class, ViooFloatBall.class}) {
            write(type, "mSingleton", null);
        }
        write(ViooCustomerService.class, "mContainer", null);
        ViooLaunchScreen.mLaunchCallback = null;
        ViooTool.mActivity = null;
        // These two statics go back to the values the tests expect at the start.
        ViooParams.open_launch_interstitial = false;
        ViooParams.vivoAppId = "";
    }

    public static String serverConfig() throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        return new String(Files.readAllBytes(Paths.get("stubs/server/adConfig.json")), StandardCharsets.UTF_8);
    }

    public static void cacheConfig(Context context, String config) {
        // Same file and key that awaitCachedConfig polls, so a config cached here counts as
        // already fetched.
        context.getSharedPreferences("local_data", Context.MODE_PRIVATE).edit().putString("PT1NFUlZFUkRBVEE", config).commit();
    }

    /** Waits for the SDK's fetch thread to cache the server's config. */
    public static void awaitCachedConfig(Context context) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about 5 s in all, and returns quietly on timeout;
        // the caller's next step then shows the failure.
        for (int i = 0; i < 100 && !context.getSharedPreferences("local_data", Context.MODE_PRIVATE).contains("PT1NFUlZFUkRBVEE"); i++) {
            Thread.sleep(50);
        }
    }

    /** The game's order: the launch screen picks the platform, then the ads are initialised. */
    public static List<Boolean> initAds(Activity game, String cachedConfig) {
        List<Boolean> results = new ArrayList<>();
        cacheConfig(game, cachedConfig);
        ViooTool.mActivity = game;
        // The platform is picked before init, as the launch screen would do it.
        ViooParams.getPlatform(game);
        ViooAdManager.getInstance().init(game, results::add);
        // Draining the looper lets the posted init callback run, so results holds its outcome
        // before returning.
        idle();
        return results;
    }

    public static boolean displaying(ViooAdManager ads, ViooAdType type) {
        for (ViooBaseAd ad : ads.mBaseAdManager.mAdList) {
            if (ad.type == type && ad.adState == ViooAdState.DISPLAYING) {
                return true;
            }
        }
        return false;
    }

    public static Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views added over the activity's content, last added last. */
    public static ViewGroup content(Activity activity) {
        // Views the SDK adds over the activity are children of this frame.
        return activity.findViewById(android.R.id.content);
    }

    private static Object read(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private, so access must be granted first.
        field.setAccessible(true);
        return field.get(target);
    }

    private static void write(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target only works for static fields, which is what every field written here is.
        field.set(null, value);
    }
}
