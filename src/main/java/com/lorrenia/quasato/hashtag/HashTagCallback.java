package com.lorrenia.quasato.hashtag;

/**
 * A view that takes part in choosing a hashtag while text is typed (the comment input's list).
 */
public interface HashTagCallback {
}
