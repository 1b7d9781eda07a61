/*
 * Common base of every ad object: subclasses implement loading, readiness, opening and closing,
 * and share the state, type, listener, banner position, reward flag and ids kept here.
 */
package com.orange.core.base;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooBannerPosition;

abstract public class ViooBaseAd {

    public ViooAdState adState; //广告状态.
    public ViooAdType type; //广告类型.
    public ViooAdListener adListener; //广告监听.
    public ViooBannerPosition position; //banner广告位置.

    public boolean isGiveReward = false; //可否给予奖励.

    public String mediaId = ""; //渠道id.
    public String posId = ""; //广告位id.

    abstract public void loadAd();
    abstract public boolean isAdReady();
    abstract public void openAd(ViooAdListener listener);
    abstract public void closeAd();


}
