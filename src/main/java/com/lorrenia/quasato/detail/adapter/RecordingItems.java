package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** Exhibit rows that hold a recording, played through the recording player. */
public final class RecordingItems {

    private RecordingItems() {
    }

    public abstract static class RecordingItem extends ExhibitModels.ExhibitModel {
        private final LogRecordBean logRecord;

        protected RecordingItem(TweetContainerBean container, boolean reached, LogRecordBean logRecord) {
            super(container, reached);
            this.logRecord = logRecord;
        }

        public LogRecordBean getLogRecord() {
            return logRecord;
        }

        /** The recording as the player names it, or null when the tweet holds none. */
        public MediaSrc getMediaSrc() {
            Recordings recordings = getContainer().getTweetBean() == null ? null : getContainer().getTweetBean().getRecoding();
            return recordings == null ? null : new MediaSrc(recordings);
        }
    }
}
