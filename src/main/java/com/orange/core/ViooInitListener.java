package com.orange.core;

/*
 初始化回传接口

功能：监听渠道初始化的结果（true和false）

使用：初始化的时候
ViooInitListener mInitListener = new ViooInitListener() {
    @Override
    public void initResult(boolean isSuccessful) {

    }
};
ViooChannel.getInstance().init(this,mInitListener);
 */
public interface ViooInitListener {
    /**
     * Called with the channel or ad SDK init result; may be called from a non-UI thread.
     */
    void initResult(boolean isSuccessful);
}
