package com.lorrenia.quasato.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrenia.framework.network.model.ErrorMessageBean2;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.App;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

/**
 * App-wide helpers: the application context, toasts, the device's country and OS, the request path
 * values and the parsing of server error bodies.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static Context getAppContext() {
        return App.INSTANCE;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getApplicationContext() {
        return getAppContext();
    }

    /**
     * True for a debuggable build of the app.
     */
    public static int getUserLoginType() {
        return AppSettings.getUserLoginType();
    }

    public static int getLoginType() {
        return AppSettings.getUserLoginType();
    }

    public static boolean isDebug() {
        Context context = getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Upper-case ISO country of the SIM, else of the network, else of the default locale.
     */
    public static String getCountryCode() {
        String country = null;
        Context context = getAppContext();
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * Device and system, appended to the feedback mail subject.
     */
    public static String getFeedbackSuffix() {
        return Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /**
     * The {language} path value of the profile request.
     */
    public static String getProfileRequestParam() {
        return CommonParams.getUserId();
    }

    /**
     * The {density} path value of the profile request.
     */
    public static String getProfileRequestExtra() {
        return CommonParams.getAccessToken();
    }

    /**
     * The server's error_msg of an error body, or the body itself when it is not such JSON.
     */
    public static String parseErrorMessage(String errorBody) {
        if (TextUtils.isEmpty(errorBody)) {
            return "";
        }
        try {
            ErrorMessageBean2 bean = new Gson().fromJson(errorBody, ErrorMessageBean2.class);
            if (bean != null && !TextUtils.isEmpty(bean.errorMsg)) {
                return bean.errorMsg;
            }
        } catch (Exception e) {
            LogUtils2.debug("ToastHelper", "error body is not json: " + e.getMessage());
        }
        return errorBody;
    }

    /**
     * text with every case-insensitive occurrence of keyword in color.
     */
    public static Spanned highlightKeyword(String text, String keyword, int color) {
        return StringUtils.highlightKeywordInColor(text, keyword, color, true);
    }

    /**
     * mm:ss of a duration in milliseconds, e.g. 65000 gives "01:05".
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void reportException(Throwable throwable) {
        LogUtils2.error(throwable.getMessage());
        CrashReport.postCatchedException(throwable);
    }

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(String message) {
        show(getAppContext(), message);
    }

    public static void showToast(String message) {
        show(getAppContext(), message);
    }

    public static void showToast(int resId) {
        Context context = getAppContext();
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
