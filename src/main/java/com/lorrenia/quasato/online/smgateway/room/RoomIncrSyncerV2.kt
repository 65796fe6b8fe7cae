/*
 * Runs incremental sync for a room on the user channel source, built on BaseIncrSync, which
 * supplies syncApi, roomId and currentVersion. Every packet is wrapped as IncrSyncRoomCommon
 * whatever its type, and dispatching it only logs its content. After each sync completes, it asks
 * the gateway for the next increment and retries failed requests a limited number of times.
 */
package com.lorrenia.quasato.online.smgateway.room

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomCommon
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback

class RoomIncrSyncerV2(uuid: Long, isLive: Boolean) : BaseIncrSync(uuid, isLive) {
    override fun getSourceName(): String = "user_channel_source"

    /**
     * The type is logged but never used to pick a parser, so all packets are read the same way.
     */
    override fun parsePacketData(type: String?, data: ByteArray?): IncrSyncData<out GeneratedMessageLite<*, *>> {
        LogUtils2.log("RoomIncrSyncerV2", "type:$type")
        return IncrSyncRoomCommon(data)
    }

    override fun dispatchPacket(
        type: String?,
        data: IncrSyncData<out GeneratedMessageLite<*, *>>?
    ) {
        LogUtils2.log("RoomIncrSyncerV2", (data as IncrSyncRoomCommon).content)
    }

    /**
     * With 2, a run of failures sends at most two extra requests: retriesLeft goes from 2 to 1,
     * then from 1 to 0, and the third failure stops. Any success resets the count to 2.
     */
    private val maxRetries = 2
    private var retriesLeft = maxRetries
    override fun onSyncComplete() {
        syncApi.requestIncrSync(getSourceName(), roomId, currentVersion, object : GatewayResponseCallback<IncrSyncRes>() {
            override fun onSuccess(result: IncrSyncRes?) {
                retriesLeft = maxRetries
            }

            override fun onFailure(retCode: Int, msg: String?) {
                if (retriesLeft > 0) {
                    retriesLeft--
                    onSyncComplete()
                }


            }
        })
    }

    override fun getMessageType(): Int = 0x2000203

    companion object
}
