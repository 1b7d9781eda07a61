/*
 * Adapts HTTP calls to the AdHttpProxy interface by forwarding each one to static helpers in
 * com.kwad.sdk.core.network.kwai.a. The two GET methods differ only in the boolean they pass, and
 * the POST methods differ in how they build the body string.
 */
package com.kwad.sdk.core.network.b;

import com.kwad.sdk.core.network.c;
import com.kwad.sdk.export.proxy.AdHttpProxy;

import java.util.Map;

import org.json.JSONObject;

public final class a
  implements AdHttpProxy
{
  @Override
  public final c doGet(String url, Map<String, String> headers)
  {
    return com.kwad.sdk.core.network.kwai.a.a(url, headers, true);
  }
  
  @Override
  public final c doGetWithoutResponse(String url, Map<String, String> headers)
  {
    return com.kwad.sdk.core.network.kwai.a.a(url, headers, false);
  }
  
  @Override
  public final c doPost(String url, Map<String, String> headers, Map<String, String> params)
  {
    String body;
    if (params != null)
    {
      StringBuilder builder = new StringBuilder();
      for (Map.Entry<String, String> entry : params.entrySet())
      {
        String value = com.kwad.sdk.core.network.kwai.a.a(entry.getValue());
        builder.append(entry.getKey()).append("=").append(value).append("&");
      }
      // Drops the trailing '&'. For example, {a=1, b=2} builds "a=…&b=…&" and ends as "a=…&b=…".
      // An empty map gives "" rather than null, because max() keeps the end index at 0. Only
      // values pass through the helper; keys are appended as they are.
      body = builder.substring(0, Math.max(builder.length() - 1, 0));
    }
    else
    {
      body = null;
    }
    return com.kwad.sdk.core.network.kwai.a.a(url, headers, body, false);
  }
  
  @Override
  public final c doPost(String url, Map<String, String> headers, JSONObject json)
  {
    // A null JSON object is sent as a null body. Otherwise the body is json.toString(), and the
    // flag is true here but false for the form POST.
    return com.kwad.sdk.core.network.kwai.a.a(url, headers, json != null ? json.toString() : null, true);
  }
}
