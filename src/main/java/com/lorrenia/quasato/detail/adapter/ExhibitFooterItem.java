package com.lorrenia.quasato.detail.adapter;

import android.content.Context;

import java.util.Map;

/** The row of any other exhibit, after the recording and video rows; tapping its text opens the tweet. */
public class ExhibitFooterItem extends ExhibitRow<ExhibitModels.ExhibitModel> {

    public ExhibitFooterItem(Context context, Map<String, Object> params, ExhibitItemCallbacks.TweetItemListener listener, ExhibitItemFactory.Listener factoryListener) {
        super(context, listener, factoryListener);
    }
}
