/*
 * Keeps one room's incremental data in step with the server by version number. Announcements
 * arrive through onServerSync, which records the highest announced version and sends one request
 * at a time, asking the live or KTV request API for packets after currentVersion. Each response is
 * validated, then its packets are filtered by version, parsed and dispatched through the subclass
 * hooks. A new request follows while currentVersion is still below the announced maximum, and a
 * failed request is retried once unless the server returns one specific code.
 */
package com.lorrenia.quasato.online.smgateway.room;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.exception.IncrSyncException;
import com.lorrenia.quasato.online.smgateway.request.GatewayRequest;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseIncrSync {

    private static final String TAG = Gateway.TAG;

    /**
     * With one retry, a request is sent at most twice in a row before giving up; any success
     * restores the count.
     */
    private final int maxRetries = 1;
    private int retriesLeft = maxRetries;

    protected long roomId;
    protected boolean isLive;

    /**
     * Starts at 0 and advances to the version of each accepted packet; every request asks for data
     * after this value.
     */
    private long currentVersion;
    /**
     * This is -1 until it is set, so a first announcement of 0 or higher is stored rather than
     * treated as stale.
     */
    private long serverMaxVersion = -1;

    private AtomicBoolean syncing = new AtomicBoolean(false);

    BaseIncrSync(long roomId, boolean isLive) {
        this.roomId = roomId;
        this.isLive = isLive;
    }

    /**
     * Before any announcement this passes -1, which is stored again and starts a request if none
     * is outstanding.
     */
    public void syncFromLatest() {
        onServerSync(serverMaxVersion);
    }

    public void onServerSync(long version) {
        AppLogger.log(TAG, "onServerSyncCommand:" + version);
        // A stale announcement re-syncs to the known maximum, which requests only when idle. For
        // example, with max 10 and an announcement of 7, it re-syncs with 10.
        if (version < serverMaxVersion) {
            syncFromLatest();
        } else {
            setServerMaxVersion(version);
            if (!syncing.get()) {
                requestSync();
            }
        }
    }

    protected GatewayRequest getSyncApi() {
        return isLive ? LiveMessageSender.getInstance() : KtvRoomRequest.getInstance();
    }

    private void requestSync() {
        AppLogger.log(TAG, "requestSync");
        // Set before sending, so an announcement arriving while this request is in flight only
        // raises serverMaxVersion and sends nothing.
        syncing.set(true);
        getSyncApi().incrSyncRequest(getSourceName(), getMessageType(), roomId, currentVersion,
                new GatewayResponseCallback<IncrSyncRes>() {
                    @Override
                    public void onSuccess(IncrSyncRes responseData) {
                        retriesLeft = maxRetries;
                        // Cleared before handling, so a bad response cannot block later syncs,
                        // and a follow-up request that handling starts keeps its flag.
                        syncing.set(false);
                        try {
                            handleSyncResponse(responseData);
                        } catch (IncrSyncException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int retCode, String msg) {
                        syncing.set(false);
                        // no retry for this server code
                        if (retCode != 100101
                                && retriesLeft > 0) {
                            // Example: after a first failure retriesLeft drops from 1 to 0 and the
                            // request is resent; if that fails too, nothing more is sent, and
                            // retriesLeft stays 0 until a later success.
                            retriesLeft--;
                            requestSync();
                        }
                    }
                });
    }

    private void handleSyncResponse(IncrSyncRes responseData) throws IncrSyncException {
        //1 校验
        if (!isResponseValid(responseData)) {
            throw new IncrSyncException("version error");
        }

        List<IncrSyncPacket> packetList = responseData.packetList;
        if (CollectionUtils.isEmpty(packetList)) {//最新
            LogUtils2.log(TAG, "the version is newest");
            AppLogger.log(TAG, "the version is newest");
            // An empty list ends the round here: onSyncComplete is not called and no follow-up
            // request is made.
            return;
        }

        //2 更新&分发
        for (IncrSyncPacket packet : packetList) {
            if (!isPacketVersionValid(packet)) {
                continue;
            }

            // The version moves before the data check, so empty, unmapped or unparsable packets
            // still advance currentVersion and are not fetched again. Example under the base
            // check: with currentVersion 5 and packets at 4, 6 and 7, the 4 is skipped and
            // currentVersion ends at 7.
            this.currentVersion = packet.version;
            if (packet.data == null || packet.data.length <= 0) {//empty包，不做分发
                continue;
            }

            try {
                IncrSyncData packetData = parsePacketData(packet.type, packet.data);
                if (packetData != null) {
                    dispatchPacket(packet.type, packetData);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        onSyncComplete();

        //如果中间serverUpdateCommand过来，更新了max version，可能导致还需要拉取一次数据
        syncing.set(false);

        // Example: if an announcement raised serverMaxVersion to 9 while packets up to 7 were
        // handled, another request is sent from 7.
        if (currentVersion < serverMaxVersion) {
            requestSync();
        }
    }

    abstract int getMessageType();

    protected abstract String getSourceName();

    protected abstract IncrSyncData parsePacketData(String packetType, byte[] data) throws
            InvalidProtocolBufferException;

    protected abstract void dispatchPacket(String packetType, IncrSyncData packetData);

    protected abstract void onSyncComplete();

    boolean isResponseValid(IncrSyncRes responseData) {
        return responseData.packetList != null;
    }

    protected boolean isPacketVersionValid(IncrSyncPacket packet) {
        // The comparison is strict, so a repeated version is rejected as well as an older one.
        boolean valid = packet.version > currentVersion;
        if (!valid) {
            LogUtils2.log(TAG, String.format(Locale.CHINA, "syncServerData packet version error: curVersion=%d packetVersion=%d", currentVersion, packet.version));
            AppLogger.log(TAG, "syncServerData packet version error: curVersion=%d packetVersion=%d", currentVersion, packet.version);
        }
        return valid;
    }

    protected long getCurrentVersion() {
        return currentVersion;
    }

    protected void setServerMaxVersion(long version) {
        this.serverMaxVersion = version;
    }
}
