/*
 * Builds protobuf requests for the room gateway and sends them through the shared Gateway client,
 * each under a fixed numeric route id. Every request embeds a base request that carries the room
 * type supplied by the subclass. Most calls also build a parameter map that goes to logRequest
 * before sending. One room token is kept per instance: it is set when joinRoom succeeds, cleared
 * when leaveRoom succeeds or clearToken is called, and read by most other calls, so join must
 * complete before token-bearing requests can carry a real token. reportByRoomType sends an error
 * report through the singleton that matches a room type.
 */
package com.lorrenia.quasato.online.smgateway.request;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageLite;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.chorus.GameProtos;
import com.lorrenia.framework.gateway.proto.RequestProtos;
import com.lorrenia.framework.chorus.RoomMessages;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.LeaveRoomRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 网关请求接口
 */
public abstract class GatewayRequest {
    /**
     * Uses the gateway's own log tag, so request logs and gateway logs can be filtered together.
     */
    protected static final String TAG = Gateway.TAG;
    /**
     * Token issued by the server on join; it starts empty and is empty again after a successful
     * leave.
     */
    private String roomToken = "";
    /**
     * Only subclasses can instantiate this class, and each one supplies its own room type.
     */
    protected GatewayRequest() {}

    /**
     * 清除token
     */
    public void clearToken() {
        // Only the local copy is dropped; no leave request is sent to the server.
        roomToken = "";
    }

    /**
     * A new base request is built for every call, so a change in getRoomType takes effect on the
     * next request.
     */
    protected RequestProtos.BaseRequest buildBaseRequest() {
        return RequestProtos.BaseRequest.newBuilder().setRoomType(getRoomType()).build();
    }

    protected void sendRequest(GeneratedMessageLite request, int routeId, GatewayResponseCallback sendListener) {
        // For a JoinRoomRequest only the type name is logged, which keeps its password field out
        // of the log; every other request is printed in full with toString.
        LogUtils2.log(TAG, "request param: " + (request instanceof RequestProtos.JoinRoomRequest
                ? "JoinRoomRequest" : request.toString()));
        // When there is no client, the listener, if any, gets code -1 with "gateway is null". A
        // null listener means the request is dropped with no signal.
        if (Gateway.getClient() != null)
            Gateway.getClient().sendWithCallback(request.toByteArray(), routeId, sendListener);
        else if (sendListener != null) sendListener.onFailure(-1, "gateway is null");
    }

    // 打印network日志
    protected void logRequest(String request, Map param) {
        // Nothing is logged when app logging is off or the map is null or empty.
        if (AppLogger.isLogEnabled()) {
            if (param != null && param.size() > 0) {
                StringBuilder paramsLog = new StringBuilder();
                // HashMap keys come out in no set order, so the order of the logged pairs can vary
                // from call to call.
                for (Object key : param.keySet()) {
                    String tkey = String.valueOf(key);
                    String value = null;
                    // The value is looked up by the key's string form. That matches the String
                    // keys all callers here use.
                    if (param.get(tkey) != null) value = param.get(tkey).toString();
                    // Entries with null values are skipped. For example, {roomId=5, nickName=null}
                    // logs as "roomId=5".
                    if (value != null) {
                        if (paramsLog.length() > 0) {
                            paramsLog.append(", ");
                        }
                        paramsLog.append(tkey).append("=").append(value);
                    }
                }
                String log = String.format("request api: [%s] params: {%s}", request, paramsLog.toString());
                AppLogger.log(Gateway.TAG, log);
            }
        }
    }

    public void getStreamInfo(long roomId, GatewayResponseCallback sendListener) {
        RequestProtos.GetStreamInfoRequest request = RequestProtos.GetStreamInfoRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setRoomId(roomId)
                .build();
        // Wraps the caller's listener so the result is typed as GetSingerStreamInfoRes. Both
        // outcomes are passed straight through, so sendListener must be non-null.
        GatewayResponseCallback<GetSingerStreamInfoRes> getStreamInfoListener = new GatewayResponseCallback<GetSingerStreamInfoRes>() {
            @Override
            public void onSuccess(GetSingerStreamInfoRes getSingerStreamInfoRes) {
                sendListener.onSuccess(getSingerStreamInfoRes);
            }
            @Override
            public void onFailure(int mediaCode, String errMsg) {
                sendListener.onFailure(mediaCode, errMsg);
            }
        };
        sendRequest(request, 33554708, getStreamInfoListener);
    }

    /**
     * The password and nickname are sent as empty strings when null. The device id, app name and
     * the fixed platform "android" are added on every join.
     */
    public void joinRoom(long roomId, String password, String userName,
                         GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "joinRoom");
        RequestProtos.JoinRoomRequest request = RequestProtos.JoinRoomRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setRoomId(roomId)
                .setPassword(orEmpty(password))
                .setNickName(orEmpty(userName))
                .setDeviceId(DeviceUtils.getDeviceId())
                .setAppName(AppConfig.instance.getAppName())
                .setPlatform("android")
                .build();
        GatewayResponseCallback<JoinRoomRes> joinRoomListener = new GatewayResponseCallback<JoinRoomRes>() {

            @Override
            public void onSuccess(JoinRoomRes valueObject) {
                // The token is stored before the caller is notified, so code inside the caller's
                // onSuccess already sees the new token through getRoomToken.
                roomToken = valueObject.token;
                sendListener.onSuccess(valueObject);
            }

            @Override
            public void onFailure(int mediaCode, String errMsg) {
                // On failure the old token is left unchanged.
                sendListener.onFailure(mediaCode, errMsg);
            }
        };
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("roomId", roomId);
        // 密码不写入日志
        map.put("password", TextUtils.isEmpty(password) ? password : "***");
        map.put("nickName", userName);
        logRequest("joinRoom", map);
        sendRequest(request, 33554689, joinRoomListener);
    }

    /**
     * The leave request carries the current token, so it must run before clearToken or the server
     * receives an empty token.
     */
    public void leaveRoom(GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "leaveRoom");
        RequestProtos.LeaveRoomRequest request = RequestProtos.LeaveRoomRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken()).build();
        GatewayResponseCallback<LeaveRoomRes> leaveRoomListener = new GatewayResponseCallback<LeaveRoomRes>() {

            @Override
            public void onSuccess(LeaveRoomRes leaveRoomRes) {
                // The token is cleared only on success. After a failed leave the old token stays
                // and later requests still carry it.
                roomToken = "";/*清空ktvToken值*/
                sendListener.onSuccess(leaveRoomRes);
            }

            @Override
            public void onFailure(int mediaCode, String errMsg) {
                sendListener.onFailure(mediaCode, errMsg);
            }
        };
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        logRequest("leaveRoom", map);
        sendRequest(request, 33554690, leaveRoomListener);
    }

    /**
     * 聊天室请求
     */
    public void sendChat(long toUid, String content, List<UserInfo> mentionedUidList, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "sendChat");

        // Chat needs a logged-in user. Without one the listener gets code -1 with "user is null"
        // and nothing is sent.
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();
        if (userBean == null) {
            if (sendListener != null) sendListener.onFailure(-1, "user is null");
            return;
        }
        List<GameProtos.ChorusMember> simpleUserInfoList  = new ArrayList<>();
        // A null or empty mention list gives an empty repeated field, not a missing request.
        if (mentionedUidList != null && mentionedUidList.size() > 0) {
            for (UserInfo userInfo : mentionedUidList) {
                simpleUserInfoList.add(GameProtos.ChorusMember.newBuilder()
                        .setUid(userInfo.uid)
                        .setNickName(userInfo.nickName)
                        .build());
            }
        }

        /**
         * 贵族用户可见时附带气泡装饰数据
         */
        EffectModel effect = EffectManager.getInstance().getUserBubble();
        RoomMessages.ChorusInfo message = null;
        // The bubble decoration is added only when an effect exists, its privilegeId is non-empty,
        // and the user's isNobleVisiable flag is set.
        if (effect != null && !TextUtils.isEmpty(effect.privilegeId) && userBean.isNobleVisiable) {
            // parseInt throws NumberFormatException out of sendChat when privilegeId is not a
            // decimal integer.
            int decorateId = Integer.parseInt(effect.privilegeId);
            RoomMessages.RangeInfo decorateInfo = RoomMessages.RangeInfo.newBuilder().setType(0)
                    .setDecoId(decorateId)
                    .build();
            /* 包含动态装饰物数据 */
            message = RoomMessages.ChorusInfo.newBuilder()
                    .setContent(orEmpty(content))
                    .setDecoInfo(decorateInfo)
                    .addAllMentionedUsers(simpleUserInfoList)
                    .build();
        } else {
            /* 不包含动态装饰物数据 */
            message = RoomMessages.ChorusInfo.newBuilder()
                    .setContent(orEmpty(content))
                    .addAllMentionedUsers(simpleUserInfoList)
                    .build();
        }

        // The chat content is wrapped twice: the ChorusInfo is serialized to bytes as the payload
        // of a CHAT notify, and that notify is the message field of a common message request.
        RoomMessages.NotifyPayload notify = RoomMessages.NotifyPayload.newBuilder()
                .setType(RoomMessages.NotifyType.CHAT)
                .setPayload(message.toByteString())
                .build();
        RequestProtos.CommonMessageRequest request = RequestProtos.CommonMessageRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setMessage(notify)
                .setFromNickName(orEmpty(userBean.stageName))
                .setToUid(toUid)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("roomToken", getRoomToken());
        map.put("content", content);
        map.put("msgType", notify.getType());
        map.put("fromNickName", userBean.stageName);
        map.put("toUid", toUid);
        // The mention list is logged as the list object itself, so its text depends on UserInfo's
        // toString.
        map.put("mentionedUidList", mentionedUidList);
        logRequest("sendChat", map);
        // Shares its route id with sendRawData; the two differ only in the notify type and payload
        // inside the message.
        sendRequest(request, 33554697, sendListener);
    }

    /**
     * The int tag is used as the route id, so the caller chooses the route. errorTag goes into the
     * request's source field.
     */
    public void incrSyncRequest(String errorTag, int tag, long latestUUID, long latestVersion, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "incrSyncRequest");

        RequestProtos.IncrSyncRequest incrSyncRequest = RequestProtos.IncrSyncRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setSource(orEmpty(errorTag))
                .setUuid(latestUUID)
                .setVersion(latestVersion)
                .build();
        Map map = new HashMap();
        map.put("roomType", incrSyncRequest.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("source", errorTag);
        map.put("uuid", latestUUID);
        map.put("version", latestVersion);
        logRequest("incrSyncRequest", map);
        sendRequest(incrSyncRequest, tag, sendListener);
    }

    /**
     * Same request as incrSyncRequest, but sent on a fixed route id.
     */
    public void requestIncrSync(String tag, long serverUUID, long version, GatewayResponseCallback sendListener) {
        RequestProtos.IncrSyncRequest incrSyncRequest = RequestProtos.IncrSyncRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setSource(orEmpty(tag))
                .setUuid(serverUUID)
                .setVersion(version)
                .build();
        Map map = new HashMap();
        map.put("roomType", incrSyncRequest.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("source", tag);
        map.put("uuid", serverUUID);
        map.put("version", version);
        logRequest("incrSyncRequest", map);
        sendRequest(incrSyncRequest, 33554948, sendListener);
    }

    public void kickRoomUser(long toUid, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "kickRoomUser");
        RequestProtos.KickRoomUserRequest request = RequestProtos.KickRoomUserRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setKickUid(toUid)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", getRoomToken());
        map.put("kickUid", toUid);
        logRequest("kickRoomUser", map);
        sendRequest(request, 33554702, sendListener);
    }

    /**
     * Sends a MessageInfo with an integer type and a string body inside a COMMOMNOTIFY notify.
     * Subclasses reuse it for their broadcast helpers by passing their own type codes and JSON
     * content.
     */
    public void sendRawData(int type, String content, long toUid, String fromNickName, GatewayResponseCallback sendListener) {
        LogUtils2.log(TAG, "sendRawData");
        RoomMessages.MessageInfo message = RoomMessages.MessageInfo.newBuilder()
                .setType(type)
                .setContent(orEmpty(content))
                .build();
        RoomMessages.NotifyPayload notify = RoomMessages.NotifyPayload.newBuilder()
                .setType(RoomMessages.NotifyType.COMMOMNOTIFY)
                .setPayload(message.toByteString())
                .build();
        // toUid selects the receiver field of the request; fromNickName defaults to an empty
        // string when null.
        RequestProtos.CommonMessageRequest request = RequestProtos.CommonMessageRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(getRoomToken())
                .setToUid(toUid)
                .setMessage(notify)
                .setFromNickName(orEmpty(fromNickName))
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", roomToken);
        map.put("type", type);
        map.put("content", content);
        map.put("uid", toUid);
        map.put("fromNickName", fromNickName);
        logRequest("sendCommonMessage", map);
        sendRequest(request, 33554697, sendListener);
    }

    public void getRoomUsers(GatewayResponseCallback sendListener) {
        RequestProtos.GetRoomUsersRequest request = RequestProtos.GetRoomUsersRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(roomToken)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", roomToken);
        logRequest("getRoomUsers", map);
        sendRequest(request, 33554705, sendListener);
    }

    /**
     * The params are copied into the request's string map and also merged into the log map. A
     * param named roomType, ktvToken or api would overwrite that log entry.
     */
    protected void sendCommonMethod(String api, Map<String, String> params, GatewayResponseCallback sendListener) {
        RequestProtos.CommonMethodRequest request = RequestProtos.CommonMethodRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(roomToken)
                .setApi(api)
                .putAllParams(params)
                .build();
        Map map = new HashMap<String, Object>();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", roomToken);
        map.put("api", api);
        map.putAll(params);
        logRequest("commonMethodRequest", map);
        sendRequest(request, 33554709, sendListener);
    }

    /**
     * 获取服务器时间回包
     */
    public void getServerTime(GatewayResponseCallback sendListener) {
        RequestProtos.GetServerTimeRequest request = RequestProtos.GetServerTimeRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setToken(roomToken)
                .build();
        Map map = new HashMap();
        map.put("roomType", request.getBaseRequest().getRoomType());
        map.put("ktvToken", roomToken);
        logRequest("getServerTime", map);
        sendRequest(request, 33554711, sendListener);
    }

    /**
     * A null or empty map sends nothing. Otherwise the whole map becomes one JSON string under
     * "report_data", sent with the "error_report" API, and the result is ignored.
     */
    protected void reportError(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            Map<String, String> temp = new HashMap<>();
            temp.put("report_data", new JSONObject(params).toString());

            // Both callbacks are empty, so a failed report is neither retried nor surfaced.
            sendCommonMethod("error_report", temp, new GatewayResponseCallback<CommonResF>() {
                @Override
                public void onSuccess(CommonResF commonResF) {

                }

                @Override
                public void onFailure(int mediaCode, String errMsg) {

                }
            });

        }
    }

    /**
     * Protobuf-lite string setters throw NullPointerException on null, so nullable strings pass
     * through here before reaching a builder.
     */
    protected String orEmpty(String value) {
        return value == null ? "" : value;
    }

    protected String getRoomToken() {
        // Never returns null, so it can be passed straight to setToken.
        return roomToken == null ? "" : roomToken;
    }

    /**
     * 返回所在房间类型
     */
    protected abstract int getRoomType();

    /**
     * 根据房间类型上报
     */
    public static void reportByRoomType(int roomType, Map<String, Object> report) {
        // Room type 0 routes to the KTV singleton and 1 to the live sender singleton; any other
        // value sends no report.
        if (roomType == 0) {
            KtvRoomRequest.getInstance().reportError(report);
        } else if (roomType == 1) {
            LiveMessageSender.getInstance().reportError(report);
        }
    }
}
