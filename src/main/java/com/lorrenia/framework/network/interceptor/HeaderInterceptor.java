/*
 * Copies each request with locale, device and identity headers before passing it on. Most values
 * go through isValidHeaderValue first, and the header is skipped when the value fails. User-Agent
 * instead falls back to a fixed string, and Accept and Content-Type are always set to JSON.
 * Because header() replaces any header of the same name, these values override what the caller
 * set. A session id, made randomly once per class load, seeds the unique-key header.
 */
package com.lorrenia.framework.network.interceptor;

import android.text.TextUtils;

import com.lorrenia.framework.network.NetworkHelper;
import com.lorrenia.framework.network.UserAgentProvider;
import com.lorrenia.framework.signature.SMValidater;
import com.lorrenia.framework.utils.DeviceUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    /**
     * A random UUID with its dashes removed (32 hex characters), shared by all instances for as
     * long as the class is loaded.
     */
    private static final String sessionId = generateUuid().replace("-", "");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = buildHeaders(request);
        return chain.proceed(newRequest);
    }

    public Request buildHeaders(Request request) {
        Request.Builder newBuilder = request.newBuilder();
        String countryCode = DeviceUtils.getCountryCode();
        if (isValidHeaderValue(countryCode)) {
            // The same country code is sent again below under "country".
            newBuilder = newBuilder.header("X-AppEngine-Country", countryCode);
        }
        String languageCodeWithCountry = DeviceUtils.getLanguageWithCountry();
        if (isValidHeaderValue(languageCodeWithCountry)) {
            // One value is sent under both header names.
            newBuilder = newBuilder.header("app-language", languageCodeWithCountry).header("locale", languageCodeWithCountry);
        }
        String contentLanguage = DeviceUtils.getContentLanguage();
        if (isValidHeaderValue(contentLanguage)) {
            newBuilder = newBuilder.header("X-Content-Language", contentLanguage);
        }
        String region = DeviceUtils.getCountryCode();
        if (isValidHeaderValue(region)) {
            newBuilder = newBuilder.header("country", region);
        }
        String cpuAbi = DeviceUtils.getCpuAbi();
        if (isValidHeaderValue(cpuAbi)) {
            newBuilder = newBuilder.header("cpu-abi", cpuAbi);
        }
        String uniqueKey = generateUniqueKey();
        if (isValidHeaderValue(uniqueKey)) {
            newBuilder = newBuilder.header("unique-key", uniqueKey);
        }
        // When the prefix and suffix together give an empty or invalid value, the fixed fallback
        // is used.
        String userAgent = NetworkHelper.getUserAgentPrefix() + UserAgentProvider.getUserAgentSuffix();
        if (!isValidHeaderValue(userAgent)) {
            userAgent = "default-sm-ua";
        }
        newBuilder = newBuilder.header("User-Agent", userAgent);
        // Request.Builder mutates itself, so dropping the returned builder still applies these
        // headers.
        newBuilder.header("Accept", "application/json").header("Content-Type", "application/json");
        String authorization = NetworkHelper.getAuthorization(request);
        if (!TextUtils.isEmpty(authorization) && isValidHeaderValue(authorization)) {
            newBuilder.header("Authorization", authorization);
        }
        byte[] vid = SMValidater.qmVid();
        // A null or empty vid leaves the qmvid header out.
        if (vid != null && vid.length > 0) {
            newBuilder.header("qmvid", bytesToHex(vid));
        }
        return newBuilder.build();
    }

    /**
     * Lowercase, two characters per byte: {0x0A, (byte) 0xFF} becomes "0aff". The & 255 maps
     * negative bytes to 0–255 before formatting.
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        for (byte value : bytes) {
            String hex = Integer.toHexString(value & 255);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            result = result + hex;
        }
        return result;
    }

    // Header values may only hold printable ASCII characters and tabs
    private boolean isValidHeaderValue(String value) {
        boolean valid = false;
        // Null or empty values are invalid.
        if (!TextUtils.isEmpty(value)) {
            int length = value.length();
            for (int i = 0; i < length; i++) {
                char ch = value.charAt(i);
                // "en-US" passes, but a value containing a newline (10) or 'é' (233) fails on its
                // first such character.
                if ((ch <= 31 && ch != 9) || ch >= 127) {
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Session id, then nanoTime, then a number. StringBuilder doesn't override hashCode, so the
     * appended number is the builder's identity hash, not a hash of its text.
     */
    private String generateUniqueKey() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sessionId);
        stringBuilder.append(System.nanoTime());
        stringBuilder.append(stringBuilder.hashCode());
        return stringBuilder.toString();
    }

    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
