package com.lorrenia.quasato.connect.handler.twitter;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;

/**
 * Links the user's Twitter account. Twitter sign-in is not available (its service cannot
 * be reached), so a start is reported as cancelled.
 */
public final class TwitterConnectHandler extends ConnectHandler<TwitterConnectModel> {

    private static final TwitterConnectHandler INSTANCE = new TwitterConnectHandler();

    private TwitterConnectHandler() {
    }

    public static TwitterConnectHandler getInstance() {
        return INSTANCE;
    }

    public void startLogin(Activity activity) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
