/*
 * Decodes an IncrSyncResponse payload into a version value, a source string, a uuid and a list of
 * IncrSyncPacket objects, one per DataPacket in proto order. It also overrides log2File to write a
 * summary under the IncrSync tag. That summary leaves out the packet list, while toString includes
 * it.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.framework.chorus.SeatProtos;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;

import java.util.ArrayList;
import java.util.List;

public class IncrSyncRes extends SMGatewayResponse<CaptureController.IncrSyncResponse> {

    public long reqDataAfterVersion;
    public String source;
    public List<IncrSyncPacket> packetList;
    public long uuid;

    public IncrSyncRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.IncrSyncResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.IncrSyncResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.IncrSyncResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        reqDataAfterVersion = protoData.getReqDataAfterVersion();
        source = protoData.getSource();
        uuid = protoData.getUuid();
        // The list is rebuilt on every call and stays empty, not null, when the response has no
        // packets.
        packetList = new ArrayList<>();
        List<SeatProtos.DataPacket> pbPackets = protoData.getPacketsList();

        if (pbPackets != null && pbPackets.size() > 0) {
            for (SeatProtos.DataPacket pbPkt : pbPackets) {
                // Each IncrSyncPacket is built from its DataPacket by its constructor, and packets
                // keep the order they had in the response.
                packetList.add(new IncrSyncPacket(pbPkt));
            }
        }
    }

    @Override
    protected void log2File() {
        // The summary string is built only when the logger reports it is enabled, so a disabled
        // logger costs no string concatenation.
        if(AppLogger.isEnabled()){
            // The base prefix is rebuilt by hand from retCode instead of calling super.toString(),
            // so only retCode appears before the class fields.
            String base = "SMGatewayResponse{" +
                    "retCode=" + retCode +
                    '}';
            // The label mUuid differs from the field name uuid. toString uses the same label, so
            // log lines and toString output match on it.
            String s = base + "IncrSyncRes{" +
                    "reqDataAfterVersion=" + reqDataAfterVersion +
                    ", source='" + source + '\'' +
                    ", mUuid=" + uuid +
                    '}';
            AppLogger.log("IncrSync", "parse response proto: " + s);
        }
    }

    @Override
    public String toString() {
        return super.toString() +
                "IncrSyncRes{" +
                "reqDataAfterVersion=" + reqDataAfterVersion +
                ", source='" + source + '\'' +
                ", mUuid=" + uuid +
                ", packetList=" + packetList +
                '}';
    }
}
