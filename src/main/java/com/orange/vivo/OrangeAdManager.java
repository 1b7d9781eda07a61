/*
 * Sets up the vivo ad SDK and builds the list of ad units it will serve. init first parses the
 * configuration through setAdInfos, which fills appId, mediaId and mAdList. It then stops unless
 * mediaId has at least 5 characters. Once the SDK reports a successful init, each ad in mAdList is
 * asked to load, so every ad object must already exist before that callback fires.
 */
package com.orange.vivo;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrangeAdManager extends ViooBaseAdManager {

    /**
     * Privacy controller passed to the SDK config. Each override returns the VCustomController
     * base answer, so access to location, phone state, IMEI, Wi-Fi, external storage, personalised
     * recommendation, IMSI and app list all follow the base class.
     */
    VCustomController mVcontroller = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            return super.isCanUseLocation();
        }
        @Override
        public VLocation getLocation() {
            return super.getLocation();
        }
        @Override
        public boolean isCanUsePhoneState() {
            return super.isCanUsePhoneState();
        }
        @Override
        public String getImei() {
            return super.getImei();
        }
        @Override
        public boolean isCanUseWifiState() {
            return super.isCanUseWifiState();
        }
        @Override
        public boolean isCanUseWriteExternal() {
            return super.isCanUseWriteExternal();
        }
        @Override
        public boolean isCanPersonalRecommend() {
            return super.isCanPersonalRecommend();
        }
        @Override
        public boolean isCanUseImsi() {
            return super.isCanUseImsi();
        }
        @Override
        public boolean isCanUseApplist() {
            return super.isCanUseApplist();
        }
    };
    @Override
    public void init(Activity activity, String adString, final ViooInitListener initListener) {
        // Kept because the SDK init below needs this activity's Application.
        mActivity = activity;

        // A fresh list on every call, so ads from an earlier init are no longer reached by the
        // load loop.
        mAdList = new ArrayList<>();
        setAdInfos(activity, adString);
        // When the local-asset path of setAdInfos parses its file, it sets mediaId to an empty
        // string. A null or short adString therefore ends here with initResult(false), and the SDK
        // init is skipped.
        if (mediaId.length() < 5) {
            initListener.initResult(false);
            return;
        }

        // The SDK debug flag follows whether the host APK is a debug build.
        boolean isDebug = ViooTool.isApkInDebug();
        // 接入方自定义用户信息类
        VAdConfig config = new VAdConfig.Builder().setMediaId(mediaId)
                .setDebug(isDebug)
                .setCustomController(mVcontroller)
                .build();
        // Ads are loaded only from inside this callback, so no unit requests an ad before the SDK
        // reports success.
        VInitCallback initCallback = new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(ViooParams.TAG, "**************** 广告初始化成功 ****************");
                initListener.initResult(true);
                // The listener hears success before any load starts. Each ad's own loadAd decides
                // whether a request is actually sent; the banner only marks itself ready.
                for (ViooBaseAd ad : mAdList) {
                    ad.loadAd();
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // No ad is loaded on failure, so every unit keeps its initial state.
                initListener.initResult(false);
                Log.d(ViooParams.TAG, "**************** 广告初始化失败 ****************");
            }
        };

        // The outcome arrives only through initCallback, not as a return value.
        VivoAdManager.getInstance().init(mActivity.getApplication(), config, initCallback);

    }

    /**
     * 根据外部参数初始化对应的Ad
     * @param activity 用于读取本地配置
     * @param param 广告配置，例如
     * {"mediaId":"","isAudit":false,"adSource"
     * :[{"adType":"nativeInters","isUsed":true,"frequency":24,
     * "probability":60,"value":"21"},{"adType":"nativeFullVideo",
     * "isUsed":true,"frequency":24,"probability":80,"value":"22"},
     * {"adType":"reward","isUsed":true,"frequency":24,"probability":30,"value":"6"}]}
     *
     */
    private void setAdInfos(Activity activity, String param){
        // A null param, or one shorter than 5 characters, counts as absent, and the bundled asset
        // supplierconfig.json is read instead.
        if (param == null || param.length() < 5) {
            Log.d(ViooParams.TAG, "使用本地数据");
            StringBuilder stringBuilder = new StringBuilder();
            try {

                AssetManager assetManager = activity.getAssets();
                String fileName = "supplierconfig.json";
                InputStream is = assetManager.open(fileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line = null;
                // Lines are joined without separators. This is enough for JSON, where line breaks
                // only matter as whitespace between tokens.
                while((line = br.readLine()) != null){
                    stringBuilder.append(line);
                }
                br.close();

            } catch (IOException e) {
                // A read error leaves the builder empty. The parse below then throws
                // JSONException, which is also only logged.
                e.printStackTrace();
            }
            String json = stringBuilder.toString();
            //解析
            try {
                // Expected shape: an object whose "supplier" key holds an object whose "vivo" key
                // holds an "appid" string. Each level is read as a string and parsed again.
                JSONObject jsonObject = new JSONObject(json);
                String supplier = jsonObject.getString("supplier");
                JSONObject supplierObject = new JSONObject(supplier);
                String vivo = supplierObject.getString("vivo");
                JSONObject vivoObject = new JSONObject(vivo);

                appId = vivoObject.getString("appid");
                // This path clears mediaId and adds nothing to mAdList, so init then stops at its
                // length check.
                mediaId = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            // appId, mediaId, isAudit and adSource are all required. A missing key throws, parsing
            // stops, and any ads added before the failing entry are kept.
            JSONObject jsonObject = new JSONObject(param);
            appId = jsonObject.getString("appId");
            mediaId = jsonObject.getString("mediaId");
            boolean isAudit = jsonObject.getBoolean("isAudit");

            JSONArray jsonArray = jsonObject.getJSONArray("adSource");

            for (int index = 0; index < jsonArray.length(); index++) {
                // Each entry needs adType, isUsed and value. value becomes the ad's position id,
                // paired with the shared mediaId. An unknown adType, or isUsed false, adds
                // nothing.
                JSONObject contentJson = (JSONObject) jsonArray.get(index);
                String adType = contentJson.getString("adType");
                boolean isUsed = contentJson.getBoolean("isUsed");
                String value = contentJson.getString("value");

                //初始化广告类型
                if (!isAudit) {
                    if (adType.equals("banner") && isUsed) {
                        //初始化对应的Banner
                        OrangeBanner banner = new OrangeBanner(mediaId, value);
                        mAdList.add(banner);
                    }

                    if (adType.equals("nativeInters") && isUsed) {
                        //初始化对应的原生插屏
                        OrangeNativeAd nativeAd = new OrangeNativeAd(mediaId, value);
                        mAdList.add(nativeAd);
                    }

                    if (adType.equals("imageInters") && isUsed) {
                        //初始化对应的图片插屏
                        OrangeImageIntersAd imageInterAd = new OrangeImageIntersAd(mediaId, value);
                        mAdList.add(imageInterAd);
                    }

                    if (adType.equals("videoInters") && isUsed) {
                        //初始化对应的视频插屏
                        OrangeVideoIntersAd videoInterAd = new OrangeVideoIntersAd(mediaId, value);
                        mAdList.add(videoInterAd);
                    }
                }

                // Reward ads are created whatever isAudit says.
                if (adType.equals("reward") && isUsed) {
                    //初始化对应的激励视频
                    OrangeRewardAd rewardAd = new OrangeRewardAd(mediaId, value);
                    mAdList.add(rewardAd);
                }

            }

        } catch (JSONException e) {
            // Parse errors are only logged; init still checks mediaId afterwards.
            e.printStackTrace();
        }
    }

}
