/*
 * Receives PK lifecycle events from the controllers. PkMessageDispatcher maps notification types
 * 5, 6 and 7 to onPkPunishEnd, onPkAnimation and onPkLeave. BasePkController maps types 4 and 21
 * to onPkPunishStart and onPkResultShown. A null listener given to either of them silences these
 * events.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes;

public interface PkEventListener {

    /**
     * 收到pk邀请
     */
    void onPkInvite(PkNotifyBean bean);

    /**
     * 发生错误
     */
    void onPkError(LivePkException exception);

    /**
     * pk状态发生改变
     */
    void onPkStatusChanged(PkInfo pkInfo);

    /**
     * PK结束时的最终数值
     */
    void onPkSettlement(GetPkStatusRes result);

    /**
     * pk结束
     */
    void onPkEnded();

    /**
     * 开始pk
     */
    void onPkStarted(PkNotifyBean bean);

    /**
     * pk已准备
     */
    void onPkPrepared();

    /**
     * 收到pk结束前的提醒
     */
    void onPkEndReceived(PkNotifyBean bean);

    /**
     * PK一轮结束
     */
    void onPkRoundEnd(PkNotifyBean bean);

    /**
     * 惩罚环节开始
     */
    void onPkPunishStart(PkNotifyBean bean);

    /**
     * 惩罚环节结束
     */
    void onPkPunishEnd(PkNotifyBean bean);

    /**
     * 显动画
     */
    void onPkAnimation(PkNotifyBean bean);

    /**
     * 离开pk
     */
    void onPkLeave(PkNotifyBean bean);

    /**
     * PK-MVP
     */
    void onPkMvp(PkNotifyBean bean);

    /**
     * 平局了
     */
    void onPkTie(PkNotifyBean bea);

    /**
     * 展示pk结果
     */
    void onPkResultShown(PkNotifyBean bean);

    /**
     * No bean is passed, so an implementation must rely on PK state it already holds.
     */
    void onPkClosed();
}
