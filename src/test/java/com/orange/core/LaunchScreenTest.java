package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.launch.ViooLaunchPortrait;
import com.orange.core.params.ViooParams;

import configserver.ConfigServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    /**
     * Each callback appends "isAudit/authSwitch", so tests check both the number of calls and
     * their values.
     */
    private final List<String> launchOver = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that singletons and a callback left by an earlier test cannot leak
        // in.
        SdkTestSupport.reset();
        ConfigServer.start();
    }

    /**
     * Takes the intent the SDK started and builds that activity from it, as Android would. The
     * class comes from the intent, so callers find out whether it is portrait or landscape.
     */
    private Activity open(Activity game) throws Exception {
        ViooLaunchScreen.openLaunchScreen(game, (isAudit, authSwitch) -> launchOver.add(isAudit + "/" + authSwitch));
        Intent started = shadowOf(game).getNextStartedActivity();
        // Gives the fetch thread up to about 5 s to cache the server's config before the screen is
        // built.
        SdkTestSupport.awaitCachedConfig(game);
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int badge(Activity activity) {
        // getCreatedFromResId returns the drawable's resource id, so badges compare directly with
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.snts_imgid)).getDrawable()).getCreatedFromResId();
    }

    private static void waitMillis(long millis) {
        // Advances the main looper's clock, running delayed posts that fall due, without real
        // sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void portraitScreenShowsBadgeAndLinesAndReportsServerConfigAfterAgreement() throws Exception {
        Activity launch = open(SdkTestSupport.game());
        assertEquals(ViooLaunchPortrait.class, launch.getClass());
        assertEquals(R.drawable.snts_12, badge(launch));
        assertEquals("著作权人:橙子游戏工作室", text(launch, R.id.fifthLine));
        assertEquals("软作权登记号:2023SR0123456", text(launch, R.id.sixLine));

        launch.findViewById(R.id.protocol_agree).performClick();
        // Agreeing stores UserAgree as false; reading with a default of true makes an unwritten
        // key fail this check.
        assertFalse(launch.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("UserAgree", true));
        // 1400 ms falls short of the 1.5 s delay, and the further 200 ms passes it, bracketing
        // when launchOver fires.
        waitMillis(1400);
        assertTrue(launchOver.isEmpty());
        waitMillis(200);
        // false/false is the server's config here, unlike the true/true reported when nothing is
        // cached.
        assertEquals(Arrays.asList("false/false"), launchOver);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void landscapeScreenShowsAppNameLine() throws Exception {
        Activity game = SdkTestSupport.game();
        // Landscape on the game makes openLaunchScreen start the landscape activity.
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Activity launch = open(game);
        assertEquals(ViooLaunchLacdscape.class, launch.getClass());
        assertEquals("软件名称:《橙子乐园》 著作权人:橙子游戏工作室  软作权登记号:2023SR0123456", text(launch, R.id.thirdLine));

        launch.findViewById(R.id.protocol_agree).performClick();
        waitMillis(1600);
        assertEquals(Arrays.asList("false/false"), launchOver);
    }

    @Test
    public void badgeFollowsAgeReminder() {
        // An empty age falls back to the 8 badge, the same as "8".
        String[] ages = {"16", "12", "8", ""};
        int[] badges = {R.drawable.snts_16, R.drawable.snts_12, R.drawable.snts_8, R.drawable.snts_8};
        for (int i = 0; i < ages.length; i++) {
            ViooParams.age_reminder = ages[i];
            // The age is passed as the assertion message, so a failure names the age that broke.
            assertEquals(ages[i], badges[i], badge(Robolectric.buildActivity(ViooLaunchPortrait.class).setup().get()));
            assertEquals(ages[i], badges[i], badge(Robolectric.buildActivity(ViooLaunchLacdscape.class).setup().get()));
        }
    }

    /** A later launch: the prompt is skipped and launchOver comes 1.5 s later from the cache. */
    private List<String> laterLaunchWithCache(String cache) {
        // Cleared because one test calls this helper four times.
        launchOver.clear();
        Context app = SdkTestSupport.game().getApplicationContext();
        // UserAgree false records an earlier agreement, so the prompt is skipped.
        app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("UserAgree", false).commit();
        if (cache != null) {
            // A null cache leaves the key absent, which exercises the no-cache path.
            SdkTestSupport.cacheConfig(app, cache);
        }
        // Set directly, because openLaunchScreen is not called on this path.
        ViooLaunchScreen.mLaunchCallback = (isAudit, authSwitch) -> launchOver.add(isAudit + "/" + authSwitch);
        Activity launch = Robolectric.buildActivity(ViooLaunchPortrait.class).setup().get();
        // A missing agree button shows that the prompt layout was not used.
        assertEquals(null, launch.findViewById(R.id.protocol_agree));
        waitMillis(1600);
        assertTrue(launch.isFinishing());
        return launchOver;
    }

    @Test
    public void laterLaunchSkipsPromptAndReportsCachedFlagsOrDefaults() {
        // A missing cache and an empty object both fall back to true/true; flags that are present
        // are reported as given.
        assertEquals(Arrays.asList("true/true"), laterLaunchWithCache(null));
        assertEquals(Arrays.asList("true/true"), laterLaunchWithCache("{ }"));
        assertEquals(Arrays.asList("false/true"), laterLaunchWithCache("{\"isAudit\":false,\"authSwitch\":true}"));
        assertEquals(Arrays.asList("true/false"), laterLaunchWithCache("{\"isAudit\":true,\"authSwitch\":false}"));
    }

    @Test
    public void disagreeShowsNoticeAndKeepsPrompt() {
        Activity launch = Robolectric.buildActivity(ViooLaunchPortrait.class).setup().get();
        ViooLaunchScreen.mLaunchCallback = (isAudit, authSwitch) -> launchOver.add(isAudit + "/" + authSwitch);
        // The callback is set after the activity is built, so any later call would be recorded.
        launch.findViewById(R.id.protocol_user_disagree).performClick();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        waitMillis(1600);
        // Even past the 1.5 s delay, disagreeing never reports launchOver.
        assertTrue(launchOver.isEmpty());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.protocol_agree).getVisibility());
        // UserAgree is not written as false, so the next launch prompts again.
        assertTrue(launch.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("UserAgree", true));
    }

    @Test
    public void promptLinksOpenAgreementAndPrivacyPages() {
        Activity launch = Robolectric.buildActivity(ViooLaunchLacdscape.class).setup().get();
        TextView prompt = launch.findViewById(R.id.protocol_context);
        Spanned text = (Spanned) prompt.getText();
        // Link text and the page it must open, read two at a time.
        String[] expected = {"《用户协议》", "https://game-docs.example/agreement.html", "《隐私政策》", "https://game-docs.example/privacy.html"};
        for (int i = 0; i < expected.length; i += 2) {
            int start = text.toString().indexOf(expected[i]);
            // Exactly one clickable span must cover each link text, starting and ending exactly on
            // its bounds.
            ClickableSpan[] spans = text.getSpans(start, start + expected[i].length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(start, text.getSpanStart(spans[0]));
            assertEquals(start + expected[i].length(), text.getSpanEnd(spans[0]));
            spans[0].onClick(prompt);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // page its own click opened.
            Intent page = shadowOf(launch).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(expected[i + 1], page.getDataString());
        }
    }
}
