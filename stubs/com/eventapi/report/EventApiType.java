// Stand-in for the event API's names (not rebuilt).
package com.eventapi.report;

public class EventApiType {
    public static final String adNativeInters = "adNativeInters";
    public static final String adNativeSplash = "adNativeSplash";
    public static final String adLoadEvent = "adLoadEvent";
    public static final String adLoadSuccessEvent = "adLoadSuccessEvent";
    public static final String adShowEvent = "adShowEvent";
    public static final String adClickEvent = "adClickEvent";
}
