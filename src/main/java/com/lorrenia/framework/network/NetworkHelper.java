package com.lorrenia.framework.network;

import com.lorrenia.framework.router2.Router;

import okhttp3.Request;

/**
 * What the app adds to every request that the framework cannot know itself: the start of the
 * User-Agent and the request's Authorization (the signed-in account's signature). The app module
 * answers them on the paths "/network/userAgent" and "/network/authorization"; without an answer
 * they are "".
 */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    public static String getUserAgentPrefix() {
        Object agent = Router.INSTANCE.routeByPath("app", "/network/userAgent");
        return agent instanceof String ? (String) agent : "";
    }

    public static String getAuthorization(Request request) {
        Object authorization = Router.INSTANCE.routeByPath("app", "/network/authorization", request);
        return authorization instanceof String ? (String) authorization : "";
    }
}
