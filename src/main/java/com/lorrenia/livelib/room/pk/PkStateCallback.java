package com.lorrenia.livelib.room.pk;

import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.livelib.bean.PkNotifyBean.PkRankData;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * UI-side PK callbacks. Arguments are raw longs in a fixed order. onPkRankUpdated takes the anchor
 * uid and score, then the guest uid and score, so swapping the pairs shows each side the other's
 * score. onPkScoreUpdated reports gift value and PK value as two separate numbers.
 */
public interface PkStateCallback {

    /**
     * 取消显示pk界面
     */
    void onPkHide();

    /**
     * 重置pk
     */
    void onPkViewReset();

    /**
     * pk已结算/关闭pk
     */
    void onPkFinish(PkNotifyBean notifyBean);

    /**
     * 邀请超时/取消PK
     */
    void onPkTimeout(PkNotifyBean notifyBean);

    /**
     * PK准备中
     */
    void onPkCountdown(PkNotifyBean notifyBean);

    /**
     * PK进度改变
     */
    void onPkRefreshUi();

    /**
     * 新增或移除观众
     */
    void onPkMemberChanged(PkNotifyBean notifyBean);

    /**
     * 收到pk消息
     */
    void onPkNotifyReceived(PkNotifyBean notifyBean);

    /**
     * 发生错误
     */
    void onPkFailed(LivePkException exception);

    /**
     * pk状态发生改变
     */
    void onPkListChanged(PkInfo pkInfo);

    /**
     * pk用户被选择后，显示为"已添加"
     */
    void onPkUserSelected(UserInfo user);

    /**
     * pk用户被取消选择
     */
    void onPkUserDeselected(UserInfo user);

    /**
     * 更新pk用户状态
     *
     * @param anchorBean  主播信息
     * @param guestBean   对手信息
     */
    void onPkPlayerStatusChanged(PkRankData anchorBean, PkRankData guestBean);

    /**
     * 更新pk用户名次
     *
     * @param anchorUid   主播id
     * @param anchorScore 主播分数
     * @param guestUid    对手id
     * @param guestScore  对手分数
     */
    void onPkRankUpdated(long anchorUid, long anchorScore, long guestUid, long guestScore);

    /**
     * 更新pk用户分数
     *
     * @param userId       用户id
     * @param score      礼物值
     * @param pkCoin       pk值
     */
    void onPkScoreUpdated(long userId, long score, long pkCoin);

}
