/*
 * Stand-in for the Stetho debugging helper that the app installs at start in debug builds: Chrome
 * developer-tools inspection (Stetho) is not on the class path, so installing it does nothing.
 */
package com.nicaiya.stethohelper;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** Installs the debugging bridge for the app: nothing to install here. */
    public static void a(Context context) {
    }
}
