package com.lorrenia.livelib.room.pk;

import com.lorrenia.livelib.room.sdk.LiveRoomSdk;

/**
 * Outgoing PK acknowledgements. In BasePkController every send returns at once, and the gateway
 * reply is only logged.
 */
public interface PkController extends PkMessageReceiver {

    /**
     * 获取控制器
     */
    LiveRoomSdk getNotifyListener();

    /** Turns the PK down: the sender withdraws its invite, the receiver declines it. */
    void refusePk(String pkId);

    /**
     * 发送确认PK, 已收到邀请
     */
    void sendConfirmPk(String pkId);

    /**
     * 发送轮次结束
     */
    void sendRoundEnd(String pkId, long pkRoundId, long roundNumber);

    /**
     * 发送scores收到
     */
    void sendEndReceive(String pkId, long pkRoundId, long roundNumber);
}
