/*
 * Finds the current process's name by reading /proc/<pid>/cmdline once and caching it in a static
 * field. isMainProcess and isProcessNameContains both work from that cached value.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {

    private static String processName;

    /**
     * True when the process name equals the package name, which is the name the app's default
     * process runs under.
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        return TextUtils.equals(packageName, getProcessName());
    }

    public static boolean isProcessNameContains(String targetStr) {
        String name = getProcessName();
        return !TextUtils.isEmpty(name) && name.contains(targetStr);
    }

    public static String getProcessName() {
        // Double-checked locking lets only one thread read /proc. A null result is not cached, so
        // a failed read is tried again on the next call.
        if (processName == null) {
            synchronized (ProcessUtils.class) {
                if (processName == null) {
                    processName = getProcessNameByPid(Process.myPid());
                }
            }
        }

        return processName;
    }




    private static String getProcessNameByPid(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String name = reader.readLine();
            if (!TextUtils.isEmpty(name)) {
                // trim also removes the trailing NUL characters of cmdline, since they sort below
                // the space character.
                name = name.trim();
            }
            return name;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
