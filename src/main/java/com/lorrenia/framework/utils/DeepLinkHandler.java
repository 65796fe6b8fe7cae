/*
 * Routes a link string to the right screen. openUrlWithCode first sends "outer=true" webview links
 * to an external browser, then asks AppRouter to open the route, and only when that fails hands
 * http(s) links to one of AppRouter's web screens. Both router entry points pass the link through
 * normalizeUrl before routing. On success they store the link's promotion_id query value in the
 * shared static promotionId, which getPromotionId returns later.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.extensions.UriExtKt;

import java.util.Arrays;
import java.util.Map;

/**
 * 深度链接管理器，集中维护App内Deeplink协议处理
 */
public final class DeepLinkHandler {

    public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    /**
     * Static, so every caller shares it. It keeps the last non-empty promotion_id from a
     * successful route, and routing never clears it; only setPromotionId does.
     */
    private static String promotionId;

    /**
     * 返回之前设定的promotionId
     */
    public final String getPromotionId() {
        return promotionId;
    }

    /**
     * 设定promotionId
     */
    public final void setPromotionId(String promotionId) {
        DeepLinkHandler.promotionId = promotionId;
    }

    private DeepLinkHandler() {
    }

    public void openUrl(Context context, String url) {
        openUrlWithCode(context, url, null);
    }

    /**
     * An empty URL, or one that toUriOrNull cannot turn into a Uri, does nothing. A null
     * requestCode is passed on to AppRouter as it is.
     */
    public void openUrlWithCode(Context context, String url, Integer requestCode) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = UriExtKt.toUriOrNull(url);
            if (uri != null) {
                String outer = UriExtKt.getQueryParameterOrNull(uri, "outer");
                if ("true".equals(outer)) {
                    boolean flag = url.startsWith("sm://webview?");
                    if (flag) {
                        String urlString = UriExtKt.getQueryParameterOrNull(uri, "key_url");
                        if (urlString == null) {
                            urlString = "";
                        }
                        if (!TextUtils.isEmpty(urlString)) {
                            openInBrowser(context, urlString);
                        }
                        // Returns even when key_url is missing, so such a webview link never
                        // reaches the router.
                        return;
                    }
                }

                // 尝试由AppRouter处理
                boolean processed = tryOpenByRouter(context, url, requestCode);
                if (!processed) {
                    // Only links starting with "http" (so https too) get a web fallback; any other
                    // link the router refuses is dropped silently.
                    if (url.startsWith("http")) {
                        Uri newNameUri = UriExtKt.toUriOrNull(url);
                        if (newNameUri != null) {
                            String isNew = UriExtKt.getQueryParameterOrNull(newNameUri, "new");
                            // Only an explicit new=false picks openWebActivity; a missing or any
                            // other value picks openWebPage.
                            if ("false".equals(isNew)) {
                                AppRouter.openWebActivity(context, url);
                            } else {
                                AppRouter.openWebPage(context, url);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 尝试由AppRouter处理
     *
     * @param deeplinkUrl deeplink url，不要求已经自转换为新地址
     */
    public boolean tryOpenByRouter(Context context, String deeplinkUrl, Integer requestCode) {
        // 空值验证
        if (TextUtils.isEmpty(deeplinkUrl)) return false;

        // 调用openRoute方法，处理结果
        //noinspection ConstantConditions
        Boolean result = AppRouter.openRoute(context, normalizeUrl(deeplinkUrl), requestCode, null);
        // The promotion_id is read from the URL as given, not from the normalized one.
        if (result) {
            savePromotionId(deeplinkUrl);
        }
        return result;
    }

    /**
     * 合规的deeplink url带参调用
     *
     * @param deeplinkUrl     deeplink url，不要求已经自转换为新地址
     * @param otherParameters 其他参数
     */
    public boolean openUrlWithParams(Context context, String deeplinkUrl, Integer requestCode,
                                     Map<String, String> otherParameters) {
        // 空值验证
        if (TextUtils.isEmpty(deeplinkUrl)) {
            return false;
        }

        // 调用openRoute方法，处理结果
        //noinspection ConstantConditions
        Boolean result = AppRouter.openRoute(context, normalizeUrl(deeplinkUrl), requestCode, otherParameters);
        if (result) {
            savePromotionId(deeplinkUrl);
        }
        return result;
    }

    /**
     * An empty or missing promotion_id leaves the stored value as it was.
     */
    private void savePromotionId(String url) {
        String promotion_id = UriExtKt.getQueryParameterOrNull(UriExtKt.toUriOrNull(url), "promotion_id");
        if (!TextUtils.isEmpty(promotion_id)) {
            promotionId = promotion_id;
        }
    }

    /**
     * 验证给定URL的Scheme是否在支持列表中
     */
    public boolean isSupportedUrl(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        return isSupportedScheme(uri);
    }

    /**
     * 验证给定URI的Scheme是否在支持列表中
     */
    public boolean isSupportedScheme(Uri uri) {
        // The scheme must equal one of these strings exactly, so "HTTP" or a null URI gives false.
        return Arrays.asList("sm", "http", "https", "quasato").contains(uri != null ? uri.getScheme() : null);
    }

    /**
     * 外部浏览器模式打开URL
     */
    public boolean openInBrowser(final Context context, final String finalProtocol) {
        // Returns false for empty input, or when starting the ACTION_VIEW activity throws, for
        // example when no app can handle the URI.
        if (TextUtils.isEmpty(finalProtocol)) {
            // 无效数据
            return false;
        }
        try {
            Uri uri = Uri.parse(finalProtocol);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String normalizeUrl(String url) {
        Uri uri = UriExtKt.toUriOrNull(url);
        String deeplinkUrl = "";
        if (uri != null) {
            String host = uri.getHost();
            LogUtils2.logInfo("host = " + host);
            // special case: short link host
            deeplinkUrl = url;
            if (!TextUtils.isEmpty(host) && host.contains("m-link.app.example")) {
                deeplinkUrl = deeplinkUrl.replace("m-link.app.example/", "");
            }
        }

        return deeplinkUrl;
    }

}
