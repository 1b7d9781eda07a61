// Stand-in for vivo's union SDK (a sign-in service, not rebuilt here): it signs nobody in and only logs
// what it is given; exit asks with a plain dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo config) {
        Log.d(TAG, "initSdk appId=" + appId + " debug=" + isDebug + " passPrivacy=" + config.passPrivacy);
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.d(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        Log.d(TAG, "registerAccountCallback");
    }

    public static void login(Activity activity) {
        Log.d(TAG, "login");
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
