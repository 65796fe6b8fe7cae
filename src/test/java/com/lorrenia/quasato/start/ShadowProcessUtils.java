package com.lorrenia.quasato.start;

import android.app.Application;

import com.lorrenia.framework.utils.ProcessUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric, the device here, runs the app in the JVM's process, which has no /proc entry of the
 * app's own: the process's name is the one Android records for it (Application.getProcessName()).
 */
@Implements(ProcessUtils.class)
public class ShadowProcessUtils {

    @Implementation
    protected static String getProcessNameByPid(int pid) {
        return Application.getProcessName();
    }
}
