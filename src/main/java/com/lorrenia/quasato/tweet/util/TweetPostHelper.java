package com.lorrenia.quasato.tweet.util;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.event.PostTweetEvent;

/**
 * After a post was handed to the publisher: back to the home screen's feed, which shows the post
 * being sent.
 */
public final class TweetPostHelper {

    private TweetPostHelper() {
    }

    public static void notifyPost(Activity activity, PostTweetEvent event) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("publish_tweet");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("publish_event", event);
        activity.startActivity(intent);
    }
}
