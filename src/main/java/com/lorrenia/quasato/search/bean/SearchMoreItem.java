package com.lorrenia.quasato.search.bean;

/**
 * The row after the first results of a list that leads to all of them.
 */
public class SearchMoreItem {
}
