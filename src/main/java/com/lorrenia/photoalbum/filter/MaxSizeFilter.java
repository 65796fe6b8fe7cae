package com.lorrenia.photoalbum.filter;

import android.content.Context;

import com.lorrenia.photoalbum.internal.entity.Item;

/**
 * Turns down items larger than a number of bytes, with the caller's text.
 */
public class MaxSizeFilter extends MediaFilter {

    private final long maxSize;
    private final String message;

    public MaxSizeFilter(long maxSize, String message) {
        this.maxSize = maxSize;
        this.message = message;
    }

    @Override
    public String filter(Context context, Item item) {
        return item.size > maxSize ? message : null;
    }
}
