package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.support.v7.widget.RecyclerView;

/**
 * An {@link ItemViewBinder} under the name some binders extend.
 */
public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
