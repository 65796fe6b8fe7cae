/*
 * Shared constants; the time units are milliseconds, each built from the one before (MINUTE = 60 ×
 * SECOND).
 */
package com.prirara.module.kit;

public interface ModuleKit {

    public static final boolean DEBUG = false;

    public static final String TAG = ModuleKit.class.getSimpleName();

    public static final int SECOND = 1000;

    public static final int MINUTE = 60000;

    public static final int HOUR = 3600000;

    public static final long DAY = 86400000L;
}
