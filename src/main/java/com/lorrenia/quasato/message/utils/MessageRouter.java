package com.lorrenia.quasato.message.utils;

import android.content.Context;

import com.lorrenia.framework.utils.DeepLinkHandler;

/**
 * Routes the links of the inbox's top messages (a party room or a live room the user is asked to join).
 */
public final class MessageRouter {

    private MessageRouter() {
    }

    /** Opens the top message's link (the room) through the app's deep links. */
    public static void routerEventTop(Context context, String url) {
        DeepLinkHandler.INSTANCE.openUrl(context, url);
    }

    /** The top message's row has left the screen: its link has nothing more to open. */
    public static void routerEventEnd(Context context, String url) {
    }
}
