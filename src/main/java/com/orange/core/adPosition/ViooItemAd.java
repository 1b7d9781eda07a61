/*
 * Holds one ad entry of a position from the config: its type, show percentage, priority flag and
 * the list of ad instances for it.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;

import java.util.ArrayList;

/**
 * 配置文件中的广告类.
 **/

public class ViooItemAd {

    public ViooAdType type; //广告类型.
    public int percent; //广告出现概率.
    public boolean priority; //广告优先级.
    public ArrayList<ViooBaseAd> adList; //广告列表.

    public ViooItemAd(String typeName, boolean isPriority, int percentInt) {

        // Matches the config names exactly and case-sensitively, and any other name leaves type
        // null; for example, "Banner" gives null.
        if (typeName.equals("banner")) type = ViooAdType.BANNER;
        else if (typeName.equals("nativeInters")) type = ViooAdType.NATIVE_INTERS;
        else if (typeName.equals("imageInters")) type = ViooAdType.IMAGE_INTERS;
        else if (typeName.equals("videoInters")) type = ViooAdType.VIDEO_INTERS;
        else if (typeName.equals("reward")) type = ViooAdType.REWARD;

        percent = percentInt;
        priority = isPriority;

        adList = new ArrayList<>();
    }
}
