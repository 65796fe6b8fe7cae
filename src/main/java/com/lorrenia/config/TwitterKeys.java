package com.lorrenia.config;

/**
 * The app keys of the Twitter and Instagram sign-in. All are empty: the Twitter sign-in asks for
 * none, and Instagram's page fails as it would offline.
 */
public final class TwitterKeys {

    public static final TwitterKeys INSTANCE = new TwitterKeys();
    public static final TwitterKeys instance = INSTANCE;

    private TwitterKeys() {
    }

    public String getTwitterKey() {
        return "";
    }

    public String getTwitterSecret() {
        return "";
    }

    public String getAnalyticsKey() {
        return "";
    }
}
