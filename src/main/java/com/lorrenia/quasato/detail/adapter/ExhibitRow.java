package com.lorrenia.quasato.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;

/** A row of the exhibit card's layout for the exhibits of M (the recording, tweet and footer rows). */
public abstract class ExhibitRow<M extends ExhibitModels.ExhibitModel> extends com.quavarex.lego.d<ExhibitCardItem.Holder, M> {

    private final Context context;
    private final ExhibitItemCallbacks.TweetItemListener listener;
    private final ExhibitItemFactory.Listener factoryListener;

    ExhibitRow(Context context, ExhibitItemCallbacks.TweetItemListener listener, ExhibitItemFactory.Listener factoryListener) {
        this.context = context;
        this.listener = listener;
        this.factoryListener = factoryListener;
    }

    @Override
    public ExhibitCardItem.Holder a(ViewGroup parent) {
        return new ExhibitCardItem.Holder(LayoutInflater.from(context).inflate(R.layout.item_detail_exhibit_card, parent, false));
    }

    @Override
    public void a(ExhibitCardItem.Holder holder, M model) {
        ExhibitCardItem.bindRow(holder, model, listener, factoryListener);
    }
}
