/*
 * Rewrites every outgoing OkHttp request so that its URL carries shared query parameters before
 * the chain continues. When LiveSdk holds a non-empty session token, the current user id and the
 * token are appended as uid and sid. Client and device details from DeviceInfo, DeviceUtils and
 * LiveSdk are then appended on every call. The original method and body are reused, so only the
 * URL changes.
 */
package com.lorrenia.live.network.interceptor;

import android.text.TextUtils;

import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.device.DeviceInfo;
import com.lorrenia.quasato.user.UserManager;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http公共参数拦截器
 */
public final class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request oldRequest = chain.request();

        // 添加新的参数
        HttpUrl.Builder modifiedUrlBuilder = oldRequest.url()
                .newBuilder()
                .host(oldRequest.url().host())
                .port(oldRequest.url().port());

        //Add SessionToken && UserID
        String sessionToken = LiveSdk.getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            // A non-empty token with no current user id ends the call with a NullPointerException
            // rather than sending a request without uid.
            String currentUserId = UserManager.INSTANCE.getCurrentUserId();
            if (currentUserId == null) {
                Intrinsics.throwNpe();
            }
            modifiedUrlBuilder.addQueryParameter("uid", currentUserId);
            modifiedUrlBuilder.addQueryParameter("sid", sessionToken);
        }

        //Add Client Info
        modifiedUrlBuilder.addQueryParameter("ua", DeviceInfo.model)
                .addQueryParameter("devi", DeviceInfo.androidId)
                .addQueryParameter("imei", DeviceInfo.imei)
                .addQueryParameter("imsi", DeviceInfo.imsi)
                .addQueryParameter("conn", DeviceInfo.carrier)
                .addQueryParameter("osversion", DeviceInfo.osVersion)
                .addQueryParameter("ver", String.valueOf(DeviceUtils.getVersionCode()))
                .addQueryParameter("vername", DeviceUtils.getChannel())
                .addQueryParameter("os", "android")
                .addQueryParameter("app", LiveSdk.getPackageName())
                .addQueryParameter("proto", "2.0");

        // newBuilder keeps the original headers, and the request is rebuilt with the new URL.
        Request newRequest = oldRequest.newBuilder()
                .method(oldRequest.method(), oldRequest.body())
                .url(modifiedUrlBuilder.build())
                .build();
        Response response = chain.proceed(newRequest);
        return response;
    }
}
