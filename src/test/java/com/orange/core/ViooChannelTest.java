/*
 * Tests the channel layer under Robolectric: initialising it, the float ball and its menu, the
 * exit dialog, the more-game layer and the ad that opens when the game returns from the
 * background. Each helper first picks the platform from a launch activity's package name and then
 * initialises the channel on a separate game activity. It then finds the ball and menu that init
 * added to that game, so taps can go through the same views a player would use. Init outcomes
 * collect in initResults, and most assertions read Robolectric shadows: logs, toasts, started
 * intents, dialogs and whether the process was killed.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.game.ViooGame;
import com.orange.core.params.ViooParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViooChannelTest {
    /**
     * Each boolean the init callback receives, in order; comparing with a one-element list checks
     * the outcome and that the callback came exactly once.
     */
    private final List<Boolean> initResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    /**
     * Set by findBall, so these views are valid only after an init in the current test.
     */
    private View ball;
    private ViewGroup menu;

    /** The game's order: the launch screen picks the platform, launchOver initialises the channel. */
    private Activity initChannel(Activity platformSource) {
        // Must run before init: getPlatform sets ViooParams.mChannelPath, the class init loads, as
        // ViooParamsTest shows.
        ViooParams.getPlatform(platformSource);
        // The channel goes on a new game activity, not on platformSource, so the platform comes
        // from one activity and the ball lands on another.
        Activity game = SdkTestSupport.game();
        ViooChannel.getInstance().init(game, initResults::add);
        return findBall(game);
    }

    private Activity findBall(Activity game) {
        ViewGroup content = SdkTestSupport.content(game);
        // The stub FloatBallManager.show adds the menu and then the ball with addContentView, so
        // the ball is the last content child and the menu the one before it; any content view
        // added after init would shift these indexes.
        ball = content.getChildAt(content.getChildCount() - 1);
        menu = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
        return game;
    }

    private Activity vivoGame() {
        return initChannel(SdkTestSupport.game());
    }

    private Activity localGame() {
        // A package with no channel suffix picks Vioo_Base_platform, whose channel class is
        // ViooLocalChannal.
        SdkTestSupport.RenamedActivity.packageName = "com.orange.game";
        return initChannel(Robolectric.buildActivity(SdkTestSupport.RenamedActivity.class).setup().get());
    }

    private void tapMenuItem(int index) {
        // In the stub a ball tap only makes the menu VISIBLE, so the GONE check after the item tap
        // shows the item's own action closed the menu.
        ball.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(index).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    private static void answerExit(int button) {
        // Idling after the tap lets work posted by the button run before the caller checks the
        // process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        SdkTestSupport.idle();
    }

    @Test
    public void vivoChannelInitsSignsInShowsBallAndExitConfirmEndsProcess() {
        Activity game = vivoGame();
        // Log entry 0 is the SDK init with the app id read by getPlatform; entry 3 is the login,
        // so sign-in comes after init.
        assertEquals(Arrays.asList(true), initResults);
        assertEquals("initSdk appId=105612345 debug=false passPrivacy=true", ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg);
        assertEquals("login", ShadowLog.getLogsForTag("VivoUnionSDK").get(3).msg);

        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) ball.getLayoutParams();
        // 45 dp converted to pixels and rounded, e.g. density 1.5 gives 67.5 + 0.5 = 68.
        int size = (int) (45 * game.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(size, place.width);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, place.gravity);
        assertEquals(R.drawable.ic_floatball, shadowOf(((ImageView) ball).getDrawable()).getCreatedFromResId());

        ViooChannel.getInstance().onResume(game);
        ViooChannel.getInstance().onPause(game);
        ViooChannel.getInstance().onDestroy(game);
        // exitGame on this channel asks first; only the positive button kills the process.
        ViooChannel.getInstance().exitGame(game);
        answerExit(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void vivoExitCancelledKeepsProcessAndLocalExitEndsIt() {
        ViooChannel.getInstance().exitGame(vivoGame());
        // Cancelling the dialog leaves the process alive; the local channel below has no dialog,
        // since no button is pressed and the process still ends.
        answerExit(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ViooChannel.getInstance().exitGame(localGame());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void vivoInitFailsWithoutAppId() {
        ViooParams.getPlatform(SdkTestSupport.game());
        // An empty app id after the platform is chosen makes init report false without any call
        // reaching the SDK log.
        ViooParams.vivoAppId = "";
        ViooChannel.getInstance().init(SdkTestSupport.game(), initResults::add);
        assertEquals(Arrays.asList(false), initResults);
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").isEmpty());
    }

    @Test
    public void menuOpensAgreementPrivacyCustomerServiceAndMore() {
        Activity game = vivoGame();
        // Expected menu order: user agreement, privacy policy, customer service, more games.
        int[] icons = {R.drawable.ic_yhxy, R.drawable.ic_yszc, R.drawable.ic_custom, R.drawable.ic_moregame};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) menu.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        tapMenuItem(0);
        assertEquals("https://studio.example/agreement.html", shadowOf(game).getNextStartedActivity().getDataString());
        tapMenuItem(1);
        Intent privacy = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://studio.example/privacy.html", privacy.getDataString());

        // The customer-service item shows a panel; its close button makes it INVISIBLE, and a
        // second tap on the item must show the same panel again.
        tapMenuItem(2);
        View close = game.findViewById(R.id.zzlayerBtn);
        View panel = (View) close.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        close.performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        tapMenuItem(2);
        assertEquals(View.VISIBLE, panel.getVisibility());

        tapMenuItem(3);
        // With no more-game info set, this channel toasts; its text differs from the local
        // channel's text checked in localChannelMoreActionShowsToast.
        assertEquals("努力开发，敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGameLayerShowsGameAndHandsTapsToListener() {
        Activity game = vivoGame();
        ViooGame other = new ViooGame();
        other.name = "橙子消消乐";
        other.icon = R.drawable.ic_moregame;
        // One-element array so the lambda can count taps.
        int[] taps = {0};
        ViooChannel.getInstance().setMoreGameInfo(other, () -> taps[0]++);
        // The layer is the grandparent of the game name view and starts INVISIBLE before any tap.
        View layer = (View) game.findViewById(R.id.gameName).getParent().getParent();
        assertEquals(View.INVISIBLE, layer.getVisibility());

        // Each round reopens the layer and taps one view; icon and name reach the listener and the
        // close button does not, so the count ends at 2.
        for (int id : new int[] {R.id.gameIcon, R.id.gameName, R.id.closebtn}) {
            tapMenuItem(3);
            assertEquals(View.VISIBLE, layer.getVisibility());
            assertEquals("橙子消消乐", ((TextView) game.findViewById(R.id.gameName)).getText().toString());
            assertEquals(R.drawable.ic_moregame, shadowOf(((ImageView) game.findViewById(R.id.gameIcon)).getDrawable()).getCreatedFromResId());
            game.findViewById(id).performClick();
            assertEquals(View.INVISIBLE, layer.getVisibility());
        }
        assertEquals(2, taps[0]);
        // Once more-game info is set, the more item opens the layer instead of toasting.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelClassThatFailsToLoadReportsFalseAndMoreDoesNothing() {
        // The mz suffix picks Vioo_meizu_platform, whose channel path is empty, so loading fails
        // and init reports false; the ball and menu still appear, but the more item shows nothing.
        SdkTestSupport.RenamedActivity.packageName = "com.orange.game.mz";
        initChannel(Robolectric.buildActivity(SdkTestSupport.RenamedActivity.class).setup().get());
        assertEquals(Arrays.asList(false), initResults);
        tapMenuItem(3);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleArgumentInitOnRecreatedGameShowsLayersOnTheNewGame() {
        // Platform chosen once; each round inits on a new activity to check that the support and
        // more-game layers attach to the newest game, not the first one.
        ViooParams.getPlatform(SdkTestSupport.game());
        ViooGame other = new ViooGame();
        other.icon = R.drawable.ic_moregame;
        for (int round = 0; round < 2; round++) {
            Activity game = SdkTestSupport.game();
            ViooChannel.getInstance().init(game);
            findBall(game);
            tapMenuItem(2);
            assertTrue(game.findViewById(R.id.zzlayerBtn).isShown());
            ViooChannel.getInstance().setMoreGameInfo(other, () -> { });
            tapMenuItem(3);
            assertTrue(game.findViewById(R.id.gameName).isShown());
        }
    }

    @Test
    public void localChannelMoreActionShowsToast() {
        Activity game = localGame();
        assertEquals(Arrays.asList(true), initResults);
        tapMenuItem(3);
        assertEquals("努力开发中,敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromBackgroundPastThresholdOpensAwakenAd() throws Exception {
        Activity game = SdkTestSupport.game();
        SdkTestSupport.initAds(game, SdkTestSupport.serverConfig());
        ViooAdManager ads = ViooAdManager.getInstance();
        ActivityManager activityManager = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);

        // A stop followed at once by a start opens no ad.
        ViooChannel.getInstance().onStop(game);
        ViooChannel.getInstance().onStart(game);
        assertFalse(SdkTestSupport.displaying(ads, ViooAdType.NATIVE_INTERS));

        ActivityManager.RunningAppProcessInfo inBackground = new ActivityManager.RunningAppProcessInfo(
                game.getApplicationInfo().processName, android.os.Process.myPid(), null);
        // The process is reported as cached (in the background) before each later stop.
        inBackground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(Collections.singletonList(inBackground));
        for (long away : new long[] {20, 21}) {
            ViooChannel.getInstance().onStop(game);
            long stopped = game.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE).getLong("appEnterBackgroundTime", 0);
            // onStop stores the current time in seconds under appEnterBackgroundTime; the test
            // then backdates it to fake time spent away.
            assertTrue(System.currentTimeMillis() / 1000 - stopped <= 1);
            game.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE).edit()
                    .putLong("appEnterBackgroundTime", System.currentTimeMillis() / 1000 - away).commit();
            ViooChannel.getInstance().onStart(game);
            SdkTestSupport.idle();
            // With the config from serverConfig, 20 seconds away opens no NATIVE_INTERS ad and 21
            // does, so the threshold is strictly greater than 20.
            assertEquals("away " + away, away > 20, SdkTestSupport.displaying(ads, ViooAdType.NATIVE_INTERS));
        }
    }
}
