/*
 * Base for each ad network manager: init receives the activity, an id and a listener to report the
 * result, and mAdList holds the ads the manager provides.
 */
package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

import java.util.ArrayList;

/**
 * 广告管理器抽象类.
 **/

public abstract class ViooBaseAdManager {
    public String appId;  //appid.
    public Activity mActivity;  //activity..
    public boolean isInitSuccess = false; //初始化是否成功.
    public ArrayList<ViooBaseAd> mAdList;  //广告列表.
    public String mediaId; //渠道id.

    abstract public void init(Activity activity, String id, ViooInitListener listener);
}
