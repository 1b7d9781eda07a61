package com.orange.core;

/**
 * DISPLAYING is the state checked to block overlapping ads and to choose which ads to close.
 */
public enum ViooAdState {
    //        自定义广告状态，LOADING  正在加载中，LOAD_SUCCESS加载成功，LOAD_FAILD加载失败
    //        DISPLAYING 正在被展示，CLOSED被关闭（一般的广告没有此状态， NATIVE_INTERS原生插屏）
    LOADING,LOAD_SUCCESS,LOAD_FAILD,DISPLAYING,CLOSED
}
