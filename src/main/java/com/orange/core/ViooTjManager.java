/*
 * Wraps the Umeng analytics SDK for the game. preInit stores the activity and pre-initialises
 * Umeng, init completes initialisation, and the onEvent methods forward events through
 * MobclickAgent. Both setup calls read the Umeng app key from the supplierconfig.json asset via
 * getUmengId and pair it with the channel name in ViooParams.mTJChannelName. preInit must run
 * first, because the event methods use the static mActivity that it sets.
 */
package com.orange.core;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooTjManager {

    /**
     * Static and set only by preInit, so it is null until then and events sent earlier pass a null
     * context to MobclickAgent.
     */
    public static Activity mActivity;
    private static ViooTjManager mSingleton = null;
    /**
     * Lazily creates the single instance; the class lock and the second null check keep two
     * threads from each building one.
     */
    public static ViooTjManager getInstance() {

        if (mSingleton == null) {
            synchronized (ViooTjManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooTjManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 游戏初始化开始时调用
     * 1.用于友盟平台预初始化
     * 2.按渠道名初始化umeng
     * */
    public void preInit(Activity activity) {
        mActivity = activity;

        UMConfigure.preInit(activity ,getUmengId(activity),ViooParams.mTJChannelName );
        UMConfigure.setLogEnabled(ViooTool.isApkInDebug()); //调试包开启日志
        UMConfigure.setProcessEvent(true ); //传递事件在子进程中也有效
    }

    /**
     * 在游戏初始化完成时调用
     * 1.用于友盟正式初始化
     * */
    public void init(Activity activity) {
        // Calls getUmengId again, which re-reads the config asset instead of reusing the key read
        // in preInit.
        UMConfigure.init(activity ,getUmengId(activity),ViooParams.mTJChannelName , 1 , "" );

    }

    public void onEvent(String eventId){
        MobclickAgent.onEvent(mActivity, eventId);
    }

    public void onEvent(String eventId, String value){
        MobclickAgent.onEvent(mActivity, eventId, value);
    }

    public void onEventObject(String eventId, Map<String, Object> objectMap){
        MobclickAgent.onEventObject(mActivity, eventId, objectMap);
    }


    /**
     * 获取友盟ID
     * */
    private synchronized String getUmengId(Activity activity){

        // Stays empty when the asset can't be read or has no string umengId, because both failures
        // are only printed.
        String umengId = "";

        /** 读取渠道商配置文件 */
        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = activity.getAssets();
            // Lines are joined without separators, which JSON parsing tolerates.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = stringBuilder.toString();

        try{
            JSONObject object = new JSONObject(result);
            umengId = object.getString("umengId");
            Log.d(ViooParams.TAG , "友盟ID = " +  umengId);
        }catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return umengId;
    }
}
