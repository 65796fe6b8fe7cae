package com.lorrenia.quasato.general.binder;

/**
 * Names the click listener of the chart binders: a {@link BaseBinder.SubItemClickListener}.
 */
public final class SubItemBinder {

    private SubItemBinder() {
    }

    public interface OnSubItemClickListener extends BaseBinder.SubItemClickListener {
    }
}
