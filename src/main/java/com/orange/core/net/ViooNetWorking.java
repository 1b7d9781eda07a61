/*
 * Builds a config address from the game id, the sales channel and the app version code, then
 * fetches it on a background thread. A successful body is stored in SharedPreferences and passed
 * to the listener. On a read failure, a non-200 status or any exception, the stored copy is passed
 * instead. The platform lookup has to run before the address is built, because it also loads
 * gameId from the local asset file. The one-argument overload passes a listener that ignores the
 * data.
 */
package com.orange.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.orange.core.params.ViooParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViooNetWorking {

    /**
     * latestData is called on the worker thread, not the UI thread. It receives the fresh server
     * text, the cached text, or "" when nothing has been cached yet.
     */
    public interface ViooSeverListener {//回调接口
        public void latestData(String data);
    }

    public static void requestSeverParams(Activity activity) {
        ViooNetWorking.requestSeverParams(activity, new ViooSeverListener() {
            @Override
            public void latestData(String data) {

            }
        });
    }

    public static void requestSeverParams(final Activity activity, final ViooSeverListener listener) {
        // getPlatform calls setLocalParams first, which fills ViooParams.gameId, so reading gameId
        // on the next line depends on this call coming first.
        ViooParams.ViooPlatform platform = ViooParams.getPlatform(activity);
        final String gameId = ViooParams.gameId;
        String versionCode = "" + getVersionCode(activity);
        String base = "https://config.example/AndroidCH/gameList/";
        base += gameId + "/";
        // Vioo_Base_platform has no case, so its address stops at the gameId directory with no
        // file name. For example, xiaomi with version code 12 appends "xiaomi/12/adConfig.json"
        // after the gameId segment.
        switch (platform) {
            case Vioo_4399_platform:
                base += "4399/" + versionCode+"/adConfig.json";
                break;
            case Vioo_233_platform:
                base += "233/" + versionCode+"/adConfig.json";
                break;
            case Vioo_vivo_platform:
                base += "vivo/" + versionCode+"/adConfig.json";
                break;
            case Vioo_huawei_platform:
                base += "huawei/" + versionCode+"/adConfig.json";
                break;
            case Vioo_meizu_platform:
                base += "meizu/" + versionCode+"/adConfig.json";
                break;
            case Vioo_mumuyu_platform:
                base += "mmy/" + versionCode+"/adConfig.json";
                break;
            case Vioo_xiaomi_platform:
                base += "xiaomi/" + versionCode+"/adConfig.json";
                break;
            case Vioo_oppo_platform:
                base += "oppo/" + versionCode+"/adConfig.json";
                break;
        }
        Log.d(ViooParams.TAG, "request url = " + base);
        final String urlString = base;
        // Android does not allow network calls on the main thread, so the request runs on a new
        // thread and the result comes back through the listener.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url = new URL(urlString);
                    //连接读取stream
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // The 3-second connect and read limits bound how long the caller waits before
                    // the catch block falls back to cached data.
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //获取到返回的数据
                        InputStream inputStream = connection.getInputStream();
                        String serverData = getStringByStream(inputStream);
                        // getStringByStream returns null when reading fails, and that case is sent
                        // down the same cached-data path as a failed request.
                        if (serverData != null) {
                            //获取到有效数据
                            //先缓存起来
                            SharedPreferences.Editor editor = activity.getSharedPreferences("local_data", Context.MODE_PRIVATE).edit();
                            // The same preference file and key are used here and in both fallback
                            // reads, so a later failure returns the last body that was fetched.
                            editor.putString("PT1NFUlZFUkRBVEE", serverData);
                            editor.apply();
                            if (listener != null) {
                                listener.latestData(serverData);
                            }
                            Log.d(ViooParams.TAG, "server data = " + serverData);
                        } else {
                            SharedPreferences sp = activity.getSharedPreferences("local_data", Context.MODE_PRIVATE);
                            String localData = sp.getString("PT1NFUlZFUkRBVEE", "");
                            if (listener != null) {
                                listener.latestData(localData);
                            }

                        }
                    } else {
                        // A non-200 status is turned into an exception so that it shares the catch
                        // block's cache fallback.
                        throw new IOException("HTTP error code" + responseCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPreferences sp = activity.getSharedPreferences("local_data", Context.MODE_PRIVATE);
                    String localData = sp.getString("PT1NFUlZFUkRBVEE", "");
                    if (listener != null) {
                        listener.latestData(localData);
                    }
                }
            }
        }.start();
    }

    //将流中的数据读取为字符串
    private static String getStringByStream(InputStream is) {
        try {
            // Reads 512 characters at a time until read returns -1 and appends only readSize
            // characters from each pass. An empty body yields "" rather than null.
            Reader reader = new InputStreamReader(is, "UTF-8");
            char[] rawBuffer = new char[512];
            StringBuffer buffer = new StringBuffer();
            int readSize;
            while ((readSize = reader.read(rawBuffer)) != -1) {
                buffer.append(rawBuffer, 0, readSize);
            }
            return buffer.toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when the package lookup throws, and the request address then carries "0" as its
     * version segment.
     */
    public static synchronized int getVersionCode(Activity activity) {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
