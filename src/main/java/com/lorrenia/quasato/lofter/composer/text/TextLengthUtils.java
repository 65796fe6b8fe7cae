package com.lorrenia.quasato.lofter.composer.text;

/**
 * The length of a text as the user sees it: one for each character, an emoji included.
 */
public final class TextLengthUtils {

    private TextLengthUtils() {
    }

    public static int getTextLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        return Character.codePointCount(text, 0, text.length());
    }
}
