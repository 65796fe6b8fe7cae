package com.lorrenia.quasato.general.view.list;

/**
 * The load-more and refresh helper of the list fragments; see
 * {@link com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper}.
 */
public class LoadMoreHelper extends com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper {
}
