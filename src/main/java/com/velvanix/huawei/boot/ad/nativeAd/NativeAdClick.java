/*
 * Callback that a native ad template calls when its close control is used.
 */
package com.velvanix.huawei.boot.ad.nativeAd;

/**
 * 广告关闭按钮回调
 */
public interface NativeAdClick {
    void onAdClose();
}
