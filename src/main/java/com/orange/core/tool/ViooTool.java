/*
 * Static helpers that all work through one Activity held in mActivity, which must be set before
 * any of them is called. They show toasts, open links, read package details and manifest
 * meta-data, and record the last interstitial time. intertitialCanOpen compares that stored time
 * with ViooParams.interstitial_play_interval.
 */
package com.orange.core.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.orange.core.params.ViooParams;

public class ViooTool {

    public static Activity mActivity;

    /**
     * If creating the toast throws on the calling thread, for example a thread without a Looper, a
     * new thread prepares its own Looper so the toast can be shown. Looper.loop never returns, so
     * that thread stays alive afterward.
     */
    public static void toast(final String text) {
        try {
            Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Looper.prepare();
                    Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * Returns false both for a non-debuggable build and when the lookup throws, for example when
     * mActivity is null.
     */
    public static boolean isApkInDebug() {
        boolean isDebugAPK = false;
        try {
            ApplicationInfo info = mActivity.getApplicationInfo();
            isDebugAPK = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return isDebugAPK;
    }

    /**
     * tmp lies in 100000..999999 and the result in 0..max-1. For example, tmp 123456 with max 10
     * gives 6. A max of 0 throws ArithmeticException.
     */
    public static int random(int max) {
        int pow = (int) Math.pow(10, 5);
        int tmp = (int) ((Math.random() * 9 + 1) * pow);
        return tmp % max;
    }

    /**
     * Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts, so sensor-landscape or unspecified
     * orientations return false.
     */
    public static boolean isLandscape() {
        return mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public static void openWebWithUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mActivity.startActivity(intent);
    }

    /**
     * If labelRes is 0 or the lookup fails, the exception is caught and null is returned.
     */
    public static synchronized String getAppName() {
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            int res = pi.applicationInfo.labelRes;
            return mActivity.getResources().getString(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized String getVersionName() {
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static synchronized String getPackageName() {
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            return pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" when the application has no meta-data bundle or the lookup fails, and also when
     * the key is missing, through getString's default.
     */
    public static String getAndroidManifestParam(String key) {
        String result = "";
        try {
            ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            result = info.metaData.getString(key, "");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Bundle.getInt gives 0 for a missing key, so an absent entry returns "0". The result is ""
     * only when the lookup itself throws.
     */
    public static String getAndroidManifestIntParam(String key) {
        String result = "";
        try {
            ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            result = "" + info.metaData.getInt(key);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Stores the time in seconds, matching the units of the interval settings. commit writes
     * synchronously, so a check made right afterward sees the new time.
     */
    public static void saveIntertitialOpendRecord() {
        Long now = System.currentTimeMillis() / 1000L;
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE).edit();
        editor.putLong("openInterstitialTime", now);
        editor.commit();
    }

    /**
     * With no saved record, lastCanOpen is 0 and the gap is the whole epoch time, so the result is
     * true. For example, with the interval at 30, a record at 1000 and now at 1025, the gap is 25
     * and the result is false.
     */
    public static boolean intertitialCanOpen() {
        SharedPreferences sp = mActivity.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE);
        Long lastCanOpen = sp.getLong("openInterstitialTime", 0);
        Long now = System.currentTimeMillis() / 1000L;
        Long gap = now - lastCanOpen;
        Log.d(ViooParams.TAG, "两次插屏广告的时间间隔为 t = " + gap);
        if (gap >= ViooParams.interstitial_play_interval) {

            return true;
        }
        return false;
    }
}
