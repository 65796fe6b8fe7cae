/*
 * Anchor-side PK controller contract that adds sendPkApply, taking both room ids and both user
 * ids.
 */
package com.lorrenia.livelib.room.pk;

import java.util.HashSet;

public interface PkAnchorController extends PkController {

    /**
     * @return 感兴趣用户消息集合
     */
    HashSet<Integer> getUserIdSet();

    /**
     * pk用户被移除
     *
     * @param userId pk人员用户id
     */

    /**
     * 更新pk用户分数
     */
    void sendPkApply(long fromRoomId, long fromUid, long toRoomId, long toUid);

    public static final class DefaultImpls {

        /**
         * Default for getUserIdSet: the host is ignored, and PkRoundTypes supplies set one.
         */
        public static HashSet<Integer> getUserIdSet(PkAnchorController host) {
            return PkRoundTypes.INSTANCE.getTypeSetOne();
        }

    }
}
