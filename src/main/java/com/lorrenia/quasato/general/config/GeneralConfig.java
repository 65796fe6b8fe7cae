/*
 * Holds a static, mutable enabled flag that starts as true.
 */
package com.lorrenia.quasato.general.config;

import com.lorrenia.live.device.Placeholder;

public class GeneralConfig extends Placeholder {
    public static boolean enabled = true;
}
