/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class.
 * Each Method is looked up once and kept in a volatile field behind a double-checked lock. Any
 * failure, in the lookup or in the call, is printed, and the caller's default is returned.
 */
package com.lorrenia.framework.utils;

import java.lang.reflect.Method;

public class SystemPropertiesUtils {
    private static volatile Method propertyMethod = null;
    private static volatile Method getStringMethod = null;
    private static volatile Method getIntMethod = null;

    public static String get(String name) {
        // A missing property gives "".
        return get(name, "");
    }

    public static String get(String name, String def) {
        Class<?> cls = null;
        String ret = def;
        try {
            if (getStringMethod == null) {
                synchronized (SystemPropertiesUtils.class) {
                    if (getStringMethod == null) {
                        cls = Class.forName("android.os.SystemProperties");
                        getStringMethod = cls.getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }

            // A failed lookup leaves the field null, so the next call tries again.
            ret = (String) getStringMethod.invoke(null, name, def);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }



    public static int getInt(String name, int def) {
        Class<?> cls = null;
        int ret = def;
        try {
            if (getIntMethod == null) {
                synchronized (SystemPropertiesUtils.class) {
                    if (getIntMethod == null) {
                        cls = Class.forName("android.os.SystemProperties");
                        getIntMethod = cls.getDeclaredMethod("getInt", String.class, int.class);
                    }
                }
            }

            // The boxed Integer is unboxed here; SystemProperties.getInt itself returns def for a
            // missing or unparseable property.
            ret = (Integer) getIntMethod.invoke(null, name, def);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }
}
