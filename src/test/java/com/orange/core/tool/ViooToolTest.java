/*
 * Tests the static helpers in ViooTool, which read app facts, manifest metadata, orientation and
 * saved times through ViooTool.mActivity. setUp points that field at the vivo test game. The
 * interstitial check compares the time saved in shared preferences with
 * ViooParams.interstitial_play_interval, in seconds.
 */
package com.orange.core.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.orange.core.SdkTestSupport;
import com.orange.core.params.ViooParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViooToolTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        game = SdkTestSupport.game();
        ViooTool.mActivity = game;
    }

    @Test
    public void reportsAppFactsToastsAndOrientation() {
        assertEquals("橙子乐园", ViooTool.getAppName());
        assertEquals("1.0.3", ViooTool.getVersionName());
        assertEquals(3, ViooTool.getVersionCode());
        assertEquals("com.orange.vivo", ViooTool.getPackageName());

        Bundle metaData = new Bundle();
        metaData.putString("channel", "vivo");
        metaData.putInt("level", 7);
        // Metadata is put straight into the package info; a missing string key gives an empty
        // string, and an int comes back as a string, "0" when missing.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo("com.orange.vivo").applicationInfo.metaData = metaData;
        assertEquals("vivo", ViooTool.getAndroidManifestParam("channel"));
        assertEquals("", ViooTool.getAndroidManifestParam("missing"));
        assertEquals("7", ViooTool.getAndroidManifestIntParam("level"));
        assertEquals("0", ViooTool.getAndroidManifestIntParam("missing"));

        ViooTool.toast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        // Only SCREEN_ORIENTATION_LANDSCAPE counts; SENSOR_LANDSCAPE gives false.
        assertFalse(ViooTool.isLandscape());
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(ViooTool.isLandscape());
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertFalse(ViooTool.isLandscape());
    }

    @Test
    public void interstitialCanOpenOnlyAfterIntervalSinceRecord() {
        ViooParams.interstitial_play_interval = 30;
        assertTrue(ViooTool.intertitialCanOpen());
        // Saving the record stores the current time, so the check right after fails.
        ViooTool.saveIntertitialOpendRecord();
        assertFalse(ViooTool.intertitialCanOpen());

        long now = System.currentTimeMillis() / 1000;
        // With a 30-second interval, 25 seconds since the record still blocks and exactly 30
        // allows, so the bound is inclusive.
        game.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE).edit().putLong("openInterstitialTime", now - 25).commit();
        assertFalse(ViooTool.intertitialCanOpen());
        game.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE).edit().putLong("openInterstitialTime", now - 30).commit();
        assertTrue(ViooTool.intertitialCanOpen());
    }
}
