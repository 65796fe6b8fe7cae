package com.prirara.module.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends the SDK's own actions as broadcasts within the app.
 */
public final class ActionUtils {

    private ActionUtils() {
    }

    public static void sendAction(Context context, String action, Bundle extras, int flags) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(flags);
        context.sendBroadcast(intent);
    }
}
