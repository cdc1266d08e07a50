// Stand-in for the ad event reporting (not rebuilt): each event is one log line under "AdEvent".
package com.event.report;

import android.util.Log;

public class AdEventReportUtils {
    public static final String TAG = "AdEvent";

    public static void requestStartNativeAd(String adId, String adFrom) {
        report("requestStartNativeAd", adId, adFrom);
    }

    public static void requestSuccessNativeAd(String adId, String adFrom) {
        report("requestSuccessNativeAd", adId, adFrom);
    }

    public static void requestFailNativeAd(String adId, String adFrom, String errorCode) {
        report("requestFailNativeAd", adId, adFrom + " errorCode=" + errorCode);
    }

    public static void adExposedNativeAd(String adId, String adFrom) {
        report("adExposedNativeAd", adId, adFrom);
    }

    public static void adClickNativeAd(String adId, String adFrom) {
        report("adClickNativeAd", adId, adFrom);
    }

    private static void report(String event, String adId, String adFrom) {
        Log.i(TAG, event + " adId=" + adId + " adFrom=" + adFrom);
    }
}
