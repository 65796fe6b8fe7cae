/*
 * Fills in placeholders in each request URL before sending it. The URL-encoded forms of
 * {language}, {density} and {flavor} are replaced with the device's language-with-country, the
 * screen density and the configured app flavor.
 */
package com.lorrenia.framework.network.interceptor;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlPlaceholderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        // HttpUrl.toString gives the encoded URL, so braces appear as %7B and %7D, which is why
        // the encoded tokens are matched.
        String url = chain.request().url().toString();
        url = replacePlaceholders(url);
        // If a replacement produces text that isn't a valid URL, url(String) throws
        // IllegalArgumentException.
        requestBuilder.url(url);
        return chain.proceed(requestBuilder.build());
    }

    public static String replacePlaceholders(String linkUrl) {
        String newUrl = linkUrl;
        // Every occurrence of each token is replaced, and a URL without tokens comes back
        // unchanged.
        newUrl = newUrl.replace("%7Blanguage%7D", DeviceUtils.getLanguageWithCountry());
        newUrl = newUrl.replace("%7Bdensity%7D", DeviceUtils.getDensity());
        newUrl = newUrl.replace("%7Bflavor%7D", AppConfig.instance.getAppConfigData().getFlavor());
        return newUrl;
    }
}
