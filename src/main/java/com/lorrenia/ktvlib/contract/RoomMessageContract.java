package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;

import java.util.List;

public interface RoomMessageContract {

    interface RoomMessageView extends BasePresenter {

        ObjectList getBinder();

        void reset();

        String getRoomId();

        void onUserRoleChanged(JoinRoomRes resp, boolean add);

        void onBroadcast(IncrSyncRoomSeatChange msg);

        void onPlayMessage(IncrSyncRoomProp msg);

        void onGiftMessage(IncrSyncRoomGift msg);

        /**
         * The uid is a String here, whereas RoomEventContract passes user ids as longs.
         */
        boolean hasUser(String uid);

        /**
         * Batch callbacks take lists, so an empty list is a valid argument under these signatures.
         */
        void onUsersAdded(List<UserInfo> users);

        void onUsersRemoved(List<UserInfo> users);

        void onQueueMessage(RoomMessageCommand msg);

        void onTaskMessage(RoomTaskCommMessageBean msg);

        void onRawMessage(Object msg);
    }

    interface RoomMessageListener {

        boolean isEnabled();

        /**
         * Carries a numeric code together with its message text.
         */
        void onCodeError(int code, String message);

        void onNotice(String notice);

        void onMemberChanged(UserRole userRole, boolean isMember);

        void onClose();

        /**
         * The title has both a setter and a getter; the subtitle has only a setter.
         */
        void setTitle(String title);

        String getTitle();

        void setSubtitle(String subtitle);

        void onPrepare();

        void onStart();

        void onStop();
    }
}
