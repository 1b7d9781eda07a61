/*
 * Runs a game's startup through the SDK and forwards its lifecycle to the channel. onCreate opens
 * the launch screen first. Only when the launch screen calls back with the audit and auth-switch
 * flags does it initialise the channel, ad and statistics singletons, logging each result under
 * TAG. Each lifecycle method calls super first and then hands this activity to the channel
 * singleton.
 */
package com.orange.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.orange.core.ViooAdManager;
import com.orange.core.ViooChannel;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.ViooTjManager;

/**
 * A game's activity doing the game's part: launch screen first, then channel, ads and statistics,
 * and the lifecycle forwarded to the channel.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Public so the example run can read back the lines logged under this tag.
     */
    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViooLaunchScreen.openLaunchScreen(this, (isAudit, authSwitch) -> {
            Log.i(TAG, "launchOver isAudit=" + isAudit + " authSwitch=" + authSwitch);
            // These inits sit inside the launch callback, so none of them runs before the launch
            // screen reports back.
            ViooChannel.getInstance().init(this, ok -> Log.i(TAG, "channel init " + ok));
            ViooAdManager.getInstance().init(this, ok -> Log.i(TAG, "ad init " + ok));
            ViooTjManager.getInstance().init(this);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViooChannel.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViooChannel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViooChannel.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViooChannel.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViooChannel.getInstance().onDestroy(this);
    }
}
