/*
 * Pairs a LiveModel with an int type; both are fixed at construction and have no setters.
 */
package com.lorrenia.livelib.model;

import com.lorrenia.live.model.LiveModel;

public class LiveItem {
    private LiveModel liveModel;
    private int type;

    public LiveItem(LiveModel liveModel, int type){
        this.liveModel = liveModel;
        this.type = type;
    }

    public LiveModel getLiveModel(){
        return liveModel;
    }

    public int getType() {
        return type;
    }
}
