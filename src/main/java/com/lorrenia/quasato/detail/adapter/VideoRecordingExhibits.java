package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** Exhibit rows of video recordings. */
public final class VideoRecordingExhibits {

    private VideoRecordingExhibits() {
    }

    public static final class VideoRecordingExhibitModel extends RecordingItems.RecordingItem {
        public VideoRecordingExhibitModel(TweetContainerBean container, boolean reached, LogRecordBean logRecord) {
            super(container, reached, logRecord);
        }
    }
}
