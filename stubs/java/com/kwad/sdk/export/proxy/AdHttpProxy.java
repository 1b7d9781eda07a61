// Stand-in for the ad SDK's HTTP proxy interface (outside code that no registry here serves).
package com.kwad.sdk.export.proxy;

import com.kwad.sdk.core.network.c;

import java.util.Map;

import org.json.JSONObject;

public interface AdHttpProxy {
    c doGet(String url, Map<String, String> headers);

    c doGetWithoutResponse(String url, Map<String, String> headers);

    c doPost(String url, Map<String, String> headers, Map<String, String> params);

    c doPost(String url, Map<String, String> headers, JSONObject json);
}
