/*
 * Debug-only logging: it formats the message when arguments are given, writes it to the system log
 * in pieces of at most 300 characters, then hands the raw message and arguments to the subclass's
 * print().
 */
package com.lorrenia.framework.g.logging;

import android.text.TextUtils;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.config.GatewayConfig;
import com.lorrenia.framework.utils.LogUtils2;

public abstract class BaseLogger {

    private static int chunkSize = 300;

    public abstract void print(final String log, Object... value);

    public final void log(final String log, Object... value) {
        if (!GatewayConfig.debug) {
            return;
        }
        if (value == null || value.length == 0) {
            logChunked(Gateway.TAG, log);
        } else {
            logChunked(Gateway.TAG, String.format(log, value));
        }
        print(log, value);

    }

    private void logChunked(String TAG, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            int strLength = msg.length();
            int start = 0;
            int end = chunkSize;
            if (strLength > chunkSize) {
                // Example: a 650-character message logs 0-300 under TAG+"0", 300-600 under
                // TAG+"1", and the last 50 under plain TAG; a message of exactly 300 characters
                // takes the else path.
                int count = strLength / chunkSize;
                for (int i = 0; i <= count; i++) {
                    if (strLength > end) {
                        LogUtils2.log(TAG + i, msg.substring(start, end));
                        start = end;
                        end = end + chunkSize;
                    } else {
                        LogUtils2.log(TAG, msg.substring(start, strLength));
                        break;
                    }
                }
            } else {
                LogUtils2.log(TAG, msg);
            }
        }
    }
}
