/*
 * Sends live-room messages to the gateway through one shared instance that reports room type 1.
 * Simple room events go through the inherited sendRawData, which takes a numeric message type, the
 * content, a target id (0 when there is none) and the current user's stage name. The PK steps and
 * the SEI update go through sendCommonMethod, with a method name and a map of string parameters.
 * The PK status query alone builds a ChorusRequest and sends it with sendRequest. Every call
 * passes the caller's GatewayResponseCallback along.
 */
package com.lorrenia.quasato.online.smgateway.request;

import com.lorrenia.framework.gateway.proto.PublicMessagePC;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.payload.SubtypeObject;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class LiveMessageSender extends GatewayRequest {

    private static LiveMessageSender instance;
    public static LiveMessageSender getInstance() {
        if (instance == null) {
            instance = new LiveMessageSender();
        }
        return instance;
    }

    private LiveMessageSender() {
    }

    @Override
    protected int getRoomType() {
        return 1;
    }

    public void sendRoomEnter(GatewayResponseCallback sendListener) {
        // Type 3: the stage name is both the content and the sender name, with no target.
        sendRawData(3, UserManager.INSTANCE.getCurrentStageName(), 0, UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    public void sendRoomLeave(GatewayResponseCallback sendListener) {
        // Type 4 has the same shape as room enter.
        sendRawData(4, UserManager.INSTANCE.getCurrentStageName(), 0, UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    public void sendAnchorStatus(GatewayResponseCallback sendListener, int status) {
        // Type 2 carries the status as a decimal string.
        sendRawData(2, String.valueOf(status), 0, UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    /**
     * 直播返回
     */
    public void sendLiveExit(String liveExitInfo, GatewayResponseCallback sendListener) {
        // Type 1 passes liveExitInfo on as it is.
        sendRawData(1, liveExitInfo, 0, UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    /**
     * 发送私聊消息
     *
     * @param toUserId  私聊目标用户id
     */
    public void sendPrivateMessage(String toUserId, String message, GatewayResponseCallback sendListener) {
        // Type 6: the target id is parsed from the string with StringUtils.toLong.
        sendRawData(6, message, StringUtils.toLong(toUserId), UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    public void sendUserHorse(UserHorseBean.UserHorseData data, GatewayResponseCallback sendListener) {
        if (data == null)
            return;

        // horn is the same object as data, so the caller's object comes back with nick and
        // portrait overwritten before it is serialized to JSON.
        UserHorseBean.UserHorseData horn = data;
        horn.nick = UserManager.INSTANCE.getCurrentStageName();
        horn.portrait = UserInfo.getUserProfileByUID(Long.valueOf(UserManager.INSTANCE.getCurrentUserId()));
        sendRawData(8, JsonUtils.toJson(horn), 0, UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    public void sendPoke(long id, GatewayResponseCallback sendListener) {
        // Type 7 carries empty content; only the target id matters.
        sendRawData(7, "", id, UserManager.INSTANCE.getCurrentStageName(), sendListener);
    }

    public void sendCommonMessage(SubtypeObject subtypeObject, GatewayResponseCallback sendListener) {
        // A null subtypeObject sends nothing, and the listener is never called.
        if (subtypeObject != null) {
            sendRawData(9, JsonUtils.toJson(subtypeObject), 0, UserManager.INSTANCE.getCurrentStageName(), sendListener);
        }
    }

    //---------------------------------------------------//
    //---------------- PK ------------------------//

    /**
     * pk邀请
     */
    public void sendPkApply(long fromRoomId, long fromUid, long toRoomId, long toUid, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        // The ids are turned into decimal strings with "" + value.
        params.put("fromRoomId", "" + fromRoomId);
        params.put("fromUid", "" + fromUid);
        params.put("toRoomId", "" + toRoomId);
        params.put("toUid", "" + toUid);
        sendCommonMethod("live_pk_apply", params, sendListener);
    }

    /**
     * 接受pk邀请
     */
    public void sendPkAccept(String pkId, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        // pkId is passed as it is.
        params.put("pkId", pkId);
        sendCommonMethod("live_pk_accept", params, sendListener);
    }

    /**
     * 拒绝pk邀请
     */
    public void sendPkRefuse(String pkId, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        sendCommonMethod("live_pk_refuse", params, sendListener);
    }

    /**
     * 确认
     */
    public void sendPkConfirm(String pkId, String point, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        // "" + point turns a null point into the text "null".
        params.put("point", "" + point);
        sendCommonMethod("live_pk_confirm", params, sendListener);
    }

    /**
     * 通知服务器pk/惩罚环节开始
     */
    public void sendPkActionStart(String pkId, String point, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        params.put("point", "" + point);
        sendCommonMethod("live_pk_action_start", params, sendListener);
    }

    /**
     * 查询直播间pk状态
     */
    public void queryPkStatus(long roomId, GatewayResponseCallback sendListener) {
        // Uses the protobuf path rather than sendCommonMethod.
        sendPkStatusRequest(roomId, sendListener);
    }

    /**
     * pk环节结束
     */
    public void sendPkActionStop(String pkId, long roomId, long uid, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        // Unlike apply, stop reports a single room and uid.
        params.put("roomId", "" + roomId);
        params.put("uid", "" + uid);
        sendCommonMethod("live_pk_action_stop", params, sendListener);
    }

    /**
     * 惩罚环节结束
     */
    public void sendPkPunishStop(String pkId, long roomId, long uid, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        params.put("roomId", "" + roomId);
        params.put("uid", "" + uid);
        sendCommonMethod("live_pk_punish_stop", params, sendListener);
    }

    /**
     * 发生异常时通知
     */
    public void sendPkError(String pkId, long fromRoomId, long toRoomId, int errorCode, String errorSource, String attachInfo, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        params.put("fromRoomId", String.valueOf(fromRoomId));
        params.put("toRoomId", String.valueOf(toRoomId));
        params.put("errorCode", String.valueOf(errorCode));
        // errorSource is sent under the key errorPoint.
        params.put("errorPoint", errorSource);
        params.put("attachInfo", attachInfo);
        sendCommonMethod("live_pk_error", params, sendListener);
    }

    protected void sendPkStatusRequest(Long roomId, GatewayResponseCallback sendListener) {

        // The roomId Long is unboxed by setRoomId.
        PublicMessagePC.ChorusRequest request = PublicMessagePC.ChorusRequest
                .newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setRoomId(roomId)
                .build();

        // These values are only logged; the request itself is the protobuf message built above.
        Map requestParams = new HashMap(3);
        requestParams.put("roomType", request.getBaseRequest().getRoomType());
        requestParams.put("ktvToken", getRoomToken());
        requestParams.put("roomId", roomId);
        logRequest("pkStatusMethodRequest", requestParams);

        // The request is sent with the numeric command 33554710 and the caller's listener.
        sendRequest(request, 33554710, sendListener);
    }

    public void sendSeiInfo(String caller, String seiInfo, GatewayResponseCallback sendListener) {
        Map<String, String> params = new HashMap<>();
        // caller and seiInfo are passed as given under the keys caller and sei_info.
        params.put("caller", caller);
        params.put("sei_info", seiInfo);
        sendCommonMethod("live_set_sei", params, sendListener);
    }
}
