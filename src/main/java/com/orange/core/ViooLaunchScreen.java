/*
 * Starts the launch flow. It stores the callback in a static field, shares the activity through
 * ViooTool, reads the platform, calls preInit on ViooTjManager and requests server parameters. It
 * then starts a landscape or portrait launch activity depending on the activity's requested
 * orientation.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.launch.ViooLaunchPortrait;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

public class ViooLaunchScreen {
    /**
     * A later call replaces the previously stored callback.
     */
    public static ViooLaunchListener mLaunchCallback;

    public static void openLaunchScreen(Activity activity, ViooLaunchListener callback) {
        mLaunchCallback = callback;
        ViooTool.mActivity = activity;
        ViooParams.getPlatform(activity);
        ViooTjManager.getInstance().preInit(activity);
        ViooNetWorking.requestSeverParams(activity);
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE picks the landscape screen; any other value,
        // including sensor or reverse landscape, opens the portrait one.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            activity.startActivity(new Intent(activity, ViooLaunchLacdscape.class));
        }else{
            activity.startActivity(new Intent(activity, ViooLaunchPortrait.class));
        }

    }

    public interface ViooLaunchListener {
        /**
         * Reports the isAudit and authSwitch flags of the cached server config; both are true when
         * none is cached.
         */
        void launchOver(Boolean isAudit, boolean authSwitch);
    }

}
