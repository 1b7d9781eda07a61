/*
 * Base for a distribution channel: subclasses supply permission requests, activity lifecycle
 * hooks, game exit, a "more" action and channel initialisation reported through a
 * ViooInitListener.
 */
package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

/**
 * 渠道类抽象接.
 **/

public abstract class ViooBaseChannel {
    abstract public void requestPermissions(Activity activity);
    abstract public void onResume(Activity activity);
    abstract public void onPause(Activity activity);
    abstract public void onDestroy(Activity activity);
    abstract public void exitGame(Activity activity);
    abstract public void moreAction();
    abstract public void initChannel(Activity activity, ViooInitListener listener);

}
