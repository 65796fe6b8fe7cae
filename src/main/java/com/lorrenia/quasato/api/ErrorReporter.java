/*
 * Sends error reports to the server through the app's API client, as a lazily created process-wide
 * singleton. The report overloads narrow down to reportEntity. That method does nothing unless
 * GeneralConfig.enabled is set; otherwise it logs the report and sends it without waiting for the
 * result.
 */
package com.lorrenia.quasato.api;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.config.GeneralConfig;

import java.util.Map;

import org.json.JSONObject;

public final class ErrorReporter {
 
    private static final String TAG = ErrorReporter.class.getSimpleName();
    
    private static ErrorReporter instance;
    private QuasaToApiClient reporter;
    
    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized ErrorReporter getInstance() {
        if (null == instance) {
            instance = new ErrorReporter();
        }
        return instance;
    }
    
    private ErrorReporter() {
        // Grabs the application's API client once, when the singleton is built.
        if (null == reporter) {
            reporter = QuasaToApplication.getInstance().getApiClient();
        }
    }
    
    public void report(String errorCode) {
        report(errorCode, null);
    }
    
    @SuppressWarnings("rawtypes")
    public void report(String errorCode, Map params) {
        report(errorCode, "", params);
    }
    
    @SuppressWarnings("rawtypes")
    public void report(String errorCode, String errorMsg, Map params) {
        StringBuffer sb = new StringBuffer();
        // A null or empty map gives an empty params string; otherwise the map is serialised as one
        // JSON object.
        if (params != null && !params.keySet().isEmpty()) {
            sb.append(new JSONObject(params).toString());
        }
        reportEntity(errorCode, errorMsg, sb.toString());
    }
    
    public void reportEntity(String errorCode, String errorMsg, String params) {
        if (GeneralConfig.enabled) {
            LogUtils2.info(TAG, TAG + " errorCode:" + errorCode + ", errorMsg:" + errorMsg + ", params:" + params);
            // Subscribes while ignoring errors, so a failed report never reaches the caller.
            RxExtKt.subscribeIgnoringErrors(reporter.errorReport(new SMReportEntity(errorCode, errorMsg, params)));
        }
    }
}
