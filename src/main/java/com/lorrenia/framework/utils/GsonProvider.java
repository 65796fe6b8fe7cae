package com.lorrenia.framework.utils;

import com.google.gson.Gson;

/**
 * The one Gson the app shares, so that every parse and every serialisation uses the same rules.
 */
public class GsonProvider {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }
}
