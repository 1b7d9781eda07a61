/*
 * Coordinates ad display as a singleton. init reads the cached ad config, applies it to
 * ViooParams, and loads the channel's ad manager class by name. When that manager reports success,
 * init builds the named position list and starts a timer. The timer ticks about once a second and
 * drives periodic reloading, banner re-showing, the one-time launch ad and automatic
 * interstitials. openAd finds a position by name and dispatches on its type. Each open path then
 * asks getOptimalAd for a ready ad, preferring priority items and picking at random among the
 * candidates.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.orange.core.adPosition.ViooItemAd;
import com.orange.core.adPosition.ViooPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViooAdManager {
    /**
     * Set only from the init callback. openAd, closeAd, hiddenBanner and the launch-ad check in
     * the timer do nothing while it is false.
     */
    public boolean mIsInitSuccess = false;

    /**
     * Stored by init and later used by openInterstitial to read and write its SharedPreferences.
     */
    public Activity mActivity;

    //    广告位列表
    public ArrayList<ViooPosition> mPositionList;
    /**
     * Set by every showBanner call and cleared by hiddenBanner. While it is true and a location is
     * stored, the timer re-shows the banner every 25 ticks.
     */
    public boolean bannerOpened = false;

    //单例
    private static ViooAdManager mSingleton = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ViooAdManager getInstance() {
        if (mSingleton == null) {
            synchronized (ViooAdManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooAdManager();
                }
            }
        }
        return mSingleton;
    }

    //    添加对应渠道的广告管理对象的管理器基类
    public ViooBaseAdManager mBaseAdManager = null;

/*
    初始化接口

    功能：读取广告配置、去初始化媒体、启动广告请求的定时器

    使用：直接调用
*/


    public void init(Activity activity) {
        // With no listener, the init result is only recorded in mIsInitSuccess.
        init(activity, null);
    }

    /**
     * mPositionList is replaced with an empty list before the async callback refills it. Until
     * init succeeds, every lookup by name finds nothing, and isAdReady returns false.
     */
    public void init(Activity mActivity, ViooInitListener listener) {
        this.mActivity = mActivity;
        mPositionList = new ArrayList<>();
        ViooParams.setLocalParams(mActivity);
//        获取本地保存的广告配置信息
        SharedPreferences cacheDataPrefs = mActivity.getSharedPreferences("local_data", Context.MODE_PRIVATE);
        // The cached config is read under a fixed key, and an empty string is used when it is
        // absent.
        final String data = cacheDataPrefs.getString("PT1NFUlZFUkRBVEE", "");

        // A string of 10 characters or fewer is not applied to ViooParams. It is still passed
        // unchanged to the ad manager's init below.
        if(data.length() > 10){
            //        更具本地保存的广告配置信息，设置对应的广告配置
            ViooParams.updataParams(data);
        }

//        把对应的广告管理基类实例化一个实现类的对象，并且启动全部初始化，初始化结果通过listener返回。
        try {
            // The ad manager class is picked at runtime from the configured path; a load failure
            // reports false, and with mBaseAdManager null every entry point then does nothing.
            mBaseAdManager = (ViooBaseAdManager) ViooAdManager.class.getClassLoader().loadClass(ViooParams.mAdPath).newInstance();
            // mIsInitSuccess is stored before the caller's listener runs, but positions are built
            // after it. An openAd made from inside the listener therefore still finds an empty
            // position list.
            mBaseAdManager.init(mActivity, data, new ViooInitListener() {
                @Override
                public void initResult(boolean isInitSuccess) {
                    mIsInitSuccess = isInitSuccess;
                    if (listener != null) {
                        listener.initResult(isInitSuccess);
                    }
                    if (isInitSuccess) {
                        // Positions are built from the same cached data, so a positions list is
                        // built only when init succeeds, before the timer first reads it.
                        updataPositonInfos(data);
                        //                如果初始化成功，则开启定时检查是否有广告需要加载的相关操作
                        // The task is scheduled once; a later init keeps the running timer.
                        if (!mTimerStarted) {
                            mTimerStarted = true;
                            // The first run is after 100 ms, then one every 1000 ms, so tick
                            // counts below are roughly seconds.
                            timer.schedule(timerTask, 100, 1000);
                        }
                    }
                }
            });

        } catch (Exception e) {

            // Any load, cast or instantiation error ends here. mIsInitSuccess keeps its previous
            // value, which is false on a first init.
            e.printStackTrace();
            if (listener != null) {
                listener.initResult(false);
            }
        }

    }

    /**
     * The Timer is static, so every instance of the class would share it.
     */
    private static Timer timer = new Timer();
    private boolean mTimerStarted = false;
    /**
     * The tick counter is read with % by every periodic action in the task.
     */
    int mTimerCounter = 0;

    //        加载广告是一个定时任务（每秒执行一次），在定时任务中维护需要一只啊的几种广告
//自动播放广告、启动动屏广告，banner广告
    private TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            mTimerCounter += 1;
            // The counter wraps to 0 after 77777. Because 0 % n is 0 for any n, the wrap tick
            // triggers every periodic action at once, just like a regular multiple.
            if (mTimerCounter > 77777) {
                mTimerCounter = 0;
            }
            // Before a manager is loaded, ticks are counted but nothing else runs.
            if (mBaseAdManager == null) {
                return;
            }
            // For example, with check_ad_Interval 5, every ad in the manager's list gets loadAd()
            // on ticks 5, 10, 15 and so on, whatever its current state.
            if (mTimerCounter % ViooParams.check_ad_Interval == 0) {
                for (ViooBaseAd viooBaseAd : mBaseAdManager.mAdList) {
                    viooBaseAd.loadAd();
                }
            }
            // The banner is re-shown every 25 ticks at the last location given to showBanner,
            // until hiddenBanner clears bannerOpened.
            if (mTimerCounter % 25 == 0 && bannerOpened && openBannerLocation != null) {
                Log.d(ViooParams.TAG,"自动打开banner LOCATION = " + openBannerLocation);
                showBanner(openBannerLocation);
            }
            //                在启动动屏广告条件满足的条件下，如果已经有启动广告加载成功，则展示启动动屏广告
            if (mIsInitSuccess && ViooParams.open_launch_interstitial && isAdReady("launch")) {
                //                已经请求过，不再展示
                ViooParams.open_launch_interstitial = false;
                // The flag is cleared before opening, so the launch ad is attempted only once,
                // even if openAd then finds nothing to show.
                ViooAdManager.getInstance().openAd("launch");
            }

            if (!ViooParams.isAutoInters){
                return;
            }
            // An interval of 45 or less turns auto interstitials off instead of being clamped.
            // With 60, openAd runs on ticks 60, 120 and so on.
            if (ViooParams.auto_open_intertitial_tnterval <= 45){
                return;
            }
            if (mTimerCounter % ViooParams.auto_open_intertitial_tnterval == 0){
                // The default no-op listener is used, so any refusal, such as the spacing check in
                // openInterstitial, goes unreported.
                ViooAdManager.getInstance().openAd("autoInterstitial");
            }

        }
    };


    /**
     * Parses the "adPosition" array. Each position entry supplies name, isUsed, desc, type and an
     * "adList" of items with type, priority and percent. Each item is linked to every loaded ad
     * whose type string matches it, and an item with no match gets an empty list that is never
     * ready. Positions are appended without clearing the list, and name lookups elsewhere take the
     * first match.
     */
    public void updataPositonInfos(String adsData) {
        //            解析 [[]]
        try {
            JSONObject data = new JSONObject(adsData);
            JSONArray adPositionArray = data.getJSONArray("adPosition");
            for (int i=0;i<adPositionArray.length();i++){
                JSONObject adPosition = (JSONObject) adPositionArray.get(i);

                String name = adPosition.getString("name");
                boolean isUsed = adPosition.getBoolean("isUsed");
                String desc = adPosition.getString("desc");
                String type = adPosition.getString("type");
                ArrayList<ViooItemAd> adItemList = new ArrayList<>();
                JSONArray adListDatas = adPosition.getJSONArray("adList");

                for (int adlistIndex = 0;adlistIndex<adListDatas.length();adlistIndex++){
                    JSONObject jsonObject = (JSONObject)adListDatas.get(adlistIndex);
                    String adType = jsonObject.getString("type");
                    boolean priority = jsonObject.getBoolean("priority");
                    int percent = jsonObject.getInt("percent");
                    ViooItemAd itemAd = new ViooItemAd(adType,priority,percent);
                    adItemList.add(itemAd);

                    // One loaded ad can be linked to several items, and so can appear in several
                    // positions.
                    for (ViooBaseAd baseAd : mBaseAdManager.mAdList) {
                        if (baseAd.type.equals(itemAd.type)){
                            itemAd.adList.add(baseAd);
                        }
                    }


                }
                mPositionList.add(new ViooPosition(type,name,desc,isUsed,adItemList));
            }
        } catch (JSONException e) {
            // A missing key or wrong type stops parsing at that point. Positions added before the
            // bad entry stay, and the rest are skipped.
            e.printStackTrace();
        }

    }


    /*
    展示广告接口

    功能：显示预加载的缓存广告

    使用：先传回传，再调用展示的方法

    mAdCallback = null;
    mAdCallback = new ViooAdListener() {
        @Override
        public void onEvent(String eventName) {
        }
        @Override
        public void onClose(boolean successfulView) {
        }
        @Override
        public void onError(String errorMsg) {
        }
    };
    ViooAdManager.getInstance().openAd(positionName, mAdCallback);
    */
    public void openAd(String positionName) {
        // Forwards a listener that ignores every event.
        openAd(positionName, new ViooAdListener() {
            @Override
            public void onEvent(String eventName) {}
            @Override
            public void onClose(boolean successfulView) {}
            @Override
            public void onError(String errorMsg) {}
        });
    }

    public void openAd(String positionName, ViooAdListener mAdCallback) {

        // Returns without calling any callback method when init has not succeeded or no ads are
        // loaded.
        if (!mIsInitSuccess || mBaseAdManager == null
                || mBaseAdManager.mAdList == null
                || mBaseAdManager.mAdList.size() == 0) {
            return;
        }
        ViooPosition vPosition = null;
        for (ViooPosition tmpPosition : mPositionList) {
            if (tmpPosition.name.equals(positionName)){
                vPosition = tmpPosition;
                break;
            }
        }

        // Unknown or disabled positions are also ignored silently.
        if(vPosition == null || !vPosition.isUsed){
            return ;
        }

        // Any other position type does nothing. A banner position opened here is always placed at
        // the bottom.
        switch (vPosition.type){
            case REWARD:
                openReward(vPosition,mAdCallback);
                break;
            case INTERSTITIAL:
                openInterstitial(vPosition,mAdCallback);
                break;
            case BANNER:
                showBanner(vPosition,ViooBannerPosition.Vioo_bottom,mAdCallback);
                break;
        }
    }

    /*
    关闭广告接口

    功能：关闭banner广告或正在展示的原生插屏广告

    使用：直接调用
    ViooAdManager.getInstance().closeAd(positionName);
    */
    public void closeAd(String positionName) {
        // Names starting with "banner" hide the banner even before init succeeds. Any other name
        // closes every displaying native interstitial, and the name itself is otherwise unused.
        if (positionName.startsWith("banner")){
            hiddenBanner();
        }else {
            if (!mIsInitSuccess || mBaseAdManager == null
                    || mBaseAdManager.mAdList == null
                    || mBaseAdManager.mAdList.size() == 0) {
                return;
            }
            for (ViooBaseAd viooBaseAd : mBaseAdManager.mAdList) {
                if (viooBaseAd.type==ViooAdType.NATIVE_INTERS && (viooBaseAd.adState == ViooAdState.DISPLAYING)) {
                    viooBaseAd.closeAd();
                }
            }
        }

    }

    /*
    banner广告展示

    功能：把预加载的banner显示到屏幕上，显示位置由参数指定
    banner打开后会被定时重新展示，直到调用hiddenBanner
    使用：

    参数可选，默认底部居中
    ViooAdManager.getInstance().showBanner(ViooBannerPosition.Vioo_Top);
    或
    ViooAdManager.getInstance().showBanner(ViooBannerPosition.Vioo_bottom);


    */
//    0 = 底部    1 = 顶部，2 = 风景底部

    private  ViooBannerPosition openBannerLocation;

    /**
     * With no location given, the banner goes to Vioo_bottom.
     */
    public void showBanner() {
        showBanner(ViooBannerPosition.Vioo_bottom);
    }

    public void showBanner(ViooBannerPosition location) {
        showBanner(location, new ViooAdListener() {
            @Override
            public void onEvent(String eventName) {

            }

            @Override
            public void onClose(boolean successfulView) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });

    }
    public void showBanner(ViooBannerPosition location, ViooAdListener mAdCallback) {
        showBanner(null,location,mAdCallback);
    }
    /**
     * bannerOpened and the location are stored before the lookup. If no banner position or ready
     * ad exists yet, the timer keeps retrying every 25 ticks.
     */
    public void showBanner(ViooPosition vPosition,ViooBannerPosition location, ViooAdListener mAdCallback) {
        bannerOpened = true;
        openBannerLocation = location;
        Log.d(ViooParams.TAG,"LOCATION = " + location);

        // With no position given, the first position whose name starts with "banner" is used.
        if (vPosition == null){
            for (ViooPosition tmpPosition : mPositionList) {
                if (tmpPosition.name.startsWith("banner")){
                    vPosition = tmpPosition;
                    break;
                }
            }
        }
        if(vPosition == null){
            return ;
        }
        ViooBaseAd bannerAd = getOptimalAd(vPosition);
        if (bannerAd != null) {
            // The location is set on the ad before openAd, so the ad is placed there.
            bannerAd.position = location;
            bannerAd.openAd(mAdCallback);
        }

    }

    public void hiddenBanner(){
        // The flag is cleared first, so the timer stops re-showing even when the early return
        // below is taken.
        bannerOpened = false;
        Log.d(ViooParams.TAG,"bannerOpened " + " hiddenBanner");
        if (!mIsInitSuccess || mBaseAdManager == null
                || mBaseAdManager.mAdList == null
                || mBaseAdManager.mAdList.size() == 0) {
            return;
        }
        //        如果已经有banner广告，则继续关闭推出当前的banner广告
        for (ViooBaseAd viooBaseAd : mBaseAdManager.mAdList) {
            if (viooBaseAd.type == ViooAdType.BANNER
                    && (viooBaseAd.adState == ViooAdState.DISPLAYING)) {
                viooBaseAd.closeAd();
            }
        }


    }

    /**
    查看广告是否准备好可以展示了

     功能：轮训查看指定广告位中是否有广告加载成功，缓存到mAdList里了

     使用：需要对上广告位置参数来使用

     if (ViooAdManager.getInstance().isAdReady(positionName)) {
     return true;
     }
     return false;
     */
    public boolean isAdReady(String positionName) {
        // Unlike openAd, this check ignores init state, isUsed and priority. A disabled position
        // can therefore report true while openAd on it does nothing.
        ViooPosition vPosition = null;
        for (ViooPosition tmpPosition : mPositionList) {
            if (tmpPosition.name.equals(positionName)){
                vPosition = tmpPosition;
                break;
            }
        }

        if(vPosition == null){
            return false;
        }

//        只要有一个准备就绪，就可以直接展示
        boolean isReady = false;
        // The labelled break stops both loops at the first ready ad found in any item.
        outer:
        for (ViooItemAd viooItemAd:vPosition.adItemList){
            for (ViooBaseAd viooBaseAd:viooItemAd.adList){
                if (viooBaseAd.isAdReady()) {
                    isReady = true;
                    break outer;
                }
            }

        }

        return isReady;
    }

//    打开激励广告
    private void openReward(ViooPosition position,ViooAdListener mAdCallback) {

        // A reward is refused with onClose(false) while a reward, image interstitial or video
        // interstitial is displaying. A displaying native interstitial does not block it.
        for (ViooBaseAd viooBaseAd : mBaseAdManager.mAdList) {
            if (viooBaseAd.type == ViooAdType.REWARD
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广告展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            } else if (viooBaseAd.type == ViooAdType.IMAGE_INTERS
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广告展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            } else if (viooBaseAd.type == ViooAdType.VIDEO_INTERS
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广告展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            }
        }
        // When no ad is ready, nothing opens and no callback method is called.
        ViooBaseAd rewardAd = getOptimalAd(position);
        if (rewardAd != null) {
            rewardAd.openAd(mAdCallback);
        }
    }

//    打开插屏广告
    private void openInterstitial(ViooPosition position, ViooAdListener mAdCallback) {

        // Same check as openReward, except that a displaying native interstitial also blocks.
        for (ViooBaseAd viooBaseAd : mBaseAdManager.mAdList) {
            if (viooBaseAd.type == ViooAdType.REWARD
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广告展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            } else if (viooBaseAd.type == ViooAdType.IMAGE_INTERS
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广告展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            } else if (viooBaseAd.type == ViooAdType.VIDEO_INTERS
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广告展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            } else if (viooBaseAd.type == ViooAdType.NATIVE_INTERS
                    && viooBaseAd.adState == ViooAdState.DISPLAYING) {
                //                如果已经有广展示了，则继续展示当前的广告
                mAdCallback.onClose(false);
                return;
            }

        }
        SharedPreferences preferences = mActivity.getSharedPreferences("open_interstitlal_time", Context.MODE_PRIVATE);
        // The last open time is kept in epoch seconds in its own preferences file, so spacing
        // holds across restarts. A missing key reads as 0.
        Long lastTime = preferences.getLong("open_interstitlal_time", 0L);
        Long currentTime = System.currentTimeMillis() / 1000;
        // Example: interval 30, last open at 1000 s and now 1020 s gives 20 < 30, so the
        // interstitial is refused with onClose(false).
        if (currentTime - lastTime < ViooParams.interstitial_play_interval) {
            // 两次打开插屏广告的时间间隔小于设定的间隔，不能展示下一次插屏广告
            Log.d(ViooParams.TAG, "两次打开插屏的时间间隔小于" + ViooParams.interstitial_play_interval);
            mAdCallback.onClose(false);
            return;
        }
        ViooBaseAd interstitialAd = getOptimalAd(position);
        if (interstitialAd != null) {
            // The time is recorded only when an ad was found, and before it opens. commit() writes
            // synchronously, so the next call sees it.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("open_interstitlal_time", currentTime);
            editor.commit();

            interstitialAd.openAd(mAdCallback);
        }
    }


    /*
    选择可以展示的最优广告

    功能：选择可以展示的最优广告

使用：内部使用
     */
    private ViooBaseAd getOptimalAd(ViooPosition position) {
        // Candidates are collected in two passes. For example, take item A (priority) with a1
        // ready and a2 not, and item B (non-priority) with b1 ready. The first pass yields [a1],
        // so B is never looked at. If a1 were not ready, the result would be [b1].
        ArrayList<ViooBaseAd> readyAds = new ArrayList<>();

        for (ViooItemAd viooItemAd : position.adItemList) {
//            保存所有已经加载成功的高优先级广告
            if (viooItemAd.priority){
                for (ViooBaseAd viooBaseAd:viooItemAd.adList){
                    if (viooBaseAd.isAdReady()) {
                        readyAds.add(viooBaseAd);
                    }
                }
            }

        }
        // Ads from non-priority items are considered only when no priority item has a ready ad.
        if (readyAds.size() == 0) {
//            没有加载处高优先级广告，然后再加载低优先广告
            for (ViooItemAd viooItemAd : position.adItemList) {
                if (!viooItemAd.priority){
                    for (ViooBaseAd viooBaseAd:viooItemAd.adList){
                        if (viooBaseAd.isAdReady()) {
                            readyAds.add(viooBaseAd);
                        }
                    }
                }
            }
        }
        if (readyAds.size() > 0){
            // Every ready candidate can be picked.
            return readyAds.get(ViooTool.random(readyAds.size()));
        }
         return null;
    }

}
