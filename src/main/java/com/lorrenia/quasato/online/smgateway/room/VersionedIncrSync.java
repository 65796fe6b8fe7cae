/*
 * Adds the version checks for sync streams that carry init and empty marker packets, and fixes the
 * message type for all of them.
 */
package com.lorrenia.quasato.online.smgateway.room;

import android.text.TextUtils;

import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes;

public abstract class VersionedIncrSync extends BaseIncrSync {

    public VersionedIncrSync(long roomId, boolean isLive) {
        super(roomId, isLive);
    }

    @Override
    protected int getMessageType() {
        return 33554945;
    }

    @Override
    protected boolean isResponseValid(IncrSyncRes incrSyncRes) {
        // Rejects a response whose requested-after version no longer equals currentVersion, such
        // as one that answers an earlier request.
        return incrSyncRes.reqDataAfterVersion == getCurrentVersion()
                && super.isResponseValid(incrSyncRes);
    }

    @Override
    protected boolean isPacketVersionValid(IncrSyncPacket packet) {
        // Init and empty packets set serverMaxVersion to their own version and still face the base
        // check; any other type is accepted without comparing versions. Example: with
        // currentVersion 5, an init at 3 lowers the maximum to 3 and is rejected.
        boolean valid = isInitType(packet.type) || isEmptyType(packet.type);
        if (valid) {
            setServerMaxVersion(packet.version);
        }
        return !valid || super.isPacketVersionValid(packet);
    }

    private boolean isInitType(String type) {
        return TextUtils.equals(type, "init");
    }

    private boolean isEmptyType(String type) {
        return TextUtils.equals(type, "empty");
    }
}
