/*
 * Runs the Instagram OAuth authorization in a web dialog and reports the returned authorization
 * code to the inherited listener as an InstagramConnectModel. getInstance gives one shared
 * handler. logIn builds the authorize URL and opens an InstagramDialog, whose AuthListener turns
 * success, cancel and error into listener calls.
 */
package com.lorrenia.quasato.connect.instagram;

import android.content.Context;

import com.lorrenia.config.TwitterKeys;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;

public class InstagramConnect extends ConnectHandler<InstagramConnectModel> {

    /**
     * Created lazily under a class lock in getInstance; nothing here stops other code from
     * constructing more instances.
     */
    private static InstagramConnect instance;

    public static InstagramConnect getInstance() {
        if (instance == null) {
            synchronized (InstagramConnect.class) {
                if (instance == null) {
                    instance = new InstagramConnect();
                }
            }
        }
        return instance;
    }

    public void logIn(Context context) {
        // Fills the authorize URL from the endpoint prefix, the client_id from
        // TwitterKeys.instance.getAnalyticsKey() and a redirect URI, and asks for a code response
        // with the follower_list scope.
        String authUrl = String.format("%sclient_id=%s&redirect_uri=%s&response_type=code&scope" +
                        "=follower_list",
                "https://instagram.com/oauth/authorize/?", TwitterKeys.instance.getAnalyticsKey
                        (), "http://www.app.example");

        // The redirect URI passed to the dialog must match the one in authUrl, since the dialog
        // only catches URLs that start with it.
        InstagramDialog instagramDialog =
                new InstagramDialog(context, authUrl, "http://www.app.example", new
                        InstagramDialog.AuthListener() {
                            @Override
                            public void onSuccess(String code) {
                                model = new InstagramConnectModel();
                                // Only the authorization code is stored, as the token; no user id
                                // is set.
                                model.token = code;
                                if (listener != null) {
                                    listener.onResult(model);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (listener != null) {
                                    LogUtils2.logInfo("User cancelled the connection with " +
                                            "Instagram");
                                    listener.onCancelled();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (listener != null) {
                                    LogUtils2.logError(String.format("Instagram connect error: %s",
                                            error));
                                    listener.onCancelled();
                                }
                            }
                        });
        instagramDialog.show();
    }

}
