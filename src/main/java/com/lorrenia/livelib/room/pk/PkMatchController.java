/*
 * Match-side PK controller contract that adds acceptPk and a notification for audience changes.
 * DefaultImpls supplies getUserIdSet from PkRoundTypes set two, where the anchor side uses set
 * one.
 */
package com.lorrenia.livelib.room.pk;

import java.util.HashSet;

public interface PkMatchController extends PkController {

    /**
     * @return 感兴趣用户消息集合
     */
    HashSet<Integer> getUserIdSet();

    /**
     * 移除当前用户的pk
     */
    void acceptPk(String pkId);

    /**
     * 清除用户pk状态
     */

    /**
     * pk用户观众身份改变
     */
    void onPkAudienceChanged(String userId, boolean isAudience);

    public static final class DefaultImpls {

        public static HashSet<Integer> getUserIdSet(PkMatchController host) {
            return PkRoundTypes.INSTANCE.getTypeSetTwo();
        }

    }
}
