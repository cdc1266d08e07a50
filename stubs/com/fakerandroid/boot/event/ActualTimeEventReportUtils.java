// Stand-in for the shell's real-time behaviour reporting (not rebuilt): one log line under "AdEvent".
package com.fakerandroid.boot.event;

import android.content.Context;
import android.util.Log;

import com.event.report.AdEventReportUtils;

public class ActualTimeEventReportUtils {
    public static void behavioralAdClickedEvent(Context context) {
        Log.i(AdEventReportUtils.TAG, "behavioralAdClickedEvent from=" + context.getClass().getSimpleName());
    }
}
