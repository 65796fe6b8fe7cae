package com.prirara.module.sdk.tools;

/**
 * Numbers read from text, with a default for what cannot be read.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            return text == null ? defaultValue : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A score out of max brought to a score out of scale, e.g. 8 of 10 to 4.0 of 5; a max of 0
     * or less keeps the score, capped at scale.
     */
    public static float scaleScore(float score, float max, float scale) {
        float result = max > 0 ? score * scale / max : score;
        return Math.max(0f, Math.min(result, scale));
    }
}
