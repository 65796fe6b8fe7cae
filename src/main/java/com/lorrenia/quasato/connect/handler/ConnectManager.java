/*
 * Routes a connect request for one third-party account type to that platform's handler, and passes
 * activity results back to the handlers. The constructor gets each handler's shared instance and
 * gives all five the same listener, so whichever platform finishes reports to the caller that
 * built this manager. connect starts exactly one login, chosen by type. The hosting activity must
 * forward its onActivityResult here so that the started handler can finish its flow.
 */
package com.lorrenia.quasato.connect.handler;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.lorrenia.quasato.connect.handler.contacts.ContactsConnectHandler;
import com.lorrenia.quasato.connect.facebook.FacebookConnect;
import com.lorrenia.quasato.connect.google.GoogleConnectHandler;
import com.lorrenia.quasato.connect.instagram.InstagramConnect;
import com.lorrenia.quasato.connect.handler.twitter.TwitterConnectHandler;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

public class ConnectManager {

    private FacebookConnect facebookHandler;
    private TwitterConnectHandler twitterHandler;
    private InstagramConnect instagramHandler;
    private ContactsConnectHandler contactsHandler;
    private GoogleConnectHandler googleHandler;

    public ConnectManager(ConnectHandler.ConnectListener listener) {
        facebookHandler = FacebookConnect.getInstance();
        twitterHandler = TwitterConnectHandler.getInstance();
        contactsHandler = ContactsConnectHandler.getInstance();
        instagramHandler = InstagramConnect.getInstance();
        googleHandler = GoogleConnectHandler.getInstance();

        // All five handlers report to one callback, so the listener has to work out which platform
        // a result or cancellation came from.
        facebookHandler.setListener(listener);
        twitterHandler.setListener(listener);
        contactsHandler.setListener(listener);
        instagramHandler.setListener(listener);
        googleHandler.setListener(listener);
    }

    /**
     * CONNECT START
     */
    public void connect(ThirdPartyConstant.TYPE_ACCOUNT type, AppCompatActivity activity) {
        // A type that matches none of the branches, including null, starts nothing and the
        // listener is never called.
        if (type == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK) {//FACEBOOK
            facebookHandler.logIn(activity);
        } else if (type == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER) {//TWITTER
            twitterHandler.startLogin(activity);
        } else if (type == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_INSTAGRAM) {//INSTAGRAM
            instagramHandler.logIn(activity);
        }else if (type == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_GOOGLE) {
            googleHandler.startLogin(activity);
        }else if (type == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS) {
            contactsHandler.startLogin(activity);
        }
    }


    /**
     * The result goes to each listed handler in turn, and each one decides from the request code
     * whether the result belongs to it; the contacts handler, for example, reacts only to 10003.
     * The Google and contacts handlers are not given the result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookHandler.handleActivityResult(requestCode, resultCode, data);
        twitterHandler.onActivityResult(requestCode, resultCode, data);
        googleHandler.onActivityResult(requestCode, data);
        contactsHandler.onActivityResult(requestCode, data);
    }
}
