/*
 * Builds the response bean for a gateway reply from its raw bytes, choosing the bean class by the
 * numeric message type. GatewayMessageAdapter and GatewayResponseCallback each hold their own
 * instance and call parseResponse, which keeps no state between calls. Each bean constructor
 * decodes the bytes itself, and a decode failure reaches the caller as
 * InvalidProtocolBufferException, which both callers catch and report.
 */
package com.lorrenia.quasato.online.smgateway.dispatch;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.response.ApplyChorusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.bean.response.ChorusSettlementRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CurrentTimeRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.HeartbeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KickQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KickRoomUserRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KickSingerRes;
import com.lorrenia.quasato.online.smgateway.bean.response.LeaveRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.ModifyQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.QuitQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.RoomUsersRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateQueueStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.GetSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResA;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResB;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResC;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResD;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResE;

/**
 * Package-private, so only classes in this dispatch package can create or call the parser.
 */
class GatewayResponseParser {

    private static final String logTag = Gateway.TAG;

    // Maps a gateway message type to its response bean; unknown types yield null.
    final SMGatewayResponse parseResponse(byte[] data, int type) throws InvalidProtocolBufferException {
        // The type is logged before mapping, so an unknown type still leaves a trace in the log
        // even though the method returns null.
        LogUtils2.log(Gateway.TAG, "processResponseData type: " + type);
        // Each case returns at once, so nothing falls through except where two labels deliberately
        // share one bean class.
        switch (type) {
            case 33554689:
                return new JoinRoomRes(data);
            case 33554690:
                return new LeaveRoomRes(data);
            case 33554691:
                return new HeartbeatRes(data);
            case 33554692:
                return new JoinQueueRes(data);
            case 33554693:
                return new GetQueueRes(data);
            case 33554694:
                return new QuitQueueRes(data);
            case 33554695:
                return new UpdateQueueStatusRes(data);
            // The same type number is routed by GatewayMessageAdapter.onPacketSent as a room
            // message push, while here it decodes as the reply to sending a room message.
            case 33554697:
                return new SendRoomMessageRes(data);
            case 33554701:
                return new KickQueueRes(data);
            case 33554702:
                return new KickRoomUserRes(data);
            case 33554703:
                return new ModifyQueueRes(data);
            case 33554704:
                return new KickSingerRes(data);
            case 33554705:
                return new RoomUsersRes(data);
            case 33554706:
                return new ApplyChorusRes(data);
            case 33554707:
                return new ChorusSettlementRes(data);
            case 33554708:
                return new GetSingerStreamInfoRes(data);
            case 33554709:
                return new CommonResF(data);
            case 33554710:
                return new GetPkStatusRes(data);
            case 33554711:
                return new CurrentTimeRes(data);

            // These two distinct types both decode into IncrSyncRes, so the bean class alone does
            // not show which of them arrived.
            case 33554945:
            case 33554947:
                return new IncrSyncRes(data);
            // From here on the beans come from the seat package rather than the response package,
            // but are returned through the same SMGatewayResponse type.
            case 33555201:
                return new CommonResA(data);
            case 33555202:
                return new CommonResB(data);
            case 33555203:
                return new GetSeatRes(data);
            case 33555204:
                return new CommonResC(data);
            case 33555205:
                return new CommonResD(data);
            case 33555206:
                return new CommonResE(data);
            default:
                return null;
        }
    }
}
