package com.lorrenia.framework.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own fonts, kept in assets/fonts/&lt;name&gt;.ttf, each loaded once; a font that cannot be
 * loaded falls back to the default one.
 */
public final class FontUtils {

    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontUtils() {
    }

    public static synchronized Typeface getTypeface(String name, Context context) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            cache.put(name, typeface);
        }
        return typeface;
    }
}
