package com.lorrenia.quasato.general.view.recyclerview;

/**
 * The click listener that the list binders take; it is an {@link OnItemClickListener} under the
 * name most of the app uses.
 */
public interface ItemClickListener extends OnItemClickListener {
}
