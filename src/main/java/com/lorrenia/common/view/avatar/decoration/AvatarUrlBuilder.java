package com.lorrenia.common.view.avatar.decoration;

import com.lorrenia.framework.network.HttpClientFactory;

/** The address of an avatar decoration's picture on the server. */
public final class AvatarUrlBuilder {

    private AvatarUrlBuilder() {
    }

    public static String build(int decorationId) {
        return HttpClientFactory.getBaseUrl() + "/static/avatar/decoration/" + decorationId + ".png";
    }
}
