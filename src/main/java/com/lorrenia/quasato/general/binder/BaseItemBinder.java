package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.quasato.general.entity.SubListEntity;

/**
 * A {@link BaseBinder} whose type parameters come holder first.
 */
public abstract class BaseItemBinder<H extends RecyclerView.ViewHolder, E extends SubListEntity> extends BaseBinder<E, H> {

    public BaseItemBinder(Context context, OnSubItemClickListener subItemClickListener) {
        super(context, subItemClickListener);
    }

    public interface OnSubItemClickListener extends BaseBinder.SubItemClickListener {
    }
}
