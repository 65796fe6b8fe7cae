/*
 * Keeps a fixed list of device models and reports whether a given model matches one of them,
 * ignoring case.
 */
package com.lorrenia.quasato.audio2;

import java.util.ArrayList;
import java.util.List;

public class ModelFilter {
    private static List<String> models = new ArrayList<String>();

    static {
        models.add("GT-I9505");
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static boolean isBlacklistedModel(String buildModle) {
        for (int i = 0; i < models.size(); i++) {
            if (buildModle.equalsIgnoreCase(models.get(i))) {
                return true;
            }
        }
        return false;
    }
}
