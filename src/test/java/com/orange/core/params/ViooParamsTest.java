/*
 * Tests ViooParams: getPlatform maps the package name's suffix to a platform, channel class path
 * and statistics channel name, and for the vivo package it also reads the bundled local settings
 * into static fields. updataParams parses a server JSON string and overrides the interval fields,
 * with minimum values on two of them.
 */
package com.orange.core.params;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.orange.core.SdkTestSupport;
import com.orange.core.SdkTestSupport.RenamedActivity;
import com.orange.core.params.ViooParams.ViooPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViooParamsTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    @Test
    public void vivoPackageReadsLocalSettingsAndPicksVivoClasses() {
        // SdkTestSupport.game() has the package com.orange.vivo, as ViooToolTest shows.
        assertEquals(ViooPlatform.Vioo_vivo_platform, ViooParams.getPlatform(SdkTestSupport.game()));
        assertEquals("com.orange.vivo.OrangeChannel", ViooParams.mChannelPath);
        assertEquals("com.orange.vivo.OrangeAdManager", ViooParams.mAdPath);
        assertEquals("VIVO", ViooParams.mTJChannelName);
        assertEquals("20231", ViooParams.gameId);
        assertEquals("12", ViooParams.age_reminder);
        assertEquals("2023SR0123456", ViooParams.copyrights_id);
        assertEquals("橙子游戏工作室", ViooParams.company_name);
        assertEquals("64f1a2b3c4d5e6f7a8b9c0d1", ViooParams.umengId);
        assertEquals(60, ViooParams.check_ad_Interval);
        assertEquals(30, ViooParams.interstitial_play_interval);
        assertEquals(180, ViooParams.auto_open_intertitial_tnterval);
        assertEquals(10, ViooParams.over_background_time_interstitial);
        assertEquals("105612345", ViooParams.vivoAppId);
    }

    @Test
    public void packageSuffixPicksPlatformInOrder() {
        // Each row holds a package name, the expected platform, channel class path and statistics
        // name. Both .mi and .xmi give xiaomi, and meizu, 4399 and huawei have an empty channel
        // path.
        Object[][] cases = {
                {"a.omg", ViooPlatform.Vioo_mumuyu_platform, "com.orange.csj.OrangeChannel", "MoMoYu"},
                {"a.meta", ViooPlatform.Vioo_233_platform, "com.orange.game233.OrangeChannel", "233"},
                {"a.nearme.gamecenter", ViooPlatform.Vioo_oppo_platform, "com.orange.oppo.OrangeChannel", "OPPO"},
                {"a.vivo", ViooPlatform.Vioo_vivo_platform, "com.orange.vivo.OrangeChannel", "VIVO"},
                {"a.mi", ViooPlatform.Vioo_xiaomi_platform, "com.orange.xiaomi.OrangeChannel", "XiaoMi"},
                {"a.xmi", ViooPlatform.Vioo_xiaomi_platform, "com.orange.xiaomi.OrangeChannel", "XiaoMi"},
                {"a.mz", ViooPlatform.Vioo_meizu_platform, "", "MeiZu"},
                {"a.m4399", ViooPlatform.Vioo_4399_platform, "", "4399"},
                {"a.huawei", ViooPlatform.Vioo_huawei_platform, "", "HuaWei"},
                {"a.game", ViooPlatform.Vioo_Base_platform, "com.orange.core.ad.ViooLocalChannal", "Test"}};
        // One activity serves every row: the static packageName changes between calls and
        // getPlatform must pick up the new name each time.
        Activity activity = Robolectric.buildActivity(RenamedActivity.class).setup().get();
        for (Object[] c : cases) {
            RenamedActivity.packageName = (String) c[0];
            assertEquals((String) c[0], c[1], ViooParams.getPlatform(activity));
            assertEquals((String) c[0], c[2], ViooParams.mChannelPath);
            assertEquals((String) c[0], c[3], ViooParams.mTJChannelName);
        }
    }

    @Test
    public void serverValuesOverrideWithFloors() {
        // autoCheckAd 10 is raised to 30 and autoInterstitial 20 to 60, while intersInterval 5 and
        // awakeInterval 3 are kept as given.
        ViooParams.updataParams("{\"autoCheckAd\":10,\"intersInterval\":5,\"autoInterstitial\":20,\"awakeInterval\":3}");
        assertEquals(30, ViooParams.check_ad_Interval);
        assertEquals(5, ViooParams.interstitial_play_interval);
        assertEquals(60, ViooParams.auto_open_intertitial_tnterval);
        assertEquals(3, ViooParams.over_background_time_interstitial);

        // Values above those floors are kept as sent: 45 and 61.
        ViooParams.updataParams("{\"autoCheckAd\":45,\"intersInterval\":40,\"autoInterstitial\":61,\"awakeInterval\":30}");
        assertEquals(45, ViooParams.check_ad_Interval);
        assertEquals(61, ViooParams.auto_open_intertitial_tnterval);
    }
}
