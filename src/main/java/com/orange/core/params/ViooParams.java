/*
 * Global static settings for ads and game identity. They are first filled from
 * assets/supplierconfig.json, and updataParams can later overwrite the ad intervals with server
 * values. getPlatform reloads the local file on every call, so calling it after updataParams puts
 * the intervals back to the file values. It also maps the package-name suffix to a channel and
 * records that channel's class names and stats channel name in static fields.
 */
package com.orange.core.params;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooParams {

    /**
     * These defaults remain only until setLocalParams parses the file. A key missing from the JSON
     * stops parsing at that key, so the fields read earlier are updated and the later ones keep
     * their previous values.
     */
    public static String TAG = "***VIOOGAMES***";
    public static String gameId = "";//游戏号
    public static String age_reminder = "12";//年龄提示
    public static String copyrights_id = "";//版权号
    public static String company_name = "";//公司名称
    public static String umengId = "";//umeng 埋点id
    public static int check_ad_Interval = 60;//广告没有展示出来后重试的间隔时间 秒s
    public static int interstitial_play_interval = 30;//两次插屏广告展示的时间间隔 秒s
    public static int auto_open_intertitial_tnterval = 180;//自动打开插屏开关的时间 秒s
    public static int over_background_time_interstitial = 10;//游戏后台多长时间再回来会有插屏广告展示 秒s
    public static boolean open_launch_interstitial = true;//游戏启动时是否会有插屏广告
    /**
     * 渠道类
     */
    public static String mChannelPath;
    /**
     * 广告类
     */
    public static String mAdPath;
    /**
     * 友盟埋点渠道参数
     */
    public static String mTJChannelName;

    public static boolean isAutoInters = true;//是否auto模式下弹插屏

    /**
     * The constant returned by getPlatform selects the channel directory in the server config
     * address. Vioo_Base_platform is the fallback when no suffix matches.
     */
    public enum ViooPlatform {
        Vioo_Base_platform,
        Vioo_vivo_platform,
        Vioo_oppo_platform,
        Vioo_xiaomi_platform,
        Vioo_mumuyu_platform,
        Vioo_233_platform,
        Vioo_huawei_platform,
        Vioo_meizu_platform,
        Vioo_4399_platform
    }

    /**
     * vivo 的 appid，取自 supplierconfig 中的 supplier.vivo.appid
     */
    public static String vivoAppId = "";

    /**
     * Suffixes are tested in a fixed order and the first match returns. For example, a package
     * ending "mi" gives Vioo_xiaomi_platform with "XiaoMi" as the stats name. The meizu, 4399 and
     * huawei branches set both class paths to "", and an unmatched name gets the local test
     * classes with "Test".
     */
    public static ViooPlatform getPlatform(Activity activity) {
        setLocalParams(activity);
        String name = activity.getPackageName();
        if (name.endsWith("omg")) {
            mChannelPath = "com.orange.csj.OrangeChannel";
            mAdPath = "com.orange.csj.OrangeAdManager";
            mTJChannelName = "MoMoYu";
            return ViooPlatform.Vioo_mumuyu_platform;
        }
        if (name.endsWith("meta")) {
            mChannelPath = "com.orange.game233.OrangeChannel";
            mAdPath = "com.orange.game233.OrangeAdManager";
            mTJChannelName = "233";
            return ViooPlatform.Vioo_233_platform;
        }
        if (name.endsWith("nearme.gamecenter")) {
            mChannelPath = "com.orange.oppo.OrangeChannel";
            mAdPath = "com.orange.oppo.OrangeAdManager";
            mTJChannelName = "OPPO";
            return ViooPlatform.Vioo_oppo_platform;
        }
        if (name.endsWith("vivo")) {
            mChannelPath = "com.orange.vivo.OrangeChannel";
            mAdPath = "com.orange.vivo.OrangeAdManager";
            mTJChannelName = "VIVO";
            return ViooPlatform.Vioo_vivo_platform;
        }
        if (name.endsWith("mi")) {
            mChannelPath = "com.orange.xiaomi.OrangeChannel";
            mAdPath = "com.orange.xiaomi.OrangeAdManager";
            mTJChannelName = "XiaoMi";
            return ViooPlatform.Vioo_xiaomi_platform;
        }
        if (name.endsWith("mz")) {
            mChannelPath = "";
            mAdPath = "";
            mTJChannelName = "MeiZu";
            return ViooPlatform.Vioo_meizu_platform;
        }
        if (name.endsWith("m4399")) {
            mChannelPath = "";
            mAdPath = "";
            mTJChannelName = "4399";
            return ViooPlatform.Vioo_4399_platform;
        }
        if (name.endsWith("huawei")) {
            mChannelPath = "";
            mAdPath = "";
            mTJChannelName = "HuaWei";
            return ViooPlatform.Vioo_huawei_platform;
        }
        mChannelPath = "com.orange.core.ad.ViooLocalChannal";
        mAdPath = "com.orange.core.ad.ViooLocalAdManager";
        mTJChannelName = "Test";
        return ViooPlatform.Vioo_Base_platform;
    }

    public static void setLocalParams(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager am = activity.getAssets();
            // If the asset is missing, the IOException is caught, the text stays "", and
            // JSONObject then throws JSONException. That is also caught, so every field keeps its
            // prior value.
            InputStream inputStream = am.open("supplierconfig.json");
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line breaks, and the lines are joined directly, which still parses as
            // JSON because the breaks fall between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String rawText = stringBuilder.toString();
        try {
            JSONObject json = new JSONObject(rawText);
            //获取数据
            gameId = json.getString("gameId");
            age_reminder = json.getString("age_reminder");
            copyrights_id = json.getString("copyrights_id");
            company_name = json.getString("company_name");
            umengId = json.getString("umengId");
            check_ad_Interval = json.getInt("check_ad_Interval");
            interstitial_play_interval = json.getInt("interstitial_play_interval");
            auto_open_intertitial_tnterval = json.getInt("auto_open_intertitial_tnterval");
            over_background_time_interstitial = json.getInt("over_background_time_interstitial");

            // The nested supplier value is read as text and parsed again, and then the same is
            // done one level down to reach vivo.appid.
            String supplier = json.getString("supplier");
            JSONObject supplierObject = new JSONObject(supplier);
            String vivo = supplierObject.getString("vivo");
            JSONObject vivoObject = new JSONObject(vivo);
            vivoAppId = vivoObject.getString("appid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server keys use names different from the file keys. Two floors apply: autoCheckAd 10 gives
     * check_ad_Interval 30, and autoInterstitial 45 gives 60, while 200 stays 200. intersInterval
     * and awakeInterval are taken as they are. Malformed data or a missing key leaves the
     * remaining fields unchanged.
     */
    public static void updataParams(String data) {
        try {
            JSONObject json = new JSONObject(data);
            //获取数据
            int autoCheckAd = json.getInt("autoCheckAd");
            check_ad_Interval = Math.max(autoCheckAd, 30);
            interstitial_play_interval = json.getInt("intersInterval");
            int autoInterstitial = json.getInt("autoInterstitial");
            auto_open_intertitial_tnterval = Math.max(autoInterstitial, 60);

            over_background_time_interstitial = json.getInt("awakeInterval");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
