/*
 * Presenter for a multi-voice room that loads room details and the user's relation to the room,
 * and answers role and room queries. start runs once: when offline it only reports an error to the
 * view. Otherwise fetchRoomDetail merges the fetched room into the shared PartyRoomState. On
 * finish it tells the view to start and chains fetchRoomRelation, which stores the relation,
 * copies its rules onto the room and posts a RoomInfoChangedEvent. The role and room getters read
 * PartyRoomState and return false or 0 while the relation or room is absent.
 */
package com.lorrenia.ktvlib.presenter;

import android.util.Log;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.contract.MultiVoiceContract;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.exception.KtvException;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.log.KtvLogUploader;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayMessageAdapter;

public class MultiVoicePresenter extends GatewayMessageAdapter implements MultiVoiceContract.Presenter, UserInfoAdvancePresenter {

    private final MultiVoiceContract.View view;
    private PartyRoomState dataManager;

    private io.reactivex.disposables.CompositeDisposable disposables;
    private long hardwareLatency;

    /**
     * Nothing resets this, so later start calls do nothing.
     */
    private boolean started = false;

    public MultiVoicePresenter(MultiVoiceContract.View view, PartyRoomState manager, long hardwareLatency) {
        this.view = view;
        dataManager = manager;
        this.hardwareLatency = hardwareLatency;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            if (!NetworkUtils3.isNetworkConnected(App.INSTANCE)) {
                view.onError(App.INSTANCE.getString(R.string.network_error));
            } else {
                fetchRoomDetail();
            }
        }
    }

    @Override
    public void stop() {

    }

    public RoomRelationBean getRoomRelation() {
        return dataManager.getRelation();
    }

    private RoomBean getRoom() {
        return dataManager.getRoom();
    }

    /**
     * isManager checks isFounder, isOwnerRole checks isCoFounder and isCoOwnerRole checks isAdmin.
     */
    @Override
    public boolean isManager() {
        return getRoomRelation() != null && getRoomRelation().isFounder();
    }

    @Override
    public boolean isOwnerRole() {
        return getRoomRelation() != null && getRoomRelation().isCoFounder();
    }

    @Override
    public boolean isCoOwnerRole() {
        return getRoomRelation() != null && getRoomRelation().isAdmin();
    }

    @Override
    public long getRoomId() {
        return getRoom() != null ? getRoom().id : 0;
    }

    @Override
    public void removeUser(final String userID) {
        try {
            // A non-numeric or null id makes Long.valueOf throw NumberFormatException, which the
            // catch below only prints.
            PartyManager.INSTANCE.requestKickUser(Long.valueOf(userID).longValue())
                    .subscribe(smGatewayResponse -> ToastUtilsKt.showToastResId(R.string.party_remove_room_success), throwable -> {
                        // Only a KtvException with ERR_NO_AUTH gets the guardian-specific toast;
                        // every other error falls through to the generic failure toast.
                        if (throwable instanceof KtvException) {
                            final KtvException gatewayException = (KtvException) throwable;
                            if (gatewayException.errCode == KtvException.ERR_NO_AUTH) {
                                ToastUtilsKt.showToastResId(R.string.party_remove_guardian_from_room_tips);
                                return;
                            }
                        }
                        ToastUtilsKt.showLongToastResId(R.string.party_queue_option_remove_singer_failed);
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAudience() {
        return false;
    }

    @Override
    public long getMemberCount() {
        return getRoom() != null ? getRoom().level : 0;
    }

    @Override
    public int getRoomType() {
        return getRoom() != null ? getRoom().roomMode : 0;
    }

    @Override
    protected int getRoomType2() {
        return 0;
    }

    private void fetchRoomRelation() {
        ApiObserver<RoomRelationBean> observer = new ApiObserver<RoomRelationBean>() {
            @Override
            public void onSuccess(RoomRelationBean model) {
                // An empty response or a cleared room stores nothing and posts no event.
                if (model == null || getRoom() == null) {
                    return;
                }
                dataManager.setRelation(model);
                // The rules are copied onto the stored room before the event is posted, so
                // subscribers reading the room see the new join and sing rules.
                getRoom().joinRule = model.joinRule;
                getRoom().singRule = model.singRule;
                EventBus.getInstance().post(new RoomInfoChangedEvent(getRoomId(), null, 0));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        };

        // The io-to-main transformer delivers results on the main thread, and the observer's
        // disposable joins the shared CompositeDisposable.
        HttpClient.INSTANCE.getKtvApi().accessRoom(getRoom().id)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(observer);

        disposables.add(observer.getDisposable());
    }

    public void fetchRoomDetail() {
        ApiObserver<RoomExtraBean> loadAlbumCallback = new ApiObserver<RoomExtraBean>() {
            @Override
            public void onSuccess(RoomExtraBean model) {
                if (model == null || model.room == null || getRoom() == null) {
                    return;
                }
                // The guardian is activated first, then the fetched room is merged into the stored
                // one and the active flag is set from canChorus. Logs upload only when the
                // returned config enables sdklog.
                dataManager.activateGuardian(model.room.getGuardian());
                dataManager.mergeRoom(model.room);
                dataManager.setActive(model.canChorus);
                if (model.config != null && model.config.sdklog) {
                    KtvLogUploader.uploadLogs();
                }
            }

            // Chaining the relation fetch here makes it start only after the detail request ends,
            // reading the room as onSuccess left it.
            @Override
            public void onFinish() {
                view.onStart();
                fetchRoomRelation();
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w("MultiVoicePresenter", "onApiError: code = " + code + ", message = " + message);
            }

            @Override
            public void onNetworkError() {
                Log.w("MultiVoicePresenter", "onNetError: ");
            }
        };
        // With no stored room no request is sent, so neither the view's onStart nor the relation
        // fetch runs.
        if (getRoom() != null) {
            HttpClient.INSTANCE.getKtvApi().getKtvRoom(this.getRoom().id, getRoom().sourceType
            ).compose(CacheTransformers.getIoToMainTransformer()).subscribe(loadAlbumCallback);
        }
        disposables.add(loadAlbumCallback.getDisposable());
    }

}
