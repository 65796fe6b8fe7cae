package com.lorrenia.photoalbum.internal.entity;

import com.lorrenia.photoalbum.MimeType;

/**
 * A picture or video of the media store, as the picker lists it.
 */
public class Item {
    public final long id;
    public final MimeType mimeType;
    public final String path;
    public final long size;
    public final long duration;

    public Item(long id, MimeType mimeType, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.isVideo();
    }
}
