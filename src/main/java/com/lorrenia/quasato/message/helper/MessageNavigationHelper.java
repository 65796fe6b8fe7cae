package com.lorrenia.quasato.message.helper;

import android.content.Context;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;

/**
 * Where a tap on an object of a message (a recording) leads.
 */
public final class MessageNavigationHelper {

    private MessageNavigationHelper() {
    }

    /** Opens the recording of the id; page and source name where the user came from. */
    public static void navigate(Context context, String recordingId, String page, String source) {
        if (context != null && recordingId != null && !recordingId.isEmpty()) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.SmLinkBuilder.playRecordingLink(recordingId, "", false));
        }
    }
}
