package com.lorrenia.quasato.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;

/**
 * On token refresh, both the app's own token upload and the chat module's push token are updated.
 */
public class SMInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new TokenRegisterThread());

        registerToken();
    }

    /**
     * Passes the token refresh on to the chat module.
     */
    private void registerToken() {
        ChatFeatures.refreshPushToken(this);
    }


}
