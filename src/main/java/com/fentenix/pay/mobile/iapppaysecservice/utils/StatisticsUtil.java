/*
 * Logs an event at info level as its id and parameter map, leaving out a null map.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

import java.util.Map;

/**
 * 统计事件：记到 Android 日志中
 */
public class StatisticsUtil {
    public static void onEvent(String eventId, Map<String, String> params) {
        Log.i("StatisticsUtil", "event " + eventId + (params == null ? "" : " " + params));
    }
}
