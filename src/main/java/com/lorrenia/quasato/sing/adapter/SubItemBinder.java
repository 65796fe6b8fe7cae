package com.lorrenia.quasato.sing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A library list binder whose rows report their clicks to one listener.
 */
public abstract class SubItemBinder<T, VH extends RecyclerView.ViewHolder> extends BaseItemBinder<T, VH> {

    protected final ItemClickListener subItemClick;

    protected SubItemBinder(Context context, ItemClickListener subItemClick) {
        super(context);
        this.subItemClick = subItemClick;
    }

    /** Position of the holder's item in the list. */
    protected int getItemPosition(RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }
}
