package com.lorrenia.photoalbum.internal.entity;

import com.lorrenia.photoalbum.MimeType;
import com.lorrenia.photoalbum.engine.ImageEngine;
import com.lorrenia.photoalbum.engine.impl.GlideImageEngine;
import com.lorrenia.photoalbum.filter.MediaFilter;
import com.lorrenia.photoalbum.listener.AlbumSelectListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The picker's settings for the picker now open; a new builder starts from the defaults.
 */
public final class SelectionSpec {

    private static SelectionSpec current = new SelectionSpec();

    public Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    public boolean countable;
    public final List<MediaFilter> filters = new ArrayList<>();
    public AlbumConfig albumConfig;
    public boolean capture;
    public int themeId;
    public int maxSelectable = 1;
    public int spanCount = 3;
    public int gridExpectedSize;
    public int orientation = -1;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine = new GlideImageEngine();
    /** Hears a picked video. */
    public AlbumSelectListener videoListener;
    /** Hears a request for the user's own works (params: request code, collection type). */
    public AlbumSelectListener galleryListener;
    /** Hears picked pictures. */
    public AlbumSelectListener resultListener;

    public static SelectionSpec getInstance() {
        return current;
    }

    public static SelectionSpec reset() {
        current = new SelectionSpec();
        return current;
    }
}
