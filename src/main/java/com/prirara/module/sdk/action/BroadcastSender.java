package com.prirara.module.sdk.action;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts within the app: the data goes in the extra "data".
 */
public final class BroadcastSender {

    public static final String EXTRA_DATA = "data";

    private BroadcastSender() {
    }

    public static void send(Context context, String action, String data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
}
