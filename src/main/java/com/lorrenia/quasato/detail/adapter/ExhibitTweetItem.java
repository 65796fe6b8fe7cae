package com.lorrenia.quasato.detail.adapter;

import android.content.Context;

import java.util.Map;

/** The exhibit row of a video tweet; tapping its text opens the tweet. */
public class ExhibitTweetItem extends ExhibitRow<VideoExhibits.VideoExhibitModel> {

    public ExhibitTweetItem(Context context, Map<String, Object> params, ExhibitItemCallbacks.TweetItemListener listener, ExhibitItemFactory.Listener factoryListener) {
        super(context, listener, factoryListener);
    }
}
