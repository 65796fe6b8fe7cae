/*
 * Turns record, upload and limit requests into router calls on the "app" module's /log paths. The
 * router's return value is discarded, and nothing happens if no module named app is registered.
 */
package com.lorrenia.framework.log;

import com.lorrenia.framework.router2.Router;

import java.util.Map;

public final class LogRecorder {
    public static final LogRecorder INSTANCE = new LogRecorder();

    private LogRecorder() {

    }

    public void recordLog(String page, String action, String element, String source, Map<String, ? extends Object> params) {
        Router.INSTANCE.routeByPath("app", "/log/recordLog", page, action, element, source, params);
    }

    public void uploadLog() {
        Router.INSTANCE.routeByPath("app", "/log/uploadLog");
    }

    public void setMaxRecordCount(int maxRecordCount) {
        Router.INSTANCE.routeByPath("app", "/log/updateMaxRecordCount", maxRecordCount);
    }
}
