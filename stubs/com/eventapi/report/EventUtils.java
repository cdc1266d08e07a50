// Stand-in for the event API (not rebuilt): each event is one log line under "AdEvent".
package com.eventapi.report;

import android.content.Context;
import android.util.Log;

import com.event.report.AdEventReportUtils;

public class EventUtils {
    public static void adEventApi(Context context, String adId, String adFrom, String adType, String event) {
        Log.i(AdEventReportUtils.TAG, "adEventApi adId=" + adId + " adFrom=" + adFrom + " adType=" + adType
                + " event=" + event);
    }
}
