/*
 * Runs the Facebook login flow and hands the result to the inherited listener as a
 * FacebookConnectModel. A single shared instance owns one CallbackManager. logIn registers the
 * login callbacks, signs out any existing session and opens the Facebook read-permission login.
 * The host Activity must pass its activity results to handleActivityResult so that the
 * CallbackManager can deliver the outcome to those callbacks.
 */
package com.lorrenia.quasato.connect.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;

import java.util.Arrays;

public class FacebookConnect extends ConnectHandler<FacebookConnectModel> {

    /**
     * Lazily created shared instance, guarded by the double-checked locking in getInstance.
     */
    private static FacebookConnect instance;
    /**
     * Created once in the constructor and reused for every login; it is the link between activity
     * results and the registered FacebookCallback.
     */
    private CallbackManager         callbackManager;

    private FacebookConnect() {
        callbackManager = CallbackManager.Factory.create();
    }

    public static FacebookConnect getInstance() {
        if (instance == null) {
            synchronized (FacebookConnect.class) {
                if (instance == null) {
                    instance = new FacebookConnect();
                }
            }
        }
        return instance;
    }

    /**
     * The callback is registered again on each call, before the login starts, so the newest
     * callback receives the result.
     */
    public void logIn(Activity activity) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A fresh model is built per success, replacing the inherited model field,
                        // so a later login never reuses stale token or user id values.
                        model = new FacebookConnectModel();
                        AccessToken accessToken = loginResult.getAccessToken();
                        model.token = accessToken.getToken();
                        model.userId = accessToken.getUserId();

                        if (listener != null) {
                            listener.onResult(model);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            LogUtils2.logInfo("User cancelled the connection with Facebook");
                            listener.onCancelled();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Errors are logged and then reported to the listener through onCancelled,
                        // the same path as a user cancel, so listeners see no separate error
                        // callback.
                        if (listener != null) {
                            LogUtils2.logError(String.format("Facebook connect error: %s",
                                    error.getMessage()));
                            listener.onCancelled();
                        }
                    }
                });

        // Logging out an existing token first makes the login dialog run again instead of reusing
        // the current session.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(LoginConstants
                .FACEBOOK_PERMISSIONS));
    }

    /**
     * Does nothing useful unless called from the Activity's onActivityResult with the untouched
     * arguments.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
