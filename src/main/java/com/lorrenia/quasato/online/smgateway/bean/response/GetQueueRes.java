/*
 * Decodes a GetQueueResponse payload into a list of QueueItem beans, one per Join entry in proto
 * order, plus an optional Singer bean. Each bean fills itself through its own parseProto method.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.framework.chorus.ChorusProto;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.util.ArrayList;
import java.util.List;

public class GetQueueRes extends SMGatewayResponse<CaptureController.GetQueueResponse> {
    public List<QueueItem> queueItems;
    public Singer singer;

    public GetQueueRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.GetQueueResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.GetQueueResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.GetQueueResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        // A fresh list is created on every call, so queueItems is empty rather than null when the
        // response has no queue entries.
        queueItems = new ArrayList<>();
        List<ChorusProto.Join> list = protoData.getQueueList();
        // A protobuf repeated-field getter returns an empty list when there are no entries, and
        // the loop then runs zero times.
        if (list != null) {
            for (ChorusProto.Join proto : list) {
                QueueItem userInfo = new QueueItem();
                userInfo.parseProto(proto);
                queueItems.add(userInfo);
            }
        }
        // singer stays null when the message field is absent. Reading getSinger without this check
        // would give a default instance instead.
        if (protoData.hasSinger()) {
            singer = new Singer();
            singer.parseProto(protoData.getSinger());
        }
    }

    @Override
    public String toString() {
        return super.toString() +
                "GetQueueRes{" +
                "queueItems=" + queueItems +
                ", singer=" + singer +
                '}';
    }
}
