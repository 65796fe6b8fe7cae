package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** Exhibit rows of video tweets, played through the video player. */
public final class VideoExhibits {

    private VideoExhibits() {
    }

    public static final class VideoExhibitModel extends ExhibitModels.ExhibitModel {
        public VideoExhibitModel(TweetContainerBean container, boolean reached) {
            super(container, reached);
        }
    }
}
