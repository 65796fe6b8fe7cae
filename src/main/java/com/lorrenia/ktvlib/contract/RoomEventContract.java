/*
 * Defines the two sides of live room events. The view exposes readiness, the seat queue, the room
 * relation and the message binder. It also takes connection, lifecycle, user, gift, media and song
 * events. The listener drives the host screen: its dialogs, queue, messages, singing turn, roles,
 * downloads, tasks, experience and seat changes. Android Message objects reach the view through
 * handleMessage, and the listener hands back its host Activity.
 */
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

        /**
         * Takes an android.os.Message directly, so it can consume messages posted through an
         * Android Handler.
         */
        void handleMessage(Message msg);

        ObjectList getRoomBinder();

        void onPause();

        void onResume();

        void onUserLeft(long uid);

        void onUserKicked(long uid);

        /**
         * Both sides of the gift are user ids, and showIcon travels with them as a separate flag.
         */
        void onGiftSent(long senderUid, long receiverUid, boolean showIcon);

        void onMediaPlay(SMMediaBean media);

        void onSongStart();

        void onSongEnd();

        /**
         * The count arrives both as a number and as a ready-made description string.
         */
        void onResult(boolean like, int count, String countDesc);
    }

    interface RoomEventListener {

        /**
         * Returns the Activity hosting this listener.
         */
        Activity getHostActivity();

        void onPrepared();

        void dismissLoadingDialog();

        void updateQueueInformation();

        void onNewMessage();

        void refreshMessages();


        void resetActionButton();

        void onTurnToSing();

        void refreshChorusConfirm();

        void onRoomClosed();

        void refreshRoomInfo();

        void onDownloadFailed();


        void onMute();

        void onNoQueue();

        void onSingerRemoved();

        void showSongErrorDialog();

        void onUserUpdated(UserInfo child);

        void onRoleChanged(UserRole role, boolean isRoomSeat);


        void onDownloadStart();

        void onDownloadFinish();


        /**
         * The queue request failed with this gateway error code.
         */
        void onJoinQueueFailed(int errCode);

        void onStarlightChanged(int starLight);

        void onAtMessage();

        void updateInformation();

        void showLoadingDialog();



        /**
         * Receives the single current singer separately from the full list of queue items.
         */
        void onQueueUpdated(Singer singleSinger, List<QueueItem> mQueueItemList);


        void onFatalError(String content);

        void stopSinging(String content);

        void onWarning(String content);

        void onChorusConfirm(int costTime);

        void onRoomTaskChanged(RoomTaskBean task);

        /**
         * Identifies the player by a long id and its sdk by an int type.
         */
        void onPlayerStart(long playerId, int sdkType);

        void updateActionButton();

        /**
         * Carries the gift's play model together with the sending and receiving users.
         */
        void onGiftPlayed(GiftPlayModel model, UserInfo from, UserInfo to);

        void forceFinishSingView(String msg);

        void onTaskProgressChanged(RoomTaskProccesorBean taskProcess);

        void onRoomExpChanged(RoomExpBean roomExp);

        void onSingerChanged(Singer singer);

        void onRoomChanged(RoomBean room);

        void onProgress(int progress);

        /**
         * Reports the seat index, the user id in that seat and a finish flag in one call.
         */
        void onSeatChanged(int seatIndex, long uid, boolean finish);
    }
}
