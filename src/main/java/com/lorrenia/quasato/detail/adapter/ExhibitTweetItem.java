package com.lorrenia.quasato.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;

import java.util.Map;

/** The exhibit row of a video tweet; tapping its text opens the tweet. */
public class ExhibitTweetItem extends com.quavarex.lego.d<ExhibitCardItem.Holder, VideoExhibits.VideoExhibitModel> {

    private final Context context;
    private final Map<String, Object> params;
    private final ExhibitItemCallbacks.TweetItemListener listener;
    private final ExhibitItemFactory.Listener factoryListener;

    public ExhibitTweetItem(Context context, Map<String, Object> params, ExhibitItemCallbacks.TweetItemListener listener, ExhibitItemFactory.Listener factoryListener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.factoryListener = factoryListener;
    }

    @Override
    public ExhibitCardItem.Holder a(ViewGroup parent) {
        return new ExhibitCardItem.Holder(LayoutInflater.from(context).inflate(R.layout.item_detail_exhibit_card, parent, false));
    }

    @Override
    public void a(ExhibitCardItem.Holder holder, VideoExhibits.VideoExhibitModel model) {
        ExhibitCardItem.bindRow(holder, model, listener, factoryListener);
    }
}
