package com.lorrenia.quasato.trend.binder;

import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.trend.bean.TrendUploadItem;
import com.quavarex.lego.d;

/**
 * A recording being uploaded, at the top of a feed: how far the upload is.
 */
public final class TrendLoadingBinder extends d<TrendRowHolder, TrendUploadItem> {

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendUploadItem model) {
        holder.bindTitle(holder.root.getContext().getString(R.string.trend_upload_progress, model.progress));
    }
}
