package com.lorrenia.quasato.sing.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

/**
 * A binder of the song library lists; it tells its click listener which binder the clicked item
 * came from.
 */
public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    protected final Context context;

    protected BaseItemBinder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Told of a click on an item, with the class of the binder that shows it. */
    public interface ItemClickListener {
        <T extends BaseItemBinder<?, ?>, E extends Parcelable> void onItemClick(View view, Class<T> type, E item);
    }
}
