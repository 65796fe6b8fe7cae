package com.lorrenia.quasato.general.album.mv;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays an album in an AlbumView: the cover shows until the album's pictures are fetched, then
 * the slideshow plays them. A picture joins the slideshow once it has been fetched, so the
 * slideshow never waits on the network. The host passes its lifecycle on (onResume, onPause,
 * onDestroy).
 */
public class AlbumController implements ImageProvider {

    private static final int PICTURE_SIZE = 720;

    private final BaseActivity2 activity;
    private final AlbumView albumView;
    private final Map<String, Drawable> pictures = new HashMap<>();
    private final List<String> paths = new ArrayList<>();
    private AlbumMvSlideshow slideshow;
    private int defaultBackground;
    private boolean playing;
    private boolean paused;
    private boolean released;

    public AlbumController(BaseActivity2 activity, AlbumView albumView) {
        this.activity = activity;
        this.albumView = albumView;
        this.slideshow = new AlbumMvSlideshow(activity, this);
    }

    public AlbumController setShowGradient(boolean show) {
        albumView.setShowGradient(show);
        return this;
    }

    public AlbumController setDefaultBackground(int drawableRes) {
        defaultBackground = drawableRes;
        if (albumView.getCoverView().getDrawable() == null) {
            albumView.getCoverView().setImageResource(drawableRes);
        }
        return this;
    }

    /** Shows the cover picture (the placeholder while it loads or when there is none). */
    public void loadCover(String url, int placeholder, boolean showNow) {
        int fallback = placeholder != 0 ? placeholder : defaultBackground;
        if (TextUtils.isEmpty(url)) {
            albumView.getCoverView().setImageResource(fallback);
        } else {
            GlideImageLoader.with(activity).load(url).placeholder(fallback).error(fallback).into(albumView.getCoverView());
        }
        if (showNow && !playing) {
            albumView.hideMv();
        }
    }

    public void setCover(String url, int placeholder, boolean showNow) {
        loadCover(url, placeholder, showNow);
    }

    /** Replaces the pictures to play with the album's. */
    public AlbumController setAlbum(UserAlbum album) {
        boolean wasPlaying = playing;
        slideshow.stop();
        paths.clear();
        playing = wasPlaying;
        appendAlbum(album);
        return this;
    }

    /** Adds the album's pictures that are not playing yet. */
    public void appendAlbum(UserAlbum album) {
        if (album == null || album.photos == null) {
            return;
        }
        for (UserAlbumPhoto photo : album.photos) {
            String path = pathOf(photo);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
                fetch(path);
            }
        }
    }

    private static String pathOf(UserAlbumPhoto photo) {
        if (!TextUtils.isEmpty(photo.localPath) && FileUtils.exists(photo.localPath)) {
            return photo.localPath;
        }
        return TextUtils.isEmpty(photo.cloudUrl) ? null : photo.cloudUrl;
    }

    private void fetch(final String path) {
        if (pictures.containsKey(path)) {
            onPictureReady(path);
            return;
        }
        GlideImageLoader.with(activity).load(path).into(new SimpleTarget<Drawable>(PICTURE_SIZE, PICTURE_SIZE) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                pictures.put(path, resource);
                onPictureReady(path);
            }
        });
    }

    private void onPictureReady(String path) {
        if (released || !paths.contains(path)) {
            return;
        }
        if (slideshow.isRunning()) {
            slideshow.addPath(path);
        } else if (playing && !paused) {
            beginSlideshow();
        }
    }

    @Override
    public Drawable loadDrawable(String path) {
        return pictures.get(path);
    }

    public void start() {
        playing = true;
        paused = false;
        if (!slideshow.isRunning() && hasReadyPicture()) {
            beginSlideshow();
        }
    }

    public void play() {
        start();
    }

    private boolean hasReadyPicture() {
        for (String path : paths) {
            if (pictures.containsKey(path)) {
                return true;
            }
        }
        return false;
    }

    private void beginSlideshow() {
        if (slideshow.isRunning()) {
            return;
        }
        // stop() empties the slideshow, so it gets the fetched pictures again
        for (String path : paths) {
            if (pictures.containsKey(path)) {
                slideshow.addPath(path);
            }
        }
        albumView.showMv(slideshow);
        slideshow.start();
    }

    public void pause() {
        paused = true;
        slideshow.pause();
    }

    public void resume() {
        if (paused) {
            paused = false;
            if (playing && !slideshow.isRunning() && hasReadyPicture()) {
                beginSlideshow();
            } else {
                slideshow.resume();
            }
        }
    }

    public void stop() {
        playing = false;
        paused = false;
        slideshow.stop();
        albumView.hideMv();
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void release() {
        released = true;
        playing = false;
        slideshow.release();
        pictures.clear();
        paths.clear();
    }

    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        release();
    }
}
