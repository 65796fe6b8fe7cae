package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** Exhibit rows of audio recordings. */
public final class AudioExhibits {

    private AudioExhibits() {
    }

    public static final class AudioRecordingExhibitModel extends RecordingItems.RecordingItem {
        public AudioRecordingExhibitModel(TweetContainerBean container, boolean reached, LogRecordBean logRecord) {
            super(container, reached, logRecord);
        }
    }
}
