/*
 * Groups two public interfaces inside a class. The recorder listener is told of start, of the
 * finish together with its LyricInfo, and of errors. The recorder view reports progress and
 * supplies the user-song record model.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.quasato.app.model.GetUserSongResponse;

public class RecorderContract {

    public interface RecorderListener {

        void onRecordStart();

        void onRecordFinished(LyricInfo lyricInfo);

        void onError(String message);
    }

    public interface RecorderView extends BasePresenter{

        /**
         * Progress comes as the current time against the total record duration, both as longs.
         */
        void onProgress(long currentTime, long recordDuration);

        GetUserSongResponse getRecordModel();
    }
}
