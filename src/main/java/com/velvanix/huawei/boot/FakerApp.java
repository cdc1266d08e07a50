/*
 * Registers the Application with ApplicationUtils on creation, then sets isLoad, which the ad code
 * checks before changing the banner flag.
 */
package com.velvanix.huawei.boot;

import android.app.Application;

import com.velvanix.huawei.boot.utils.ApplicationUtils;

/**
 * 应用入口
 */
public class FakerApp extends Application {
    //广告模块已加载，插屏可以调整banner
    public static boolean isLoad;
    //banner 当前是否显示
    public static boolean isLoadBanner;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtils.init(this);
        isLoad = true;
    }
}
