package com.lorrenia.ktvlib.contract;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.quasato.general.bean.SMMediaBean;

/**
 * Fetching a song's lyric and media before singing it in a room.
 */
public interface PContract {

    interface PView extends BasePresenter {
    }

    interface PListener<T> {

        void onMediaLoaded(SMMediaBean media, GetUserSongResponse songResponse);

        void onError(String message);
    }
}
