/*
 * Handles KTV rooms as one process-wide instance, reporting room type 0 on every base request. It
 * adds song-queue, singer-status, chorus, kick and seat requests, each built with the shared room
 * token and sent on its own route id. The broadcast helpers instead serialize a bean or small map
 * to JSON and pass it to the inherited sendRawData with an integer type code. The token set by the
 * inherited joinRoom lives on this instance, so queue and seat calls only carry a real token after
 * a join through the same instance.
 */
package com.lorrenia.quasato.online.smgateway.request;

import android.util.Log;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.chorus.ChorusProto;
import com.lorrenia.framework.gateway.proto.RequestProtos;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.time.CaptureStatusMap;
import com.lorrenia.quasato.general.bean.CutSingLimit;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: KTV房间网关请求
 */
public class KtvRoomRequest extends GatewayRequest {

    /**
     * Created lazily by getInstance. The room token is instance state, so every caller must go
     * through this single instance to share it.
     */
    private static KtvRoomRequest instance;

    public static KtvRoomRequest getInstance() {
        if (instance == null) {
            instance = new KtvRoomRequest();
        }
        return instance;
    }

    private KtvRoomRequest() {
    }

    //子类提供room类型
    @Override
    protected int getRoomType() {
        // This 0 is also the value reportByRoomType maps to this class.
        return 0;
    }

    public void joinQueue(long songId, int duration, String songName, int singWay, int singPart, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "joinQueue");
        // songName defaults to an empty string. The song id, duration and sing options are sent
        // exactly as given.
        RequestProtos.JoinQueueRequest request = RequestProtos.JoinQueueRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setSongId(songId)
                .setDuration(duration)
                .setSongName(orEmpty(songName))
                .setSingWay(singWay)
                .setSingPart(singPart)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("songId", songId);
        map.put("duration", duration);
        map.put("songName", songName);
        map.put("singWay", singWay);
        map.put("singPart", singPart);
        logRequest("joinQueue", map);

        sendRequest(request, 33554692, sendListener);
    }

    public void getQueue(GatewayResponseCallback sendListener) {
        LogUtils2.log(Gateway.TAG, "getQueue");
        RequestProtos.GetQueueRequest request = RequestProtos.GetQueueRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        logRequest("getQueue", map);
        sendRequest(request, 33554693, sendListener);
    }

    public void quitQueue(QueueItem queueItem, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "quitQueue");
        // A null item is only logged. The listener is never called, so callers get no success or
        // failure.
        if (queueItem == null) {
            LogUtils2.log(Gateway.TAG, "queue item can not be null");
            return;
        }
        // The queue entry is identified to the server by rebuilding a Join message from the item's
        // uid, song id, duration and name.
        ChorusProto.Join chorusJoin = ChorusProto.Join.newBuilder()
                .setUid(queueItem.uid)
                .setSongId(queueItem.song_id)
                .setDuration(queueItem.duration)
                .setSongName(queueItem.song_name)
                .build();
        RequestProtos.QuitQueueRequest request = RequestProtos.QuitQueueRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setQueueItem(chorusJoin)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("queueItem", queueItem.toString());
        logRequest("quitQueue", map);
        sendRequest(request, 33554694, sendListener);
    }

    public void updateSingerStatus(int status, long chorusUid, String streamInfo, long singingId, int reason, int streamType, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "updateSingerStatus");
        // streamInfo is set without orEmpty, so a null value throws from the builder. Only the
        // status is logged, not the stream or singing ids.
        RequestProtos.UpdateSingerStatusRequest request = RequestProtos.UpdateSingerStatusRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setStatus(status)
                .setChorusUid(chorusUid)
                .setStreamInfo(streamInfo)
                .setSingingId(singingId)
                .setReason(reason)
                .setStreamType(streamType)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("status", status);
        logRequest("updateSingerStatus", map);
        sendRequest(request, 33554695, sendListener);
    }

    public void kickQueue(QueueItem queueItem, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "kickQueue");
        // As in quitQueue, a null item returns without notifying the listener.
        if (queueItem == null) {
            LogUtils2.log(Gateway.TAG, "queue item can not be null");
            return;
        }
        ChorusProto.Join chorusJoin = ChorusProto.Join.newBuilder()
                .setUid(queueItem.uid)
                .setSongId(queueItem.song_id)
                .setDuration(queueItem.duration)
                .setSongName(queueItem.song_name)
                .build();
        RequestProtos.KickQueueRequest request = RequestProtos.KickQueueRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setQueueItem(chorusJoin)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("queueItem", queueItem.toString());
        logRequest("kickQueue", map);
        sendRequest(request, 33554701, sendListener);
    }

    /**
     * The singing turn is identified by singingId alone, not by a queue item.
     */
    public void kickSinger(long singingId, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "kickSinger");
        RequestProtos.KickSingerRequest request = RequestProtos.KickSingerRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setSingingId(singingId)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("singingId", singingId);
        logRequest("kickSinger", map);
        sendRequest(request, 33554704, sendListener);
    }

    public void setManager(long toUid, GatewayResponseCallback sendListener) {
        // Raw message type 1 with empty content, addressed to toUid and signed with the current
        // user's stage name.
        sendRawData(1,
                "",
                toUid,
                UserManager.INSTANCE.getCurrentStageName(),
                sendListener);
    }

    /**
     * position is sent as the diff field of the modify request. A null item returns without
     * notifying the listener.
     */
    public void modifyQueue(QueueItem queueItem, int position, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "kickQueue");
        if (queueItem == null) {
            LogUtils2.log(Gateway.TAG, "queue item can not be null");
            return;
        }
        ChorusProto.Join chorusJoin = ChorusProto.Join.newBuilder()
                .setUid(queueItem.uid)
                .setSongId(queueItem.song_id)
                .setSongName(queueItem.song_name)
                .setDuration(queueItem.duration)
                .setSongName(queueItem.song_name)
                .build();
        RequestProtos.ModifyQueueRequest request = RequestProtos.ModifyQueueRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setQueueItem(chorusJoin)
                .setDiff(position)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("queueItem", queueItem.toString());
        map.put("diff", position);
        logRequest("modifyQueue", map);
        sendRequest(request, 33554703, sendListener);
    }

    /**
     * apply_status is passed through as an int; its allowed values are not checked here.
     */
    public void applyChorus(long lead_singer_uid, long singing_id, int apply_status, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "applyChorus");
        RequestProtos.ApplyChorusRequest request = RequestProtos.ApplyChorusRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setLeadSingerUid(lead_singer_uid)
                .setSingingId(singing_id)
                .setApplyStatus(apply_status)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("lead_singer_uid", lead_singer_uid);
        map.put("singing_id", singing_id);
        map.put("apply_status", apply_status);
        logRequest("applyChorus", map);
        sendRequest(request, 33554706, sendListener);
    }

    /**
     * Unlike most requests, this one is sent without a logRequest entry.
     */
    public void getSingerStarlight(long singingId, final GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "getSingerStarlight");
        RequestProtos.GetSingerStarlightRequest request = RequestProtos.GetSingerStarlightRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setSingingId(singingId)
                .build();
        sendRequest(request, 33554707, sendListener);
    }

    /**
     * 大喇叭请求
     */
    public void broadcastHorse(UserHorseBean.UserHorseData horse, GatewayResponseCallback sendListener) {

        // A null horse sends nothing and never calls the listener.
        if (horse != null) {
            // Changes the caller's object in place: its nick, portrait and times are overwritten
            // before it is serialized.
            horse.nick = UserManager.INSTANCE.getCurrentStageName();
            horse.portrait = UserInfo.getUserProfileByUID(Long.valueOf(UserManager.INSTANCE.getCurrentUserId()));
            horse.start_time = "0";
            // The end time is now plus 24 h in milliseconds, that is 24 * 60 * 60 * 1000 =
            // 86,400,000. For example, now 1,000 gives "86401000".
            horse.end_time = String.valueOf(CaptureStatusMap.now() + 24 * 60 * 60 * 1000);
            // Sent as raw type 8 to toUid 0, with the whole mutated bean as JSON content.
            sendRawData(8,
                    JsonUtils.toJson(horse),
                    0,
                    UserManager.INSTANCE.getCurrentStageName(),
                    sendListener);
        }
    }

    /**
     * 广播限唱时间
     */
    public void broadcastCutSingTime(CutSingLimit mUserCutSingBean, GatewayResponseCallback sendListener) {

        if (mUserCutSingBean != null) {
            // The bean is serialized twice, once for this debug log and once for the payload.
            Log.d(TAG, "broadcastUserCutSingTime: mUserCutSingBean=" + JsonUtils.toJson(mUserCutSingBean));
            // Raw type 3 to toUid 0. A null bean sends nothing and leaves the listener uncalled.
            sendRawData(3,
                    JsonUtils.toJson(mUserCutSingBean),
                    0,
                    UserManager.INSTANCE.getCurrentStageName(),
                    sendListener);
        }
    }


    //------------------------------------------麦位ss------------------------------------------

    /**
     * 麦位上麦位信息
     */
    public void broadcastSeatItem(SeatItem seatItem, long toUID, GatewayResponseCallback sendListener) {
        // Only seatId and userName go into the JSON body, which is sent as raw type 5 to toUID.
        if (seatItem != null) {
            Map msgMap = new HashMap();
            if (seatItem != null) {
                msgMap.put("seatId", seatItem.seatId);
                msgMap.put("userName", seatItem.userName);
            }
            sendRawData(5,
                    JsonUtils.toJson(msgMap),
                    toUID,
                    UserManager.INSTANCE.getCurrentStageName(),
                    sendListener);
        }
    }

    /**
     * 获取麦位信息channel
     */
    public void getSeats(GatewayResponseCallback sendListener) {
        // The seat requests below send only their fields plus the token, with no logRequest entry.
        // Each one has its own route id.
        RequestProtos.GetSeatsRequest request = RequestProtos.GetSeatsRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .build();
        sendRequest(request, 33555203, sendListener);
    }

    /**
     * 申请上麦
     */
    public void joinSeat(int seatId, int joinType, GatewayResponseCallback sendListener) {
        // joinType is passed through unchanged alongside the seat id.
        RequestProtos.JoinSeatRequest request = RequestProtos.JoinSeatRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setJoinType(joinType)
                .setSeatId(seatId)
                .build();
        sendRequest(request, 33555201, sendListener);
    }

    /**
     * 申请下麦
     */
    public void leaveSeat(int seatId, GatewayResponseCallback sendListener) {
        RequestProtos.LeaveSeatRequest request = RequestProtos.LeaveSeatRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setSeatId(seatId)
                .build();
        sendRequest(request, 33555202, sendListener);
    }

    /**
     * 分配座位给指定用户
     */
    public void assignSeat(int seatId, long uid, GatewayResponseCallback sendListener) {
        // Puts the user uid on seatId. The caller must hold the rights the server requires,
        // because nothing here checks them.
        RequestProtos.AssignSeatRequest request = RequestProtos.AssignSeatRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setSeatId(seatId)
                .setUid(uid)
                .build();
        sendRequest(request, 33555204, sendListener);
    }

    /**
     * 座位移动
     */
    public void moveSeat(int fromSeatId, int toSeatId, GatewayResponseCallback sendListener) {
        // Both seat ids are passed through; there is no local check that they differ or are in
        // range.
        RequestProtos.MoveSeatRequest request = RequestProtos.MoveSeatRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setFromSeatId(fromSeatId)
                .setToSeatId(toSeatId)
                .build();
        sendRequest(request, 33555205, sendListener);
    }

    /**
     * 座位状态变更
     */
    public void setSeatState(int seatId, int state, GatewayResponseCallback sendListener) {
        // state is an int passed through as given.
        RequestProtos.SetSeatStateRequest request = RequestProtos.SetSeatStateRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setSeatId(seatId)
                .setState(state)
                .build();
        sendRequest(request, 33555206, sendListener);
    }

    //------------------------------------------麦位ee------------------------------------------

    /**
     * 广播表情动画
     */
    public void broadcastEmoji(EmojiMessageBean item, GatewayResponseCallback sendListener) {
        // The body is a map of picIndex, seatId and emojiId, sent as JSON with raw type 6 to toUid
        // 0. A null item sends nothing.
        if (item != null) {
            Map msgMap = new HashMap();
            msgMap.put("picIndex", item.getPicIndex());
            msgMap.put("seatId", item.getSeatId());
            msgMap.put("emojiId", item.getEmojiId());
            sendRawData(6,
                    JsonUtils.toJson(msgMap),
                    0,
                    UserManager.INSTANCE.getCurrentStageName(),
                    sendListener);
        }
    }
}
