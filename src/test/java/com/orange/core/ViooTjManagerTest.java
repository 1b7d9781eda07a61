/*
 * Checks the statistics manager through the log lines that the UMConfigure and MobclickAgent
 * classes write under their own tags. preInit and init must carry ViooParams.umengId and the
 * channel name that getPlatform chose. Events must pass on their name, optional value and map.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViooTjManagerTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    /**
     * Messages logged under the tag, in logging order.
     */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void statisticsCarryUmengIdAndChannelNameAndEvents() {
        Activity game = SdkTestSupport.game();
        ViooTool.mActivity = game;
        ViooParams.getPlatform(game);
        ViooTjManager.getInstance().preInit(game);
        ViooTjManager.getInstance().init(game);
        // preInit writes the first line and init the remaining three, in this order, with device
        // type 1.
        assertEquals(Arrays.asList("preInit appKey=647c93832e4b1ace7454d806 channel=VIVO", "setLogEnabled false",
                "setProcessEvent true", "init appKey=647c93832e4b1ace7454d806 channel=VIVO deviceType=1"), logged("UMConfigure"));

        ViooTjManager.getInstance().onEvent("level_start");
        ViooTjManager.getInstance().onEvent("level_end", "3");
        ViooTjManager.getInstance().onEventObject("shop", Collections.singletonMap("item", "coin"));
        assertEquals(Arrays.asList("onEvent level_start", "onEvent level_end value=3", "onEventObject shop {item=coin}"),
                logged("MobclickAgent"));
    }

    @Test
    public void localPlatformReportsTestChannel() {
        SdkTestSupport.RenamedActivity.packageName = "com.orange.game";
        ViooParams.getPlatform(Robolectric.buildActivity(SdkTestSupport.RenamedActivity.class).setup().get());
        // Only init runs here, so exactly one line is expected; the base platform's statistics
        // channel name is Test.
        ViooTjManager.getInstance().init(SdkTestSupport.game());
        assertEquals(Arrays.asList("init appKey=647c93832e4b1ace7454d806 channel=Test deviceType=1"), logged("UMConfigure"));
    }
}
