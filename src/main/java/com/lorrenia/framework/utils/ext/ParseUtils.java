package com.lorrenia.framework.utils.ext;

/** Number parsing with a default. */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** The number that text holds, 0 when it holds none. */
    public static int toIntOrZero(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
