/*
 * Keeps the Application handed to init in a static field; getApplication returns null until init
 * runs.
 */
package com.velvanix.huawei.boot.utils;

import android.app.Application;

public class ApplicationUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
