/*
 * Refreshes the room's stream details by requesting stream info for the room creator's uid. It
 * merges the reply into the held LiveModel only when the reply is for the same live_id and its
 * stream_type or creatorPeerInfo differs. In that case four stream fields are copied, a
 * LiveModelHolder is posted on the EventBus so listeners see the new model, and the change is
 * reported with code 104001026. The request's disposable is passed to addDisposable.
 */
package com.lorrenia.livelib.room.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.bean.LiveDataResponse;
import com.lorrenia.livelib.model.LiveModelHolder;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.LiveRoomLoader;

public final class LiveInfoRefreshTask extends BaseLiveTask {

    public LiveInfoRefreshTask(@NonNull LiveModel mLiveModel) {
        super(mLiveModel);
    }

    @Override
    public long getInterval() {
        return 3 * 1000;
    }

    @Override
    public void run() {
        super.run();
        disposeAll();
    }

    private void disposeAll() {

        ApiObserver<LiveDataResponse> callback = new ApiObserver<LiveDataResponse>() {
            @Override
            public void onSuccess(LiveDataResponse model) {

                // An empty reply or one without data leaves the model as it is.
                if (model == null || model.getData() == null) {
                    return;
                }
                LiveModel latest = model.getData();
                if (latest != null) {
                    // Runs on every reply with data, even when nothing below changes.
                    LiveRoomLoader.parseLiveModel(latest);
                    // A reply for another live is ignored, so a stale response cannot overwrite
                    // the current room.
                    if (getMLiveModel().live_id == latest.live_id) {
                        // TextUtils.equals treats two nulls as equal. Example: held stream_type
                        // "a" and reply "b" trigger the merge, and so does any creatorPeerInfo
                        // change. A change only in call_limit or stream_info does not, because
                        // those two are copied but never compared.
                        if (!TextUtils.equals(getMLiveModel().stream_type, latest.stream_type)
                                || !TextUtils.equals(getMLiveModel().creatorPeerInfo, latest.creatorPeerInfo)) {
                            getMLiveModel().call_limit = latest.call_limit;
                            getMLiveModel().stream_info = latest.stream_info;
                            getMLiveModel().creatorPeerInfo = latest.creatorPeerInfo;
                            getMLiveModel().stream_type = latest.stream_type;

                            EventBus.getInstance().post(new LiveModelHolder(getMLiveModel()));
                            reportLiveError("104001026", "", "stream info changed -- StreamType: " + getMLiveModel().stream_type);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFailure(int code, @NonNull String message) {

            }
        };
        LiveRepository.INSTANCE.loadStreamInfoByUser(getMLiveModel().creator.getUid(), callback);

        // The disposable is read after the request starts, from the same observer the repository
        // was given.
        addDisposable(callback.getDisposable());
    }
}
