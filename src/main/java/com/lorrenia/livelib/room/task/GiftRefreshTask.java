/*
 * Runs the base task's work and then asks the gift manager to preload. It reports a 3000 ms
 * interval, which LiveTaskManager uses as the delay before posting it.
 */
package com.lorrenia.livelib.room.task;

import android.support.annotation.NonNull;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.module.gift.play.GiftManager;

public final class GiftRefreshTask extends BaseLiveTask {


    public GiftRefreshTask(@NonNull LiveModel mLiveModel) {
        super(mLiveModel);
    }

    @Override
    public long getInterval() {
        return 3 * 1000;
    }

    @Override
    public void run() {
        super.run();
        GiftManager.getInstance().preload();
    }
}
