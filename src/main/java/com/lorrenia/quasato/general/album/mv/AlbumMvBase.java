package com.lorrenia.quasato.general.album.mv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An album "MV": a view that plays the album's pictures. The view is made once, on the first
 * {@link #getView(ViewGroup)}; {@link #release()} ends playing and drops its state.
 */
public abstract class AlbumMvBase {

    private final Context context;
    private final ImageProvider imageProvider;
    private View view;

    public AlbumMvBase(Context context, ImageProvider imageProvider) {
        this.context = context;
        this.imageProvider = imageProvider;
    }

    public Context getContext() {
        return context;
    }

    public ImageProvider getImageProvider() {
        return imageProvider;
    }

    public View getView(ViewGroup parent) {
        if (view == null) {
            view = createView(parent);
        }
        return view;
    }

    public void release() {
        stop();
        clearState();
    }

    protected abstract View createView(ViewGroup parent);

    protected abstract void clearState();

    /** Adds a picture to play; returns how many there are. */
    public abstract int addPath(String path);

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract boolean isRunning();
}
