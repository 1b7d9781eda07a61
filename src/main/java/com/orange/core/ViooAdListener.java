package com.orange.core;

/*
 广告回传接口

功能：监听广告在展示过程中的事件（被点击、被关闭）

使用：初始化回传
ViooAdListener mAdCallback = new ViooAdListener() {
    @Override
    public void onEvent(String adType) {
    }
    @Override
    public void onClose(boolean successfulView) {
    }
    @Override
    public void onError(String errorMsg) {
    }
};

调用:把回传传入，在使用时回传相关事件
ViooAdManager.getInstance().openAd(positionName, mAdCallback);
 */
public interface ViooAdListener {
    /**
     * Receives event names reported while an ad is shown, such as a click.
     */
    void onEvent(String eventName);
    /**
     * True only when the ad was watched to the end; a refused open also reports false.
     */
    void onClose(boolean successfulView); //是否观看完成
    void onError(String errorMsg);
}
