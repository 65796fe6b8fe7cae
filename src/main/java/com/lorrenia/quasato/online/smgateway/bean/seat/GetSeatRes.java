/*
 * Decodes a GetSeatResponse payload into a list of SeatItem beans, one per SyncInfo entry in proto
 * order, using SeatItem.parseProto for each conversion. The return code comes from the header as
 * in the other responses.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.framework.chorus.GatewayMessages;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

import java.util.ArrayList;
import java.util.List;

public class GetSeatRes extends SMGatewayResponse<CaptureController.GetSeatResponse> {
    public List<SeatItem> seatItems;

    public GetSeatRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.GetSeatResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.GetSeatResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.GetSeatResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        // A new list is created on every call, and it stays empty, not null, when no seat entries
        // are present.
        seatItems = new ArrayList<>();
        List<GatewayMessages.SyncInfo> list = protoData.getSeatInfoList();
        if (list != null) {
            for (GatewayMessages.SyncInfo proto : list) {
                // Each SeatItem is a new object built from the proto's values, so changing items
                // in seatItems does not touch the proto.
                SeatItem userInfo = SeatItem.parseProto(proto);
                seatItems.add(userInfo);
            }
        }
    }

    @Override
    public String toString() {
        // Reports retCode and msg directly rather than through super.toString().
        return "GetSeatRes{" +
                "seatItems=" + seatItems +
                ", retCode=" + retCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
