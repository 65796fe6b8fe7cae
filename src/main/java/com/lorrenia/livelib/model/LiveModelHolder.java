/*
 * Final wrapper around a single LiveModel, set once in the constructor and read back through
 * getLiveModel.
 */
package com.lorrenia.livelib.model;

import com.lorrenia.live.model.LiveModel;

public final class LiveModelHolder {

    private LiveModel liveModel;

    public LiveModelHolder(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public final LiveModel getLiveModel() {
        return liveModel;
    }
}
