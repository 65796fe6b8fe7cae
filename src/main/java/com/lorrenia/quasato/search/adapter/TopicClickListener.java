package com.lorrenia.quasato.search.adapter;

/**
 * Taps on a list of search results: a result, the "more" row, and the footer.
 */
public interface TopicClickListener<T> {

    void onItemClick(T item);

    void onMoreClick();

    void onFooterClick();
}
