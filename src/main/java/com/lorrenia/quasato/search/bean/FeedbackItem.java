package com.lorrenia.quasato.search.bean;

/**
 * The row at the end of song results where the user can tell that a song is missing.
 */
public class FeedbackItem {
}
