package com.lorrenia.photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorrenia.photoalbum.engine.ImageEngine;
import com.lorrenia.photoalbum.filter.MediaFilter;
import com.lorrenia.photoalbum.internal.entity.AlbumConfig;
import com.lorrenia.photoalbum.internal.entity.SelectionSpec;
import com.lorrenia.photoalbum.internal.ui.PhotoAlbumActivity;
import com.lorrenia.photoalbum.listener.AlbumSelectListener;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Set;

/**
 * Sets up the picker (kinds of media, filters, how many picks, grid...) and opens it. What the user
 * picks goes to the listeners given at the start.
 */
public final class PhotoAlbumBuilder {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private final SelectionSpec spec;

    PhotoAlbumBuilder(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        this.spec = SelectionSpec.reset();
    }

    public PhotoAlbumBuilder choose(Set<MimeType> mimeTypes) {
        spec.mimeTypes = mimeTypes == null || mimeTypes.isEmpty() ? EnumSet.allOf(MimeType.class) : mimeTypes;
        return this;
    }

    /** Whether picks show their order (1, 2, 3...) instead of a tick. */
    public PhotoAlbumBuilder countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public PhotoAlbumBuilder addFilter(MediaFilter filter) {
        spec.filters.add(filter);
        return this;
    }

    public PhotoAlbumBuilder captureStrategy(AlbumConfig albumConfig) {
        spec.albumConfig = albumConfig;
        return this;
    }

    public PhotoAlbumBuilder capture(boolean capture) {
        spec.capture = capture;
        return this;
    }

    public PhotoAlbumBuilder theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public PhotoAlbumBuilder maxSelectable(int maxSelectable) {
        spec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public PhotoAlbumBuilder spanCount(int spanCount) {
        spec.spanCount = Math.max(1, spanCount);
        return this;
    }

    /** A cell size in pixels; the column count then follows the screen width. */
    public PhotoAlbumBuilder gridExpectedSize(int size) {
        spec.gridExpectedSize = size;
        return this;
    }

    public PhotoAlbumBuilder restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public PhotoAlbumBuilder thumbnailScale(float scale) {
        spec.thumbnailScale = scale > 0 && scale <= 1 ? scale : 0.5f;
        return this;
    }

    public PhotoAlbumBuilder imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the picker: a picked video goes to videoListener, picked pictures to resultListener;
     * galleryListener is asked when the user wants their own works.
     */
    public void startAlbum(AlbumSelectListener videoListener, AlbumSelectListener galleryListener,
                           AlbumSelectListener resultListener) {
        spec.videoListener = videoListener;
        spec.galleryListener = galleryListener;
        spec.resultListener = resultListener;
        Activity host = activity.get();
        Fragment hostFragment = fragment.get();
        if (host == null && hostFragment != null) {
            host = hostFragment.getActivity();
        }
        if (host != null) {
            host.startActivity(new Intent(host, PhotoAlbumActivity.class));
        }
    }

    public void forResult(AlbumSelectListener videoListener, AlbumSelectListener galleryListener,
                          AlbumSelectListener resultListener) {
        startAlbum(videoListener, galleryListener, resultListener);
    }
}
