/*
 * Decodes a ChorusSettlementResponse payload into public fields: the header's return code, a
 * singing id, and two parallel sets of three counters, one plain set and one chorus-prefixed set.
 * The field names keep the proto's snake_case.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class ChorusSettlementRes extends SMGatewayResponse<CaptureController.ChorusSettlementResponse> {
    public int singer_gold;
    public int room_creator_gold;
    public int starlight;

    /**
     * These are the chorus counterparts of the three fields above, filled from the chorus-prefixed
     * getters.
     */
    public int chorus_singer_gold;
    public int chorus_room_creator_gold;
    public int chorus_starlight;

    public long singing_id;

    public ChorusSettlementRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.ChorusSettlementResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.ChorusSettlementResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.ChorusSettlementResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        // Proto scalar getters return the field default when the sender left a field out, so a
        // missing counter here cannot be told apart from an explicit default value.
        singer_gold = protoData.getSingerGold();
        room_creator_gold = protoData.getRoomCreatorGold();
        starlight = protoData.getStarlight();
        singing_id = protoData.getSingingId();
        chorus_singer_gold = protoData.getChorusSingerGold();
        chorus_room_creator_gold = protoData.getChorusRoomCreatorGold();
        chorus_starlight = protoData.getChorusStarlight();
    }
}
