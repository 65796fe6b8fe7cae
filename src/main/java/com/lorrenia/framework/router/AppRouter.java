/*
 * Exposes cross-module calls as static methods. Each forwards its arguments to
 * Router.INSTANCE.routeByPath under the module key "app" or "user" and a path, then converts the
 * untyped result. Booleans read as false when null. Locale, Fragment and SpannableStringBuilder
 * results become null when they are of another type. String and Long results are cast and fall
 * back to "" or 0L only when the cast fails, so a null result comes back as null.
 */
package com.lorrenia.framework.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.lorrenia.framework.router2.Router;

import java.util.Locale;
import java.util.Map;

/**
 * Router 统一管理跨模块调用
 *
 */

public class AppRouter {

    /**
     * 是否开启API日志打印输出
     */
    public static boolean isApiLoggingEnabled() {
        Object result = Router.INSTANCE.routeByPath("app", "/config/enableApiLogging");
        // A non-null result that is not a Boolean throws ClassCastException to the caller.
        return result != null && (boolean) result;
    }

    /**
     * 载入用户联系人
     */
    public static Object loadPhoneContacts() {
        // The result is returned unconverted, for the caller to interpret.
        return Router.INSTANCE.routeByPath("app", "/loadPhoneContacts");
    }

    /**
     * 设备本地化
     */
    public static Locale getDeviceLocale() {
        Object result = Router.INSTANCE.routeByPath("app", "/getDeviceLocale");
        // The instanceof check turns any other type, null included, into null instead of a
        // ClassCastException.
        result = result instanceof Locale ? ((Locale) result) : null;
        return (Locale) result;
    }

    /**
     * WebPageFragment
     */
    public static Fragment getWebPageFragment(String url) {
        Object result = Router.INSTANCE.routeByPath("app", "/getWebPageFragment", url);
        result = result instanceof Fragment ? ((Fragment) result) : null;
        return (Fragment) result;
    }

    /**
     * 金币
     */
    public static Long getGold() {
        Object result = Router.INSTANCE.routeByPath("app", "/getGold");
        Long gold;
        try {
            // Only a result of another type takes the fallback: an Integer 5 gives 0L, while null
            // passes the cast and is returned as null.
            gold = (Long) result;
        } catch (Exception e) {
            gold = 0L;
        }
        return gold;
    }

    /**
     * 设置金币
     */
    public static void setGold(long gold) {
        // The long is boxed to Long for the router's variable arguments.
        Router.INSTANCE.routeByPath("app", "/setGold", gold);
    }

    /**
     * 打开服务条款
     */
    public static void openTermsOfService(Context context) {
        Router.INSTANCE.routeByPath("app", "/web/termsofservice", context);
    }

    /**
     * 打开隐私政策
     */
    public static void openPrivacyPolicy(Context context) {
        Router.INSTANCE.routeByPath("app", "/web/privacypolicy", context);
    }

    /**
     * openWebPage
     */
    public static void openWebPage(Context content, String url) {
        // Takes the same arguments as openWebActivity but is routed to a different path.
        Router.INSTANCE.routeByPath("app", "/web/webpage", content, url);
    }

    /**
     * openWebActivity
     *
     * @param content 上下文
     * @param url 路径
     */
    public static void openWebActivity(Context content, String url) {
        Router.INSTANCE.routeByPath("app", "/web/webactivity", content, url);
    }

    /**
     * 查看图片
     */
    public static void launchImageViewer(Context context, Uri uri) {
        Router.INSTANCE.routeByPath("app", "/launchImageViewer", context, uri);
    }

    /**
     * 启动音频/视频选择
     */
    public static void launchRecordSelector(Activity activity, int requestId, int type) {
        // requestId and type are boxed and forwarded in order; any result is discarded.
        Router.INSTANCE.routeByPath("app", "/launchRecordSelector", activity, requestId, type);
    }

    /**
     * 检测存储空间是否已满
     */
    public static boolean checkFull(Activity activity, boolean isNeedJumpToClearCache, boolean finishActivity) {
        Object result = Router.INSTANCE.routeByPath("app", "/checkFull", activity, isNeedJumpToClearCache,
                finishActivity);
        // A null result reads as false; both flags are forwarded for the handler to act on.
        return result != null && (boolean) result;
    }

    /**
     * Whether a user is signed in. When none is, the login page opens (jumpToLogin) and the
     * activity finishes (finishActivity).
     */
    public static boolean checkLogin(Activity activity, boolean jumpToLogin, boolean finishActivity) {
        Object result = Router.INSTANCE.routeByPath("app", "/checkLogin", activity, jumpToLogin, finishActivity);
        // A null result reads as not signed in; a non-Boolean result throws ClassCastException.
        return result != null && (boolean) result;
    }

    /**
     * 设置PowerInfo SDK版本号
     */
    public static void setPowerInfoSdkVersionCode(String code) {
        Router.INSTANCE.routeByPath("app", "/setPowerInfoSDKVersionCode", code);
    }

    /**
     * 录音文件路径
     */
    public static String getRecordDirPath(Activity context, String code) {
        Object result = Router.INSTANCE.routeByPath("app", "/getRecordDirPath", context, code);
        String path;
        try {
            // Null passes the cast and is returned as is; "" is returned only when the result is
            // not a String. The String getters below follow this same rule.
            path = (String) result;
        } catch (Exception e) {
            path = "";
        }
        return path;
    }

    /**
     * 获取用户ID
     */
    public static String getUserId() {
        // Served under the "user" module key, as are the two language getters that follow.
        Object result = Router.INSTANCE.routeByPath("user", "/getUserId");
        String id;
        try {
            id = (String) result;
        } catch (Exception e) {
            id = "";
        }
        return id;
    }

    /**
     * 获取当前语言代码
     */
    public static String getContentLanguageCode() {
        Object result = Router.INSTANCE.routeByPath("user", "/getContentLanguageCode");
        String contentLanguage;
        try {
            contentLanguage = (String) result;
        } catch (Exception e) {
            contentLanguage = "";
        }
        return contentLanguage;
    }

    /**
     * 获取当前语言
     */
    public static String getContentLanguage() {
        Object result = Router.INSTANCE.routeByPath("user", "/getContentLanguage");
        String contentLanguage;
        try {
            contentLanguage = (String) result;
        } catch (Exception e) {
            contentLanguage = "";
        }
        return contentLanguage;
    }

    /**
     * 跳转到VIP
     */
    public static void jumpToVip(Context context) {
        Router.INSTANCE.routeByPath("app", "/jumpToVip", context);
    }

    /**
     * 跳转到钻石购买
     */
    public static void jumpToDiamonds(Context context, int origin) {
        Router.INSTANCE.routeByPath("app", "/jumpToDiamondsActivity", context, origin);
    }

    /**
     * 设置语言并重置应用
     */
    public static void setLanguageResetApp(Context context, Locale mLocale) {
        Router.INSTANCE.routeByPath("app", "/setLanguageResetApp", context, mLocale);
    }

    /**
     * 打开网页
     */
    public static void launchWeb(Context context, String url) {
        Router.INSTANCE.routeByPath("app", "/launchWeb", context, url);
    }

    /**
     * 判断APP是否在前台
     */
    public static boolean isAppInForeground() {
        Object result = Router.INSTANCE.routeByPath("app", "/app/isAppInForeground");
        // A null result reads as not in the foreground.
        return result != null && (boolean) result;
    }

    /**
     * 显示文本替换成span显示
     */
    public static SpannableStringBuilder replaceHashAtTagWithSpan(String content, Context fragment, int normal, int
            promise) {
        Object resultTexts = Router.INSTANCE.routeByPath("app", "/replaceHashAtTagToSpanText", content, fragment,
                normal, promise);
        // Null when the handler returns anything but a SpannableStringBuilder, so callers must
        // handle a missing span text.
        resultTexts = resultTexts instanceof SpannableStringBuilder ? (SpannableStringBuilder) resultTexts : null;
        return (SpannableStringBuilder) resultTexts;
    }

    /**
     * 上报错误
     */
    public static void postCaughtException(Throwable throwable) {
        if (throwable == null)
            return;
        Router.INSTANCE.routeByPath("app", "/postCatchedException", throwable);
    }

    /**
     * 上报错误
     */
    public static void reportError(String action, Map params) {
        // The overloads chain: reportError("upload", {code=3}) routes "upload", "" and "{code=3}"
        // to /errorReport.
        reportError(action, "", params);
    }

    /**
     * 上报错误
     */
    public static void reportError(String action, String errorMsg, Map params) {
        // A null map is sent as "", any other map as its toString() text.
        reportError(action, errorMsg, params != null ? params.toString() : "");
    }

    /**
     * 上报错误
     */
    public static void reportError(String action, String errorMsg, String params) {
        // Through every overload, a report whose action is null or "" is dropped before routing.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Router.INSTANCE.routeByPath("app", "/errorReport", action, errorMsg, params);
    }

    /**
     * 跳转到年龄
     */
    public static void jumpToAge(Context context, boolean needToast, int origin) {
        Router.INSTANCE.routeByPath("app", "/jumpToAge", context, needToast, origin);

    }

    /**
     * 跳转到开发者界面
     */
    public static void jumpToDevelopActivity(Context context) {
        Router.INSTANCE.routeByPath("app", "/jumpToDevelopActivity", context);
    }

    /**
     * 跳转到主页
     */
    public static void jumpToMain(Context context) {
        Router.INSTANCE.routeByPath("app", "/jumpToMain", context);
    }

    /**
     * 跳转到用户举报界面
     */
    public static void jumpToReport(Context context, int reportType, String sourceId) {
        // A fixed 0 follows sourceId as a fourth argument.
        Router.INSTANCE.routeByPath("app", "jumpToReport", context, reportType, sourceId, 0);
    }

    /**
     * 注册路由
     */
    public static void registerRoute(com.quavarex.url.Route route, boolean needLogin) {
        // Exceptions from routing are printed and swallowed, not passed on to the caller.
        try {
            Router.INSTANCE.routeByPath("app", "/registerRoute", route, needLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开路由
     */
    public static Boolean openRoute(Context context, String url, Integer requestCode, Map<String, String> data) {
        boolean isSuccess = false;
        try {
            Object result = Router.INSTANCE.routeByPath("app", "/openRoute", context, url, requestCode, data);
            // A null result fails unboxing with NullPointerException and a non-Boolean fails with
            // ClassCastException. Both are caught, so the method returns false and never null.
            isSuccess = true == ((boolean) result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 上报网关之前上报失败的一些数据
     */
    public static void reportGatewayError(int stage, Map<String, Object> errorMap) {
        // The null check comes first, so isEmpty() is never called on a null map.
        if (errorMap == null || errorMap.isEmpty()) {
            return;
        }
        Router.INSTANCE.routeByPath("app", "/gatewayErrorReport", stage, errorMap);
    }

    /**
     * 获取GAID
     */
    public static String getGaid() {
        Object res = Router.INSTANCE.routeByPath("app", "/getGAID");
        String gaid;
        try {
            // Same cast rule as getRecordDirPath: null passes through, and a non-String gives "".
            gaid = (String) res;
        } catch (Exception e) {
            gaid = "";
        }
        return gaid;
    }

    /**
     * 获取AppsFlyerUid
     */
    public static String getAppsFlyerUid() {
        Object res = Router.INSTANCE.routeByPath("app", "/getAppsFlyerUID");
        String uid;
        try {
            // Same fallback as the getter above.
            uid = (String) res;
        } catch (Exception e) {
            uid = "";
        }
        return uid;
    }
}
