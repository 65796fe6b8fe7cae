/*
 * Guest-side PK contract. It extends only PkMessageReceiver, so it has no send or refuse actions.
 * It adds queryPkStatus for a room, plus a default interest set from PkRoundTypes set three.
 */
package com.lorrenia.livelib.room.pk;

import java.util.HashSet;

public interface PkGuestController extends PkMessageReceiver {

    /**
     * @return 感兴趣用户消息集合
     */
    HashSet<Integer> getSelectedUserIds();

    /**
     * 有pk用户加入房间
     *
     * @param pkUid pk人员用户id
     */
    void queryPkStatus(long roomId);

    public static final class DefaultImpls {

        public static HashSet<Integer> getSelectedUserIds(PkGuestController host) {
            return PkRoundTypes.INSTANCE.getTypeSetThree();
        }

    }
}
