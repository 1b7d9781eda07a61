/*
 * Holds one ad position from the config, with its kind, name, description, usage flag and the ad
 * items it may show.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;

import java.util.ArrayList;

/**
 * 广告位类.
 **/

public class ViooPosition {

    public ViooAdType type; //广告类型.
    public String name; //广告位的名字.
    public String desc; //广告名的描述.
    public boolean isUsed = false; //广告是否可以投放广告.

    public ArrayList<ViooItemAd> adItemList; //每一种广告内，具体的广告内容.

    public ViooPosition(String posAdType, String posName, String posDesc, boolean bUse, ArrayList<ViooItemAd> itemAdList) {

        // Matching is case-insensitive and by prefix: "banner_home" gives BANNER, "reward1" gives
        // REWARD, and anything else gives INTERSTITIAL.
        posAdType = posAdType.toUpperCase();
        type = ViooAdType.INTERSTITIAL;
        if (posAdType.startsWith("BANNER")) type = ViooAdType.BANNER;
        if (posAdType.startsWith("REWARD")) type = ViooAdType.REWARD;

        name = posName;
        desc = posDesc;
        isUsed = bUse;
        adItemList = itemAdList;
    }
}
