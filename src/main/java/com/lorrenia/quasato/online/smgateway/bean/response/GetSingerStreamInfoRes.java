/*
 * Decodes a GetSingerStreamInfoResponse payload into the return code plus three values: the stream
 * info string, the stream type and the room mode. All three are copied straight from the proto
 * without interpretation.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class GetSingerStreamInfoRes  extends SMGatewayResponse<CaptureController.GetSingerStreamInfoResponse>{
    public String streamInfo;
    public int streamType;
    public int roomMode;

    public GetSingerStreamInfoRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.GetSingerStreamInfoResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.GetSingerStreamInfoResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.GetSingerStreamInfoResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        // String getters return the field default when the field is unset, so streamInfo holds
        // that default rather than null. The two ints likewise fall back to their defaults.
        streamInfo = protoData.getStreamInfo();
        streamType = protoData.getStreamType();
        roomMode = protoData.getRoomMode();
    }

    @Override
    public String toString() {
        // This leaves out super.toString(), so neither the return code nor any base field appears
        // in the text.
        return "GetSingerStreamInfoRes{" +
                "streamInfo='" + streamInfo + '\'' +
                ", streamType=" + streamType +
                ", roomMode=" + roomMode +
                '}';
    }
}
