package com.lorrenia.photoalbum.filter;

import android.content.Context;

import com.lorrenia.photoalbum.R;
import com.lorrenia.photoalbum.internal.entity.Item;

/**
 * Decides whether the user may pick an item: the base filter turns down empty files.
 */
public class MediaFilter {

    /** Null when the item may be picked, else the reason to show. */
    public String filter(Context context, Item item) {
        return item.size <= 0 ? context.getString(R.string.photo_album_empty_file) : null;
    }
}
