package com.velvanix.huawei.boot.utils;

import com.velvanix.huawei.boot.R;

public class CommUtils {
    /**
     * While this is false the splash's skip label takes taps.
     */
    public static boolean isClickSplashValid() {
        return ApplicationUtils.getApplication().getResources().getBoolean(R.bool.click_splash_valid);
    }
}
