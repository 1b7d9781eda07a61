/*
 * Tests the ad manager after initAds, with the server's config file cached. It drives the manager
 * by opening positions, clicking the close control of the view on top, and setting the manager's
 * timer counter just below a tick so the one-second timer reaches that tick within a few seconds.
 * A shared listener records every show, close and error as a string, and closeOnShow makes it
 * close a full-screen ad from inside its show event. Each test resets the SDK's statics and builds
 * a fresh game activity first.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.orange.core.adPosition.ViooPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViooAdManagerTest {
    private Activity game;
    private ViooAdManager ads;
    private final List<String> events = new ArrayList<>();
    /** A player who closes a full-screen ad as soon as it shows. */
    private boolean closeOnShow;
    /**
     * Every test's callbacks arrive here, so the events list shows the order of shows and closes
     * across several opens.
     */
    private final ViooAdListener listener = new ViooAdListener() {
        @Override
        public void onEvent(String eventName) {
            events.add(eventName);
            if (closeOnShow) {
                // Closing from the show event covers a reward ad closed before it is earned, which
                // reports close false.
                tapClose();
            }
        }

        @Override
        public void onClose(boolean successfulView) {
            events.add("close " + successfulView);
        }

        @Override
        public void onError(String errorMsg) {
            events.add("error " + errorMsg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Reset runs before the activity is built, so no earlier singleton holds an old activity.
        SdkTestSupport.reset();
        game = SdkTestSupport.game();
    }

    private List<Boolean> init(String config) {
        List<Boolean> results = SdkTestSupport.initAds(game, config);
        ads = ViooAdManager.getInstance();
        return results;
    }

    private List<Boolean> init() throws Exception {
        return init(SdkTestSupport.serverConfig());
    }

    private ViooBaseAd ad(ViooAdType type) {
        // Returns the first ad of the given type, or null when the config built none.
        for (ViooBaseAd ad : ads.mBaseAdManager.mAdList) {
            if (ad.type == type) {
                return ad;
            }
        }
        return null;
    }

    private void open(String position) {
        ads.openAd(position, listener);
        // Draining the looper lets the callbacks posted by openAd reach the listener before the
        // test checks events.
        SdkTestSupport.idle();
    }

    /** Taps the close control of the full-screen ad on top. */
    private void tapClose() {
        // The full-screen ad is the last child of the content frame, and its close control is that
        // view's second child.
        ViewGroup content = SdkTestSupport.content(game);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
    }

    private void closeFullScreen() {
        tapClose();
        SdkTestSupport.idle();
    }

    private void forgetLastInterstitial() {
        // Clearing this file drops the stored time of the last interstitial, so the interval check
        // lets the next one show.
        game.getSharedPreferences("open_interstitlal_time", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void waitFor(long millis) throws InterruptedException {
        // A real sleep, because the timer ticks on its own thread; idle then runs whatever it
        // posted to the main looper.
        Thread.sleep(millis);
        SdkTestSupport.idle();
    }

    /** Waits for the one-second timer to bring the condition about. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 30 tries of 100 ms give about 3 s. It returns without failing, so the assertion that
        // follows reports any failure.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            waitFor(100);
        }
    }

    @Test
    public void initBuildsAdsAndPositionsFromCachedConfigAndTimerOpensLaunchAd() throws Exception {
        ViooParams.open_launch_interstitial = true;
        assertEquals(Arrays.asList(true), init());
        List<String> names = new ArrayList<>();
        for (ViooPosition position : ads.mPositionList) {
            names.add(position.name);
            assertTrue(position.name, ads.isAdReady(position.name));
        }
        // Positions keep the order they have in the server's config, and every one is ready after
        // init.
        assertEquals(Arrays.asList("reward", "banner", "launch", "awaken", "exit", "autoInterstitial"), names);
        List<ViooAdType> types = new ArrayList<>();
        for (ViooBaseAd ad : ads.mBaseAdManager.mAdList) {
            types.add(ad.type);
        }
        assertEquals(Arrays.asList(ViooAdType.BANNER, ViooAdType.NATIVE_INTERS, ViooAdType.IMAGE_INTERS,
                ViooAdType.VIDEO_INTERS, ViooAdType.REWARD), types);
        assertFalse(ads.isAdReady("nope"));

        // The timer opens the launch image interstitial and clears the flag, so it opens only
        // once.
        waitUntil(() -> SdkTestSupport.displaying(ads, ViooAdType.IMAGE_INTERS));
        assertFalse(ViooParams.open_launch_interstitial);
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.IMAGE_INTERS).adState);
    }

    @Test
    public void timerReloadsAdsAndOpensAutoInterstitialOnTheirTicks() throws Exception {
        init();
        ad(ViooAdType.REWARD).adState = ViooAdState.LOAD_FAILD;
        // With the reward marked failed, 29 makes the next tick the 30th; the test expects a
        // reload there, and no auto interstitial.
        ads.mTimerCounter = 29;
        waitUntil(() -> ads.isAdReady("reward"));
        assertTrue(ads.isAdReady("reward"));
        assertFalse(SdkTestSupport.displaying(ads, ViooAdType.VIDEO_INTERS));

        // 119 makes the next tick the 120th, where the video interstitial for autoInterstitial is
        // expected to show.
        ads.mTimerCounter = 119;
        waitUntil(() -> SdkTestSupport.displaying(ads, ViooAdType.VIDEO_INTERS));
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.VIDEO_INTERS).adState);
    }

    @Test
    public void secondInitOnRecreatedActivityKeepsTheTimerAndReloadsAds() throws Exception {
        init();
        game = SdkTestSupport.game();
        // Initialising again with a new activity still succeeds, and ads are ready again.
        assertEquals(Arrays.asList(true), init());
        assertTrue(ads.isAdReady("reward"));
    }

    @Test
    public void initFailsWithoutCachedConfigAndOpensNothing() {
        // An empty cache makes init report false, and opening a position then sends the listener
        // nothing.
        assertEquals(Arrays.asList(false), init(""));
        assertFalse(ads.mIsInitSuccess);
        open("reward");
        assertTrue(events.isEmpty());
    }

    @Test
    public void auditLeavesOnlyRewardAds() throws Exception {
        // With isAudit true, only the reward ad is built.
        init(SdkTestSupport.serverConfig().replace("\"isAudit\": false", "\"isAudit\": true"));
        assertEquals(1, ads.mBaseAdManager.mAdList.size());
        assertEquals(ViooAdType.REWARD, ads.mBaseAdManager.mAdList.get(0).type);
    }

    @Test
    public void rewardClosesTrueOnlyWhenRewardedThenReloads() throws Exception {
        init();
        open("reward");
        assertEquals(Arrays.asList("onAdShow"), events);
        closeFullScreen();
        // Closing the reward through its own control counts as a full view, and the ad reloads at
        // once.
        assertEquals(Arrays.asList("onAdShow", "close true"), events);
        assertTrue(ads.isAdReady("reward"));

        events.clear();
        closeOnShow = true;
        open("reward");
        assertEquals(Arrays.asList("onAdShow", "close false"), events);
    }

    @Test
    public void interstitialReachesCallerAndRefusesOthersWhileShownAndWithinInterval() throws Exception {
        init();
        open("exit");
        assertEquals(Arrays.asList("onAdShow"), events);
        // While exit's interstitial is shown, reward and autoInterstitial are each refused with
        // close false, and the reward ad stays loaded.
        open("reward");
        open("autoInterstitial");
        assertEquals(Arrays.asList("onAdShow", "close false", "close false"), events);
        assertEquals(ViooAdState.LOAD_SUCCESS, ad(ViooAdType.REWARD).adState);
        closeFullScreen();
        // The shown interstitial reports close false when closed, as interstitials do.
        assertEquals("close false", events.get(3));

        events.clear();
        // Reopening straight away is refused by the interval, not by a shown ad, until the stored
        // time is cleared.
        open("exit");
        assertEquals(Arrays.asList("close false"), events);
        forgetLastInterstitial();
        open("exit");
        assertEquals(Arrays.asList("close false", "onAdShow"), events);
    }

    @Test
    public void readyHighPriorityAdWinsOverLowPriority() throws Exception {
        init();
        // With both ready, the image interstitial wins and the video stays loaded.
        open("launch");
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.IMAGE_INTERS).adState);
        assertEquals(ViooAdState.LOAD_SUCCESS, ad(ViooAdType.VIDEO_INTERS).adState);
        closeFullScreen();

        forgetLastInterstitial();
        // Once the image ad is marked failed, the same position falls back to the video
        // interstitial.
        ad(ViooAdType.IMAGE_INTERS).adState = ViooAdState.LOAD_FAILD;
        open("launch");
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.VIDEO_INTERS).adState);
    }

    @Test
    public void nativeInterstitialClosesWithCloseAd() throws Exception {
        init();
        open("awaken");
        ViewGroup container = game.findViewById(R.id.native_container);
        View layer = (View) container.getParent();
        assertEquals(1, container.getChildCount());
        // The native ad fills its container inside a layer that becomes visible.
        assertTrue(layer.isShown());
        assertEquals(Arrays.asList("onAdShow"), events);

        // closeAd hides the layer but keeps the ad loaded, so the position is still ready.
        ads.closeAd("awaken");
        SdkTestSupport.idle();
        assertEquals(Arrays.asList("onAdShow", "close false"), events);
        assertFalse(layer.isShown());
        assertTrue(ads.isAdReady("awaken"));

        // the ad's own close destroys its view: not ready again until the reload arrives
        forgetLastInterstitial();
        open("awaken");
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(ads.isAdReady("awaken"));
        SdkTestSupport.idle();
        assertTrue(ads.isAdReady("awaken"));
    }

    private ViewGroup bannerAt(int id) {
        return game.findViewById(id);
    }

    private int reShows() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ViooParams.TAG)) {
            // Each automatic re-show logs a message that starts with this text, so counting those
            // messages counts re-shows.
            if (item.msg.startsWith("自动打开banner")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void bannerShowsAtLocationIsReshownUntilHidden() throws Exception {
        init();
        ads.showBanner(ViooBannerPosition.Vioo_lacdscape_right_top);
        SdkTestSupport.idle();
        assertTrue(bannerAt(R.id.banner_containerTopRight).getChildAt(0).isShown());
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.BANNER).adState);

        // 24 makes the next tick the 25th, where the shown banner is reshown exactly once.
        ads.mTimerCounter = 24;
        waitUntil(() -> reShows() == 1);
        assertEquals(1, reShows());
        assertTrue(bannerAt(R.id.banner_containerTopRight).isShown());
        ads.mTimerCounter = 29;
        waitUntil(() -> ads.mTimerCounter > 30);

        ads.hiddenBanner();
        SdkTestSupport.idle();
        assertFalse(bannerAt(R.id.banner_containerTopRight).isShown());
        // After hiding, the ticks from 50 on pass with the count still at 1, so a hidden banner
        // stays hidden.
        ads.mTimerCounter = 49;
        waitFor(1200);
        assertEquals(1, reShows());

        // Opening the banner position uses the bottom container, not the corner chosen earlier.
        open("banner");
        assertTrue(bannerAt(R.id.banner_containerBottom).getChildAt(0).isShown());
        ads.closeAd("banner");
        SdkTestSupport.idle();
        assertFalse(bannerAt(R.id.banner_containerBottom).isShown());
    }

    @Test
    public void unknownOrUnusedPositionOpensNothing() throws Exception {
        // Marking exit unused means opening it is ignored just like an unknown name, with no event
        // and no ad shown.
        init(SdkTestSupport.serverConfig().replace("{\"name\": \"exit\", \"isUsed\": true", "{\"name\": \"exit\", \"isUsed\": false"));
        open("exit");
        open("nope");
        assertTrue(events.isEmpty());
        assertFalse(SdkTestSupport.displaying(ads, ViooAdType.IMAGE_INTERS));
    }
}
