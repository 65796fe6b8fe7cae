package com.lorrenia.quasato.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;

import java.util.Map;

/** The row of any other exhibit, after the recording and video rows; tapping its text opens the tweet. */
public class ExhibitFooterItem extends com.quavarex.lego.d<ExhibitCardItem.Holder, ExhibitModels.ExhibitModel> {

    private final Context context;
    private final Map<String, Object> params;
    private final ExhibitItemCallbacks.TweetItemListener listener;
    private final ExhibitItemFactory.Listener factoryListener;

    public ExhibitFooterItem(Context context, Map<String, Object> params, ExhibitItemCallbacks.TweetItemListener listener, ExhibitItemFactory.Listener factoryListener) {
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
    public void a(ExhibitCardItem.Holder holder, ExhibitModels.ExhibitModel model) {
        ExhibitCardItem.bindRow(holder, model, listener, factoryListener);
    }
}
