package com.lorrenia.quasato.album;

import android.os.Bundle;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.base.AlbumPhotoSelectedEvent;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Picks a photo of the signed-in user's album for a caller (a new recording cover...): the photos
 * open in the browser with a Choose button, and the chosen photo goes to the callback, which
 * applies it and says when to close. New pictures can be added to the album from here first.
 */
public class AlbumAddActivity extends AlbumActivity {

    /** Where a chosen photo came from: the album's browser. */
    public static final int CHANNEL_ALBUM = 1;

    /** The caller's action; set before the start (an Intent cannot carry it). */
    public static AlbumAddCallback callback;

    public interface AlbumAddCallback {
        boolean isEnabled();

        void setSelectedChannel(int selectedChannel);

        boolean isPhotoSelected(UserAlbumPhoto userAlbumPhoto);

        /** Applies the photo; finishCallback runs when it is done. Null when nothing was sent. */
        Disposable applyPhoto(UserAlbumPhoto userAlbumPhoto, Runnable finishCallback);

        /** Returns true when the error was shown to the user. */
        boolean onError(int result);

        void onExit();

        String getTitle();
    }

    private boolean exited;
    private boolean applying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().removeExtra("param_user_id");
        getIntent().putExtra("param_extra", AlbumExtra.fromType(2));
        super.onCreate(savedInstanceState);
        if (callback == null || !callback.isEnabled()) {
            finish();
            return;
        }
        titleView.setText(callback.getTitle());
        addDispose(EventBus.getInstance().observe(AlbumPhotoSelectedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> apply(event.photo)));
    }

    private void apply(UserAlbumPhoto photo) {
        if (applying || callback == null) {
            return;
        }
        applying = true;
        callback.setSelectedChannel(CHANNEL_ALBUM);
        Disposable request = callback.applyPhoto(photo, this::finish);
        if (request == null) {
            applying = false;
            callback.onError(-1);
        } else {
            addDispose(request);
        }
    }

    @Override
    protected boolean isPhotoMarked(UserAlbumPhoto photo) {
        return callback != null && callback.isPhotoSelected(photo);
    }

    @Override
    public void finish() {
        if (!exited && callback != null) {
            exited = true;
            callback.onExit();
        }
        super.finish();
    }
}
