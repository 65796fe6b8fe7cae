package com.lorrenia.ktvlib.contract;

import android.app.Activity;
import android.os.Message;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExpBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;

import java.util.List;

public interface RoomEventContract {

    interface RoomEventView extends BasePresenter {

        boolean isReady();

        GetQueueRes getSeatStatus();

        RoomRelationBean getRoomRelation();

        void onDisconnected();

        void onConnected();

        void onReconnect();

        void onSync();

        void handleMessage(Message msg);

        ObjectList getRoomBinder();

        void onPause();

        void onResume();

        void onUserLeft(long uid);

        void onUserKicked(long uid);

        /**
         * Both ids are longs, sender first and receiver second; swapping them still compiles.
         */
        void onGiftSent(long senderUid, long receiverUid, boolean showIcon);

        void onMediaPlay(SMMediaBean media);

        void onSongStart();

        void onSongEnd();

        /**
         * The numeric count and its text form countDesc are passed together in one call.
         */
        void onResult(boolean like, int count, String countDesc);
    }

    interface RoomEventListener {

        /**
         * Returns an Activity, which ties implementations to the Android UI layer.
         */
        Activity getActivity2();

        void onPrepared();

        void onLoadFailed();

        void onRetry();

        void onStart2();

        void onStop2();


        void onEnter();

        void onRoomStart();

        void onRoomStop();

        void onRoomClosed();

        void onExit();


        void onMute();

        void onUnmute();

        void onBan();

        void onUnban();

        void onUserUpdated(UserInfo child);

        void onUserStateChanged(UserRole role, boolean isRoomSeat);


        void onShow();

        void onHide();

        /**
         * Seats are addressed by int index here, while onSeatUpdated takes the current seat count
         * instead.
         */
        void onSeatOpened(int seatIndex);

        void onSeatLeft(int seatIndex);

        void onLock();

        void onUnlock();

        void onClose();

        void onClear();


        /**
         * Receives a single Singer alongside the full queue list.
         */
        void onQueueUpdated(Singer singleSinger, List<QueueItem> mQueueItemList);


        void onMessage(String content);

        void onNotice(String content);

        void onWarning(String content);

        void onCount(int count);

        void onTaskUpdated(RoomTaskBean task);

        void onUserAction(long userId, int type);

        void onRefresh();

        void onGiftPlayed(GiftPlayModel model, UserInfo from, UserInfo to);

        void onSystemMessage(String msg);

        void onTaskProcessed(RoomTaskProccesorBean taskProcess);

        void onExpChanged(RoomExpBean roomExp);

        void onMessageReceived(Singer singer);

        void onRoomUpdated(RoomBean room);

        void onSeatUpdated(int currentSeatNum);

        void onSeatChanged(int seatIndex, long uid, boolean finish);
    }
}
