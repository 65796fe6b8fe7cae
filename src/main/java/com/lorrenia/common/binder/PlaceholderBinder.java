package com.lorrenia.common.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendPlaceholderModel;
import com.quavarex.lego.d;

/**
 * The empty row of a {@link TrendPlaceholderModel}: it keeps a place in the list and shows nothing.
 */
public class PlaceholderBinder extends d<PlaceholderBinder.Holder, TrendPlaceholderModel> {

    @Override
    public Holder a(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new Holder(view);
    }

    @Override
    public void a(Holder holder, TrendPlaceholderModel model) {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
