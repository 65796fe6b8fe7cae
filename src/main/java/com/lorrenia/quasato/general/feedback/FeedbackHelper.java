package com.lorrenia.quasato.general.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lorrenia.framework.utils.ToastUtilsKt;

/**
 * Sends feedback as an email the user writes in their mail app, with the subject and the opening
 * text filled in.
 */
public final class FeedbackHelper {

    private FeedbackHelper() {
    }

    public static void sendFeedback(Activity activity, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtilsKt.showToast(e.getMessage());
        }
    }
}
