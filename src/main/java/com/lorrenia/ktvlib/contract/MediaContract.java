/*
 * Pairs an empty view with a listener that receives a media bean together with its user-song
 * response, or else an error message.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.quasato.app.model.GetUserSongResponse;

public interface MediaContract {

    interface MediaView extends BasePresenter{

    }

    interface MediaListener<T> {

        void onMediaLoaded(SMMediaBean media, GetUserSongResponse userSong);

        void onError(String message);
    }
}
