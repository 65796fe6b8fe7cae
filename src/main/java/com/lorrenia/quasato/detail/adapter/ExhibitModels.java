package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** The rows of the exhibit page: one tweet each. */
public final class ExhibitModels {

    private ExhibitModels() {
    }

    /** One exhibit row: its tweet, and whether it sits at or before the row being played. */
    public abstract static class ExhibitModel {
        private final TweetContainerBean container;
        private final boolean reached;

        protected ExhibitModel(TweetContainerBean container, boolean reached) {
            this.container = container;
            this.reached = reached;
        }

        public TweetContainerBean getContainer() {
            return container;
        }

        public boolean isReached() {
            return reached;
        }
    }
}
