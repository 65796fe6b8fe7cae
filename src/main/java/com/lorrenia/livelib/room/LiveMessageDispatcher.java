/*
 * Turns gateway callbacks into ChatMessageBeans and queues them in a ChatMessageQueue, which a
 * ChatMessageConsumer drains on its own thread to deliver batches to the listener. onMessage picks
 * a branch by command number, checks the argument count and types, fills in chatType,
 * chatActionType and priority, then enqueues. startConsumer begins delivery, startQueue resets the
 * queue, and stop ends delivery before clearing the queue.
 */
package com.lorrenia.livelib.room;

import android.text.TextUtils;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.room.delegate.LiveGatewayController;
import com.lorrenia.livelib.utils.ChatMessageQueue;
import com.lorrenia.quasato.online.smgateway.bean.DecoInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

public class LiveMessageDispatcher implements LiveGatewayController.MessageListener {

    private ChatMessageQueue chatQueue;
    private ChatMessageConsumer chatConsumer;

    public LiveMessageDispatcher() {
        chatQueue = new ChatMessageQueue();
        chatConsumer = new ChatMessageConsumer(chatQueue);
    }

    /**
     * The callback is set before the thread starts so that its first poll sees it; call this once
     * per dispatcher, because the consumer thread cannot be restarted.
     */
    public void startConsumer(ChatMessageConsumer.OnChatMessagesListener callback) {
        chatConsumer.setCallback(callback);
        chatConsumer.start();
    }

    public void startQueue() {
        if (chatQueue != null) {
            chatQueue.reset();
        }
    }

    /**
     * The consumer is stopped first, and stop waits for its thread, so no poll runs while the
     * queues are cleared.
     */
    public void stop() {
        if (chatConsumer != null) {
            chatConsumer.stop();
        }
        if (chatQueue != null) {
            chatQueue.clearQueues();
        }

    }

    @SuppressWarnings("WeakerAccess")
    private void applyDecoInfo(ChatMessageBean bean, DecoInfo decoInfo) {
        if (bean != null && decoInfo != null) {

            if (decoInfo != null && decoInfo.decoType == 0) {
                bean.bubbleInfoId = "" + decoInfo.decoId;
            }

            if (decoInfo != null && decoInfo.decoType == 1) {
                bean.barrageInfoId = "" + decoInfo.decoId;
            }
        }
    }

    @Override
    public void onMessage(int command, Object... args) {
        // Every branch reads args[0], so a missing or null first argument drops the message; an
        // unknown command matches no case and does nothing.
        if (chatQueue == null || args == null || args.length == 0 || args[0] == null)
            return;


        switch (command) {
            case 2:
                // Arguments: a list of UserInfo, a room id that must be a Long or null (null
                // becomes 0), a String compared with each uid, and an optional fourth Boolean that
                // is read only when exactly four arguments arrive.
                if (args[0] instanceof List && args.length >= 3) {
                    List<UserInfo> userInfos = (List<UserInfo>) args[0];

                    long roomId = args[1] == null ? 0L : (long) args[1];
                    String hifiRoomId = (String) args[2];

                    boolean muteSelfEnter = false;
                    //是否屏蔽自己进入房间
                    if (args.length == 4) {
                        muteSelfEnter = (boolean) args[3];
                    }

                    for (UserInfo userInfo : userInfos) {
                        // A user is skipped when their uid, as text, equals hifiRoomId; for
                        // example "42" skips uid 42. With muteSelfEnter set, the current user is
                        // skipped as well.
                        if (TextUtils.equals(hifiRoomId, String.valueOf(userInfo.uid))
                                || (muteSelfEnter && TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), String.valueOf(userInfo.uid)))) {
                            continue;
                        }

                        // Each remaining user gets a separate bean with type 300, action 301 and
                        // priority 2.
                        ChatMessageBean bean = new ChatMessageBean();
                        bean.chatType = 300;
                        bean.chatActionType = 301;
                        bean.roomId = roomId;
                        bean.userInfo = userInfo;
                        bean.fromNickName = userInfo.nickName;
                        bean.fromUid = userInfo.uid;
                        bean.priority = 2;

                        chatQueue.enqueue(bean);
                    }
                }
                break;

            case 102:
                // Needs exactly two arguments. The second, a Long or null, is compared with the
                // sender, and matching messages are dropped; null becomes 0, so then only a
                // fromUid of 0 is dropped.
                if (args[0] instanceof RoomMessageCommand && args.length == 2) {
                    RoomMessageCommand cmd = (RoomMessageCommand) args[0];
                    long currentId = args[1] == null ? 0L : (long) args[1];
                    if (currentId != cmd.fromUid) {
                        ChatMessageBean bean = new ChatMessageBean();
                        bean.chatType = 100;
                        bean.chatContent = cmd.chatContent;
                        bean.fromNickName = cmd.fromNickName;
                        bean.fromUid = cmd.fromUid;
                        bean.userInfo = cmd.userInfo;
                        bean.roomId = cmd.roomId;
                        bean.mentionedUidList = cmd.mentionedUidList;
                        // Roles are copied only when the command carries a userInfo.
                        bean.roles = cmd.userInfo != null ? cmd.userInfo.roles : null;
                        bean.priority = 1;

                        applyDecoInfo(bean, cmd.decoInfo);

                        chatQueue.enqueue(bean);
                    }
                }
                break;

            case 103:
                // No argument-count check here; the text is a formatted resource string filled
                // with the sender's nickname, and roomId is not set.
                if (args[0] instanceof RoomMessageCommand) {
                    RoomMessageCommand cmd = (RoomMessageCommand) args[0];
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.chatType = 300;
                    bean.chatActionType = 303;
                    bean.chatContent = ResourceUtils.getFormattedString(R.string.live_sharenew,
                            cmd.fromNickName);
                    bean.fromNickName = cmd.fromNickName;
                    bean.userInfo = cmd.userInfo;
                    bean.fromUid = cmd.fromUid;
                    bean.priority = 4;

                    applyDecoInfo(bean, cmd.decoInfo);

                    chatQueue.enqueue(bean);
                }
                break;

            case 104:
                // Needs exactly two arguments. The second is the creator's name, with null read as
                // "". The sender name comes from tinyContent and goes into the formatted text
                // together with the creator's name.
                if (args[0] instanceof RoomMessageCommand && args.length == 2) {

                    RoomMessageCommand cmd = (RoomMessageCommand) args[0];
                    String creatorName = args[1] == null ? "" : (String) args[1];
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.chatType = 300;
                    bean.chatActionType = 302;
                    bean.fromNickName = cmd.tinyContent;
                    bean.toUserName = creatorName;
                    bean.chatContent = ResourceUtils.getFormattedString(R.string.live_follownew,
                            bean.fromNickName, creatorName);
                    bean.fromUid = cmd.fromUid;
                    bean.userInfo = cmd.userInfo;
                    bean.priority = 3;

                    applyDecoInfo(bean, cmd.decoInfo);

                    chatQueue.enqueue(bean);
                }
                break;

            case 105:
                // Needs exactly two arguments: a GiftPlayModel and a recipient name, with null
                // read as "". Sender id, name, count and gift icon are copied from the model.
                if (args[0] instanceof GiftPlayModel && args.length == 2) {
                    GiftPlayModel cmd = (GiftPlayModel) args[0];
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.chatType = 300;
                    bean.chatContent = ResourceUtils.getString2(R.string.party_room_singing_message_gift);
                    bean.fromUid = Long.valueOf(cmd.fromUser.userID);
                    bean.giftCount = cmd.count;
                    bean.giftIcon = cmd.gift.icon;
                    bean.fromNickName = cmd.fromUser.stageName;
                    bean.toUserName = args[1] == null ? "" : (String) args[1];
                    bean.priority = 5;

                    // The box icon is looked up in GiftCache and left unset when the box is not
                    // found. A non-zero rebate queues two beans, action 306 and then a clone with
                    // action 307 carrying the rebate; a zero rebate queues only the 306 bean.
                    // Gifts not from a lucky box use action 304.
                    if (cmd.isFromLuckyBox()) {
                        GiftBoxInfo giftBoxInfo = GiftCache.findBoxById(cmd.luckyBoxInfo.getBoxId());
                        if (giftBoxInfo != null) {
                            bean.giftBoxIcon = giftBoxInfo.getIconUrl();
                        }
                        //此礼物中奖
                        if (cmd.luckyBoxInfo.getRebate() != 0) {

                            bean.chatActionType = 306;


                            chatQueue.enqueue(bean);

                            try {
                                // The clone is made after the first bean is queued, so if cloning
                                // fails only the 306 bean reaches the queue.
                                ChatMessageBean rebateBean = bean.clone();
                                //中奖礼物独立显示
                                rebateBean.chatActionType = 307;
                                rebateBean.boxRebate = cmd.luckyBoxInfo.getRebate();
                                chatQueue.enqueue(rebateBean);//中奖的情况下，发送两条数据
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            bean.chatActionType = 306;

                            chatQueue.enqueue(bean);
                        }


                    } else {
                        bean.chatActionType = 304;

                        chatQueue.enqueue(bean);
                    }
                }
                break;

            case 106:
                // The String is shown as given, with action 305 and priority 6, the highest value
                // set in this switch.
                if (args[0] instanceof String) {
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.chatType = 300;
                    bean.chatActionType = 305;
                    bean.chatContent = args[0] == null ? "" : (String) args[0];
                    bean.priority = 6;
                    chatQueue.enqueue(bean);
                }
                break;

        }

    }
}
