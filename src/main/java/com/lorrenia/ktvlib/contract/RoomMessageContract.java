/*
 * Defines the two sides of a room's chat. The view owns the message list binder and the comment
 * draft, and it takes gateway sync messages: joins and leaves, seat, prop and gift changes,
 * commands, task messages and raw messages. The listener is called for bullet sending, hints, role
 * changes, notices, closing and message refresh.
 */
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

        ObjectList getOriginMessageItems();

        void showHeadphonesTips();

        /**
         * The draft typed into this room's input, or null.
         */
        String getCacheComment();

        /**
         * Receives the join response together with a flag telling whether the event is local.
         */
        void onUserInOut(JoinRoomRes resp, boolean isLocal);

        void onSeatChange(IncrSyncRoomSeatChange msg);

        void onRoomPropChanged(IncrSyncRoomProp msg);

        void onRoomGift(IncrSyncRoomGift msg);

        /**
         * Sends the comment, or shows it as a bullet when bullets are on; false when nothing was
         * sent.
         */
        boolean sendComment(String comment);

        /**
         * Takes a list, so several users can be reported in one call.
         */
        void onUserJoin(List<UserInfo> users);

        /**
         * Also takes a list, so the details of many users can be updated at once.
         */
        void onUserInfoUpdate(List<UserInfo> users);

        void onTinyCommand(RoomMessageCommand msg);

        void onTaskMessage(RoomTaskCommMessageBean msg);

        /**
         * Takes the message as a plain Object, so an implementer must check its type before using
         * it.
         */
        void onRawMessage(Object msg);
    }

    /**
     * Besides its callbacks, this listener answers isEnabled and getTitle queries, so the view can
     * read state back from it.
     */
    interface RoomMessageListener {

        boolean isEnabled();

        /**
         * Carries a numeric code together with the bullet's text.
         */
        void onSendDanMu(int code, String comment);

        void onInputHint(String hint);

        void onRoleChanged(UserRole userRole, boolean isPromote);

        void onClose();

        void onDanmuHint(String hint);

        String getTitle();

        void onNotice(String notice);

        void onNewAtMessage();

        void onMessageArrived();

        void refreshMessages();
    }
}
