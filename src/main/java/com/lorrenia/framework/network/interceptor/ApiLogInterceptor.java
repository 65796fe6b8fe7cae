/*
 * Times each call through the OkHttp chain and reports it as an API request event. Per-request
 * hints come from the request headers OpApiName, OpResSize and OpAutoRetry. The status, protocol,
 * server request time and retry count come from the response. The same reporting block runs
 * whether proceed returns or throws. On failure the exception class name is reported in place of a
 * status code, and the throwable is rethrown after reporting. A call is reported when the response
 * allows it and remote config agrees, or when AppRouter has API logging on and the request names
 * its API.
 */
package com.lorrenia.framework.network.interceptor;

import android.text.TextUtils;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.config.RemoteConfigManager;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.GsonProvider;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Wall-clock start in ms; it is also reported in whole seconds as startTime / 1000, so
        // 12345 ms becomes 12.
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        HttpUrl url = null;
        if (request != null) {
            url = request.url();
        }
        String host = "";
        String params = "";
        String opApiName = "";
        int retryCount = 0;
        boolean autoRetry = false;
        if (request != null) {
            try {
                // Boolean.valueOf gives false for a missing header or for any text other than
                // "true" (ignoring case), so auto retry is off unless the header says so.
                autoRetry = Boolean.valueOf(request.header("OpAutoRetry")).booleanValue();
            } catch (Exception e) {
            }
        }
        // Stays -1 when OpResSize is missing or is not a valid long.
        long responseLength = -1;
        if (url != null) {
            host = url.host();
            params = url.query();
            opApiName = request.header("OpApiName");
            String resSize = request.header("OpResSize");
            if (!TextUtils.isEmpty(resSize)) {
                try {
                    responseLength = Long.parseLong(resSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        chain.connection();
        // Overwritten with the HTTP code after a response, or with the exception class name on
        // failure.
        String proceedStatus = "deadbeaf";
        String errorMsg = "";
        Response response = null;
        String protocol = "";
        boolean logSupportQuic = false;
        boolean logNeedReport = false;
        long rtt = -1;
        long totalCost;
        try {
            try {
                response = chain.proceed(request);
                if (response != null) {
                    StringBuilder statusText = new StringBuilder();
                    statusText.append("");
                    // The status is the code as text, so a 200 response reports "200".
                    statusText.append(response.code());
                    proceedStatus = statusText.toString();
                    // Each header parse below can throw; for example, a missing x-request-time
                    // makes parseFloat fail. The catch then keeps the defaults for every later
                    // value, so retryCount is only read when all earlier headers parsed.
                    try {
                        protocol = response.protocol().name();
                        LogUtils2.logDebug("LogProtocol: " + protocol);
                        logSupportQuic = Boolean.parseBoolean(response.header("X-Allow-Report-Api-Log"));
                        LogUtils2.logDebug("LogSupportQuic: " + logSupportQuic);
                        logNeedReport = Boolean.parseBoolean(response.header("X-Allow-Report-Api-Log"));
                        LogUtils2.logDebug("LogNeedReport: " + logNeedReport);
                        // The header is taken as seconds and converted to ms, so "0.25" becomes
                        // 250.
                        rtt = (long) (Float.parseFloat(response.header("x-request-time")) * 1000.0f);
                        StringBuilder rttLine = new StringBuilder();
                        rttLine.append(request.url().host());
                        rttLine.append(" ");
                        rttLine.append(response.protocol().name());
                        rttLine.append(" LogRTT: ");
                        rttLine.append(rtt);
                        LogUtils2.logDebug(rttLine.toString());
                        // RetryInterceptor sets this response header to its attempt count when it
                        // made more than one attempt; it defaults to "0".
                        retryCount = Integer.parseInt(response.header("OpAutoRetry", "0"));
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                // When the request asked for auto retry, a failed call is reported as 3 retries
                // regardless of how many attempts were really made.
                if (autoRetry) {
                    retryCount = 3;
                }
                proceedStatus = e.getClass().getName();
                errorMsg = e.getMessage();
                // Rethrown so the outer catch can report the failure before it propagates.
                throw e;
            }
        } catch (Throwable throwable) {
            // Failure path; it repeats the reporting of the success path below, then rethrows.
            totalCost = System.currentTimeMillis() - startTime;
            if (response != null) {
                LogUtils2.logDebug("LogTotalCost: " + totalCost);
                StringBuilder headersLine = new StringBuilder();
                headersLine.append("response:::");
                headersLine.append(GsonProvider.getGson().toJson(response.headers()));
                LogUtils2.logDebug(headersLine.toString());
            }
            // Report when both the response flag and the remote config allow it, or when global
            // API logging is on and OpApiName is set.
            if (isReportEnabled(logNeedReport) || (AppRouter.isApiLoggingEnabled() && !TextUtils.isEmpty(opApiName))) {
                if (AppConfig.instance.isDebug()) {
                    // Locking on this instance keeps the multi-line debug dump of one call from
                    // interleaving with another call's dump.
                    synchronized (this) {
                        if (!TextUtils.isEmpty(opApiName)) {
                            LogUtils2.logDebug("LoggingInterceptor", "Start request ...");
                            LogUtils2.logDebug("LoggingInterceptor", "  " + url);
                            LogUtils2.logDebug("LoggingInterceptor", "  api name:" + opApiName);
                            LogUtils2.logDebug("LoggingInterceptor", "  host:" + host);
                            LogUtils2.logDebug("LoggingInterceptor", "  params:" + params);
                            LogUtils2.logDebug("LoggingInterceptor", "  response total time:" + totalCost);
                            LogUtils2.logDebug("LoggingInterceptor", "  Response cod:" + proceedStatus);
                            LogUtils2.logDebug("LoggingInterceptor", "  Resource size:" + responseLength);
                            LogUtils2.logDebug("LoggingInterceptor", "  Retry count:" + retryCount);
                        }
                    }
                }
                EventLogger.getInstance().logApiRequest(opApiName, host, params, startTime / 1000, totalCost, proceedStatus, responseLength, retryCount, errorMsg, protocol, logSupportQuic, rtt);
            }
            // The original throwable continues up the chain unchanged.
            throw throwable;
        }
        // Success path; measured after proceed returns, so the time includes every interceptor
        // further down the chain.
        totalCost = System.currentTimeMillis() - startTime;
        if (response != null) {
            LogUtils2.logDebug("LogTotalCost: " + totalCost);
            StringBuilder headersLine = new StringBuilder();
            headersLine.append("response:::");
            headersLine.append(GsonProvider.getGson().toJson(response.headers()));
            LogUtils2.logDebug(headersLine.toString());
        }
        if (isReportEnabled(logNeedReport) || (AppRouter.isApiLoggingEnabled() && !TextUtils.isEmpty(opApiName))) {
            if (AppConfig.instance.isDebug()) {
                synchronized (this) {
                    if (!TextUtils.isEmpty(opApiName)) {
                        LogUtils2.logDebug("LoggingInterceptor", "Start request ...");
                        LogUtils2.logDebug("LoggingInterceptor", "  " + url);
                        LogUtils2.logDebug("LoggingInterceptor", "  api name:" + opApiName);
                        LogUtils2.logDebug("LoggingInterceptor", "  host:" + host);
                        LogUtils2.logDebug("LoggingInterceptor", "  params:" + params);
                        LogUtils2.logDebug("LoggingInterceptor", "  response total time:" + totalCost);
                        LogUtils2.logDebug("LoggingInterceptor", "  Response cod:" + proceedStatus);
                        LogUtils2.logDebug("LoggingInterceptor", "  Resource size:" + responseLength);
                        LogUtils2.logDebug("LoggingInterceptor", "  Retry count:" + retryCount);
                    }
                }
            }
            EventLogger.getInstance().logApiRequest(opApiName, host, params, startTime / 1000, totalCost, proceedStatus, responseLength, retryCount, errorMsg, protocol, logSupportQuic, rtt);
        }
        // The response is returned unchanged; nothing here consumes its body.
        return response;
    }

    /**
     * Both the response's X-Allow-Report-Api-Log flag and the remote boolean
     * "allow_report_api_log" must be true.
     */
    private boolean isReportEnabled(boolean isApiNeedReport) {
        return isApiNeedReport && RemoteConfigManager.getInstance().getBoolean("allow_report_api_log");
    }
}
