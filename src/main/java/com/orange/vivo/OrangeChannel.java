/*
 * Connects the game to the vivo union SDK for login and exit handling. initChannel initialises the
 * SDK only when ViooParams.vivoAppId is non-empty, marks privacy as agreed, starts a login, and
 * reports success without waiting for the login result. exitGame shows the SDK exit prompt and
 * ends the process when the player confirms.
 */
package com.orange.vivo;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class OrangeChannel extends ViooBaseChannel {
    @Override
    public void initChannel(Activity activity, ViooInitListener listener) {
        // An empty app id fails the channel at once, with nothing initialised.
        if (ViooParams.vivoAppId.length() > 0) {
            VivoConfigInfo config = new VivoConfigInfo();
            // Privacy is marked as passed in the config and again with onPrivacyAgreed right after
            // initSdk.
            config.setPassPrivacy(true);
            VivoUnionSDK.initSdk(activity.getApplicationContext(), ViooParams.vivoAppId, false, config);
            VivoUnionSDK.onPrivacyAgreed(activity);
            // The login callbacks are empty, so login results reach no other code.
            VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String userName, String openId, String authToken) {

                }

                @Override
                public void onVivoAccountLogout(int code) {

                }

                @Override
                public void onVivoAccountLoginCancel() {

                }
            });
            VivoUnionSDK.login(activity);
            // Success is reported right after login starts, not when it finishes.
            listener.initResult(true);
            Log.d(ViooParams.TAG, "**************** 渠道初始化成功 ****************");
        } else {
            listener.initResult(false);
            Log.d(ViooParams.TAG, "**************** 渠道初始化失败 ****************");
        }
    }

    @Override
    public void moreAction() {
        ViooTool.toast("努力开发，敬请期待!");
    }

    @Override
    public void exitGame(Activity mActivity) {
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                // Confirming kills the process directly, so no activity finish or later lifecycle
                // callback runs.
                exitActivity();
            }
        });
    }

    private static void exitActivity(){
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void requestPermissions(Activity mActivity) {
        // Runtime requests exist only from API 23 on. 3201 is the request code the activity's
        // result callback receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.INTERNET
            };
            mActivity.requestPermissions(permissions,3201);
        }
    }

    /**
     * The lifecycle hooks do nothing for this channel.
     */
    @Override
    public void onDestroy(Activity mActivity) {
    }

    @Override
    public void onPause(Activity mActivity) {
    }

    @Override
    public void onResume(Activity mActivity) {
    }
}
