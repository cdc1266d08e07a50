package com.velvanix.huawei.boot.ad.nativeAd;

/**
 * 加载结果回调
 */
public interface NativeAdCallBack {
    //当前广告加载失败
    void onFailed();

    //当前广告关闭
    void onAdClose();

    //当前广告展示
    void onShow();
}
