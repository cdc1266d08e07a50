/*
 * Converts dp to pixels rounded to the nearest integer: 320 dp at density 2 gives 640.
 */
package com.velvanix.huawei.boot.utils;

import android.content.Context;

public class DensityTool {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
