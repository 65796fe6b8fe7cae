/*
 * Forwards incremental-sync notices for one room to an ItemListener, each as a numeric code with
 * its payload. The constructor creates a NoticeIncrSync for the room id and registers this
 * dispatcher as its listener. startSync asks for sync from version 0 and startSyncFrom from a
 * given version, while stopSync calls clearListener on the source. Typed notices such as gifts,
 * barrages, props, mode changes and seat changes are passed on as received, and common messages
 * arrive as a type string plus JSON that onCommonMessage parses into a bean chosen by that type.
 */
package com.lorrenia.ktvlib.gateway;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExpIncBean;
import com.lorrenia.ktvlib.bean.RoomModeBean;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.callback.ItemListener;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomModeChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.room.NoticeIncrSync;

/**
 * 包房消息分发
 */
public final class RoomMessageDispatcher implements NoticeIncrSync.NoticeListener {
    /**
     * setListener is called on this source only in the constructor, so calling startSync again
     * after stopSync does not register this dispatcher again.
     */
    private NoticeIncrSync roomGateway;
    private ItemListener gatewayMessage;

    public RoomMessageDispatcher(long roomId, ItemListener gateWayMessage) {
        this.gatewayMessage = gateWayMessage;
        this.roomGateway = new NoticeIncrSync((roomId), false);
        if (roomGateway != null) {
            roomGateway.setListener(this);
        }
    }

    /**
     * Version 0 asks for sync from the start; startSyncFrom passes a version chosen by the caller
     * instead.
     */
    public final void startSync() {
        if (roomGateway != null) {
            roomGateway.onServerSync(0L);
        }
    }

    public final void startSyncFrom(long maxVersion) {
        if (roomGateway != null) {
            roomGateway.onServerSync(maxVersion);
        }
    }

    public final void stopSync() {
        if (roomGateway != null) {
            roomGateway.clearListener();
        }
    }

    /**
     * 房间道具
     */
    @Override
    public void onRoomProp(IncrSyncRoomProp propMsg) {
        if (gatewayMessage != null) {
            gatewayMessage.onItemChanged(700213, propMsg);
        }
    }

    @Override
    public void onGift(IncrSyncRoomGift giftMsg) {
        // The gift is logged only when AppConfig reports debug, and it is forwarded as 700203
        // either way.
        if (AppConfig.INSTANCE.isDebug()) {
            LogUtils2.debug("devuser==onGiftReceive:" + giftMsg);
        }
        if (gatewayMessage != null) {
            gatewayMessage.onItemChanged(700203, giftMsg);
        }
    }

    @Override
    public void onBarrage(IncrSyncRoomBarrage barrageMsg) {
        if (gatewayMessage != null) {
            gatewayMessage.onItemChanged(700202, barrageMsg);
        }
    }

    /**
     * 包房一般消息。内容就是json
     */
    @Override
    public void onCommonMessage(String type, String jsonStr) {
        // A switch on a null String throws, so a null type is dropped here; types that match no
        // case also produce no callback.
        if (type == null) {
            return;
        }
        switch (type) {
            case "guardian_become":
                // Each case parses the JSON before it checks the listener, so parsing runs even
                // when no listener is set.
                GuardianBean guardianBean = JsonUtils.fromJson(jsonStr, GuardianBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700204, guardianBean);
                }
                break;
            // HTML and system notices are both parsed into RoomSystemDanMuBean and share code
            // 700208, so the listener cannot tell them apart by code.
            case "send_html_msg":
            case "system_notice_msg":
                RoomSystemDanMuBean msg = JsonUtils.fromJson(jsonStr, RoomSystemDanMuBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700208, msg);
                }
                break;
            case "big_gift":
                GiftBroadcast broadcastGiftMsg = JsonUtils.fromJson(jsonStr, GiftBroadcast.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700205, broadcastGiftMsg);
                }
                break;
            case "room_level_upgrade":
                RoomBean roomBean = JsonUtils.fromJson(jsonStr, RoomBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700207, roomBean);
                }
                break;
            case "room_level_exp":
                RoomExpIncBean roomExpBean = JsonUtils.fromJson(jsonStr, RoomExpIncBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700206, roomExpBean);
                }
                break;
            // The three task notices map to 700209, 700210 and 700211, each with its own bean
            // type.
            case "room_task_level_progress":
                RoomTaskProccesorBean roomTaskBean = JsonUtils.fromJson(jsonStr, RoomTaskProccesorBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700209, roomTaskBean);
                }
                break;
            case "room_task_level_changed":
                RoomTaskBean taskCompleteBean = JsonUtils.fromJson(jsonStr, RoomTaskBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700210, taskCompleteBean);
                }
                break;
            case "room_task_level_reward_message":
                RoomTaskCommMessageBean roomTaskMsg = JsonUtils.fromJson(jsonStr, RoomTaskCommMessageBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700211, roomTaskMsg);
                }
                break;
            // This JSON mode notice uses 700212, separate from the typed onRoomModeChange
            // callback, which uses 700201.
            case "room_mode_change":
                RoomModeBean roommodeBean = JsonUtils.fromJson(jsonStr, RoomModeBean.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700212, roommodeBean);
                }
                break;
            case "task_energy_reward":
                TaskEnergyReward taskEnergyReward = JsonUtils.fromJson(jsonStr, TaskEnergyReward.class);
                if (gatewayMessage != null) {
                    gatewayMessage.onItemChanged(700214, taskEnergyReward);
                }
                break;
        }
    }


    /**
     * 房间模式改变
     */
    @Override
    public void onRoomModeChange(IncrSyncRoomModeChange roomModeChange) {
        if (gatewayMessage != null) {
            gatewayMessage.onItemChanged(700201, roomModeChange);
        }
    }

    /**
     * 房间上麦状态改变
     */
    @Override
    public void onRoomSeatChange(IncrSyncRoomSeatChange roomSeatChange) {
        // Seat changes use 720101, outside the 7002xx range that the other room notices use.
        if (gatewayMessage != null) {
            gatewayMessage.onItemChanged(720101, roomSeatChange);
        }
    }
}
