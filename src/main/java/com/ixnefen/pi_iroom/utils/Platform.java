/*
 * Keeps a process-wide platform string, set through setPlatform, which carries an Objective-C
 * selector name for j2objc.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;

public class Platform {
    private static String platform;

    @ObjectiveCName("setPlatform:")
    public static void setPlatform(String p) {
        platform = p;
    }
}
