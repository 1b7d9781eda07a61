/*
 * Tests ViooNetWorking.requestSeverParams against the ConfigServer test server. A request builds
 * its URL from the game id and the platform, caches the answer in shared preferences and hands the
 * string to the callback. A failed fetch hands on the cached copy, or an empty string when nothing
 * is cached. Requested URLs are read back from the ViooParams.TAG log lines that start with
 * "request url = ".
 */
package com.orange.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.orange.core.SdkTestSupport;
import com.orange.core.SdkTestSupport.RenamedActivity;
import com.orange.core.params.ViooParams;

import configserver.ConfigServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViooNetWorkingTest {
    /**
     * The callback adds each answer here, and request waits up to 10 seconds for one; a timeout
     * gives null, which fails the equality checks.
     */
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        ConfigServer.start();
    }

    private String request(Activity activity) throws InterruptedException {
        ViooNetWorking.requestSeverParams(activity, answers::add);
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private static String cached(Context context) {
        // Reads the cached config from the same preferences file and key the code under test
        // writes.
        return context.getSharedPreferences("local_data", Context.MODE_PRIVATE).getString("PT1NFUlZFUkRBVEE", null);
    }

    @Test
    public void fetchesVivoConfigCachesAndHandsItOn() throws Exception {
        Activity game = SdkTestSupport.game();
        String config = request(game);
        assertEquals(SdkTestSupport.serverConfig(), config);
        assertEquals(config, cached(game));
        // The vivo game's URL ends in vivo/3, while the renamed activities in urlNamesEachPlatform
        // give 0 in that place.
        assertTrue(urlsRequested().contains("https://config.example/AndroidCH/gameList/20231/vivo/3/adConfig.json"));
    }

    @Test
    public void failedFetchHandsOnCachedCopyOrEmpty() throws Exception {
        RenamedActivity.packageName = "com.orange.game.huawei";
        Activity other = Robolectric.buildActivity(RenamedActivity.class).setup().get();
        // No config is served for the huawei path, and nothing is cached yet, so the answer is
        // empty.
        assertEquals("", request(other));
        SdkTestSupport.cacheConfig(other, "{\"isAudit\":true}");
        // After a copy is cached, the failed fetch hands on that copy and leaves it in the cache
        // unchanged.
        assertEquals("{\"isAudit\":true}", request(other));
        assertEquals("{\"isAudit\":true}", cached(other));
    }

    @Test
    public void urlNamesEachPlatform() {
        String base = "https://config.example/AndroidCH/gameList/20231/";
        // Vioo_Base_platform (the x.game case) gets an empty tail, so its URL is the base alone.
        String[][] cases = {
                {"x.omg", "mmy/0/adConfig.json"}, {"x.meta", "233/0/adConfig.json"},
                {"x.nearme.gamecenter", "oppo/0/adConfig.json"}, {"x.mi", "xiaomi/0/adConfig.json"},
                {"x.mz", "meizu/0/adConfig.json"}, {"x.m4399", "4399/0/adConfig.json"},
                {"x.huawei", "huawei/0/adConfig.json"}, {"x.game", ""}};
        Activity other = Robolectric.buildActivity(RenamedActivity.class).setup().get();
        for (String[] c : cases) {
            RenamedActivity.packageName = c[0];
            // Logs are cleared each round so urlsRequested sees only this call's URL; the list's
            // toString then proves exactly one request was made.
            ShadowLog.clear();
            ViooNetWorking.requestSeverParams(other);
            assertEquals(c[0], "[" + base + c[1] + "]", urlsRequested().toString());
        }
    }

    private static java.util.List<String> urlsRequested() {
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ViooParams.TAG)) {
            if (item.msg.startsWith("request url = ")) {
                urls.add(item.msg.substring("request url = ".length()));
            }
        }
        return urls;
    }
}
