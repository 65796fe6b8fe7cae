package com.lorrenia.quasato.connect.google;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;

/**
 * Links the user's Google account. Google sign-in is not available (as on a device
 * without Google services), so a start is reported as cancelled.
 */
public final class GoogleConnectHandler extends ConnectHandler<GoogleConnectModel> {

    private static final GoogleConnectHandler INSTANCE = new GoogleConnectHandler();

    private GoogleConnectHandler() {
    }

    public static GoogleConnectHandler getInstance() {
        return INSTANCE;
    }

    public void startLogin(Activity activity) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
    }
}
