/*
 * Holds one lazily created, process-wide BannerManager and applies visibility changes to its
 * banner view, doing nothing while that view is null.
 */
package com.velvanix.huawei.boot.ad.bannerAd;

import android.view.View;

/**
 * banner 显示控制
 */
public class BannerManager {
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a half-built
     * instance to another thread.
     */
    private static volatile BannerManager mInstance;
    private View bannerView;

    public static BannerManager getInstance() {
        if (mInstance == null) {
            synchronized (BannerManager.class) {
                if (mInstance == null) {
                    mInstance = new BannerManager();
                }
            }
        }

        return mInstance;
    }

    public void setVisible(int visibility) {
        if (bannerView != null) {
            bannerView.setVisibility(visibility);
        }
    }
}
