/*
 * Local channel with no SDK: the lifecycle and permission hooks do nothing, initChannel reports
 * success straight away, moreAction shows a coming-soon toast, and exitGame ends the app.
 */
package com.orange.core.ad;

import android.app.Activity;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;
import com.orange.core.tool.ViooTool;

public class ViooLocalChannal extends ViooBaseChannel {

    @Override
    public void requestPermissions(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void exitGame(Activity activity) {

        // Ends the current process directly instead of finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    public void moreAction() {

        ViooTool.toast("努力开发中,敬请期待!");
    }

    @Override
    public void initChannel(Activity activity, ViooInitListener listener) {

        listener.initResult(true);
    }
}
