package com.orange.core;

/**
 * A channel-neutral ad type; ads are matched to configured items by comparing these values.
 */
public enum ViooAdType {
    /**
       自定义广告的种类（真实的广告类型由对应渠道的具体广告实体类复制，当前只是一个标准的对应广告格式的类型，便于调用的时候快速更改），
       广告类型：
       BANNER banner广告,
       INTERSTITIAL 插屏（一般指只剩广告展示，没有视频广告在内）,
       IMAGE_INTERS 图片插屏广告,
       VIDEO_INTERS 视频插屏广告
       REWARD 奖励广告,
       NATIVE_INTERS 原生插屏广告,
    */
    BANNER,INTERSTITIAL,IMAGE_INTERS,VIDEO_INTERS,REWARD,NATIVE_INTERS
}
