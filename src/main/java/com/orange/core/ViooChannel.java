/*
 * Dispatches channel actions as a singleton. init loads a channel implementation by class name and
 * shows a float ball whose buttons open fixed web pages, customer service or a "more game" action.
 * Lifecycle calls are forwarded to the channel when it loaded. onStop records when the app leaves
 * the foreground, and the next onStart opens the "awaken" ad if the app stayed in the background
 * longer than the configured threshold. exitGame also opens the "exit" ad.
 */
package com.orange.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.base.ViooBaseChannel;
import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.floatball.ViooFloatBall;
import com.orange.core.game.ViooGame;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.util.List;

public class ViooChannel {
    /*
     任务分配器：初始化渠道，分发渠道动作，
     只在初始化的时候实例化[用于回调]一个渠道实体类的对象，通过对应的接口来实现渠道相关的动作

                           */

    public Activity mActivity;
    //    渠道操作的基类
    private ViooBaseChannel mBaseChannel;
    /**
     * When set, the float ball's more action shows the more-game layer instead of calling the
     * channel's moreAction.
     */
    public ViooMoreGameListener moreGameListener;
    //单例
    private static ViooChannel mSingleton;

    /**
     * The second null check inside the lock stops two racing first calls from each creating an
     * instance.
     */
    public static ViooChannel getInstance() {
        if (mSingleton == null) {
            synchronized (ViooChannel.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooChannel();
                }
            }
        }
        return mSingleton;
    }


    /*
     初始化接口

     功能：初始化对应渠道的提前需要初始化的内容

     使用：直接调用
    */
    public void init(final Activity activity) {
        this.mActivity = activity;
        // Shares the activity through a static field that setMoreGameInfo later inflates and
        // attaches views with.
        ViooTool.mActivity = activity;

        try {
            // Load errors are swallowed, leaving mBaseChannel null; lifecycle calls and the more
            // action then skip the channel.
            mBaseChannel = (ViooBaseChannel) ViooChannel.class.getClassLoader().loadClass(ViooParams.mChannelPath).newInstance();
            // The channel's init result is ignored in this overload.
            mBaseChannel.initChannel(activity, new ViooInitListener() {
                @Override
                public void initResult(boolean isInitSuccess) {

                }

            });

        } catch (Exception e) {

        }

        // The float ball is shown whether or not the channel loaded.
        ViooFloatBall.getInstance().showFloatball(activity, floatBallListener);
    }

    public void init(Activity activity,ViooInitListener listener) {
        this.mActivity = activity;
        // Both inits set ViooTool.mActivity, and setMoreGameInfo relies on it.
        ViooTool.mActivity = activity;

        try {
            mBaseChannel = (ViooBaseChannel) ViooChannel.class.getClassLoader().loadClass(ViooParams.mChannelPath).newInstance();
            // The listener is passed straight through, so success is reported only by the channel
            // itself.
            mBaseChannel.initChannel(activity,listener);

        } catch (Exception e) {
            // A channel class that fails to load is reported as a failed init.
            if (listener != null) {
                listener.initResult(false);
            }
        }
        ViooFloatBall.getInstance().showFloatball(activity, floatBallListener);
    }

    private ViooFloatBall.ViooFloatBallListener floatBallListener = new ViooFloatBall.ViooFloatBallListener() {
        @Override
        public void click_PrivacyPolicy() {
            // Opens a fixed privacy-policy page.
            ViooTool.openWebWithUrl("https://studio.example/privacy.html");
        }

        @Override
        public void click_userAgreement() {
            ViooTool.openWebWithUrl("https://studio.example/agreement.html");
        }

        @Override
        public void click_customerService() {
            ViooCustomerService.open();
        }

        @Override
        public void click_moreAction() {
            // setMoreGameInfo sets moreGameLayer together with this listener, which is why the
            // layer is used only on this branch.
            if (moreGameListener!=null){
                moreGameLayer.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                moreGameLayer.findViewById(R.id.closebtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreGameLayer.setVisibility(View.INVISIBLE);
                    }
                });

                moreGameLayer.setVisibility(View.VISIBLE);

                // Clicking the game icon or the name hides the layer first and then calls the
                // listener.
                moreGameLayer.findViewById(R.id.gameIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreGameLayer.setVisibility(View.INVISIBLE);
                        moreGameListener.click();
                    }
                });
                moreGameLayer.findViewById(R.id.gameName).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreGameLayer.setVisibility(View.INVISIBLE);
                        moreGameListener.click();
                    }
                });

            }else if (mBaseChannel != null) {
                mBaseChannel.moreAction();
            }

        }

    };
    /*
    渠道功能相关接口，与下面的接口对应


     恢复接口

     使用：在activity的onResume中调用
    */
    public void onResume(Activity activity) {
        // Skipped when the channel class failed to load, as in every lifecycle call below.
        if (mBaseChannel != null) {
            mBaseChannel.onResume(activity);
        }

    }
    /*
     暂停接口

     使用：在activity的onPause中调用

*/
    public void onPause(Activity activity) {
        if (mBaseChannel != null) {
            mBaseChannel.onPause(activity);
        }

    }

    /*退出接口

     使用：在activity的finish之前调用，
    */
    public void exitGame(Activity activity) {

        if (mBaseChannel != null) {
            mBaseChannel.exitGame(activity);
        }
        // Runs after the channel's exit, even without a channel. openAd ignores the call if init
        // has not succeeded or no "exit" position exists.
        ViooAdManager.getInstance().openAd("exit");

    }


    /*
     销毁接口

     使用：在activity的onDestroy中调用
    */

    public void onDestroy(Activity activity) {
        if (mBaseChannel != null) {
            mBaseChannel.onDestroy(activity);
        }
    }


    /**
     * App当前是否在前台
     */
    private boolean isCurrentRunningForeground = true;

    public void onStart(Activity mContext) {
        if (!isCurrentRunningForeground) {
            SharedPreferences preferences = mContext.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE);
            Long backgroundTime = preferences.getLong("appEnterBackgroundTime", 0L);
            //应用从后台重新回到前台时执行
            Long currentTime = System.currentTimeMillis() / 1000;
            // Example: left at 1000 s, back at 1700 s with a threshold of 600 gives 700 > 600, so
            // the awaken ad opens.
            if ((currentTime - backgroundTime) > ViooParams.over_background_time_interstitial) {
                Log.d(ViooParams.TAG, "处于后台时间长，打开唤醒广告");
                ViooAdManager.getInstance().openAd("awaken");
            }
            // Reset here, so only the first onStart after backgrounding runs the check.
            isCurrentRunningForeground = true;

        }


    }

    public void onStop(Activity activity) {
        // Activity switches within the app leave the process in the foreground, so no background
        // time is stored for them.
        isCurrentRunningForeground = isRunningForeground(activity);
        if (!isCurrentRunningForeground) {
            //应用从前台进入后台时执行
            Long currentTime = System.currentTimeMillis() / 1000;
            SharedPreferences.Editor editor = activity.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE).edit();
            editor.putLong("appEnterBackgroundTime", currentTime);
            editor.commit();
        }


    }


    /**
     * 判断程序是否在前台运行
     */
    public boolean isRunningForeground(Activity context) {
        // Reports true only if a process with the app's process name has foreground importance.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        String currentPackageName = context.getApplicationInfo().processName;
        boolean flag = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(currentPackageName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    public interface ViooMoreGameListener{
        public abstract void click();
    }
    /**
     * One layer per activity, replaced when ViooTool.mActivity changes.
     */
    View moreGameLayer = null;
    public void setMoreGameInfo(ViooGame game, ViooMoreGameListener moreGameListener) {

        // The layer is inflated and attached once per activity; later calls just refresh the name,
        // icon and listener.
        if (moreGameLayer == null || moreGameLayer.getContext() != ViooTool.mActivity){
            RelativeLayout.LayoutParams bottomlayerlayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bottomlayerlayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomlayerlayout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            // Inflated with no parent; it is attached separately below.
            moreGameLayer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.more_game_layout, null);

            // Attaching is posted to the UI thread. The lookups below already work on the inflated
            // view before it is attached.
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(moreGameLayer, bottomlayerlayout);
                }

            });
        }

        TextView gameNameText = moreGameLayer.findViewById(R.id.gameName);
        gameNameText.setText(game.name);

        ImageView iconImg = moreGameLayer.findViewById(R.id.gameIcon);
        // game.icon is used as a drawable resource id.
        iconImg.setImageResource(game.icon);

        // Stored last; from now on the float ball's more action shows this layer.
        this.moreGameListener = moreGameListener;
    }
}
