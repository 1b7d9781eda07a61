// Stand-in for the Umeng statistics SDK (an analytics service, not rebuilt here): it logs each event.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * Umeng's SDK reports the event to its analytics service; this stub only writes it to the log.
     */
    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        Log.d(TAG, "onEvent " + eventId + " value=" + value);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        Log.d(TAG, "onEventObject " + eventId + " " + values);
    }
}
