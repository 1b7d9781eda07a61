package com.orange.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.SdkTestSupport;
import com.orange.core.ViooAdManager;

import configserver.ConfigServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game under Robolectric with the stand-in config server up, launches each activity
 * that the SDK starts as Android would, agrees to the user agreement as a new user would, and prints
 * what the SDK reported. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ConfigServer.start();
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        // Robolectric only records the intent the SDK starts, so the launch activity is built by
        // hand from that intent's component.
        Intent launchIntent = shadowOf(game).getNextStartedActivity();
        System.out.println("SDK started " + launchIntent.getComponent().getClassName());
        // a new user takes a moment to read the prompt; meanwhile the SDK caches the server's config
        SdkTestSupport.awaitCachedConfig(game);
        // Built with the recorded intent so it gets whatever extras the SDK put in.
        Activity launch = Robolectric.buildActivity(
                Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class), launchIntent).setup().get();
        ImageView badge = launch.findViewById(R.id.snts_imgid);
        System.out.println("age badge: " + launch.getResources().getResourceEntryName(shadowOf(badge.getDrawable()).getCreatedFromResId()));
        for (int id : new int[] {R.id.fifthLine, R.id.sixLine, R.id.thirdLine, R.id.protocol_context}) {
            TextView line = launch.findViewById(id);
            // A line missing from this orientation's layout is skipped: portrait has fifthLine and
            // sixLine, landscape has thirdLine.
            if (line != null) {
                System.out.println(launch.getResources().getResourceEntryName(id) + ": " + line.getText());
            }
        }

        launch.findViewById(R.id.protocol_agree).performClick();
        // 1.6 s of looper time covers the launch screen's wait, which reports between 1.4 s and
        // 1.6 s after agreement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        System.out.println("launch screen finished: " + launch.isFinishing());
        // Runs what the channel and ad init posted, so their results reach the log read below.
        SdkTestSupport.idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleGameActivity.TAG)) {
            System.out.println(item.msg);
        }
        System.out.println("reward ready: " + ViooAdManager.getInstance().isAdReady("reward"));
    }
}
