/*
 * Sends room membership change, refresh, heartbeat and config requests, plus raw posts, through
 * the room server client, and converts the text replies. Every request goes through post, which
 * tags it with a unique request id and retries while the reply is empty. Selection, group, retry
 * count and timeout for each call are read from shared settings. Callers get onFailure(10000) when
 * no reply arrived after all attempts and onFailure(10001) when the reply could not be parsed.
 * Calls are synchronous, so the callback fires before the method returns.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequest;
import com.ixnefen.pi_iroom.data.ChangeRefreshResult;
import com.ixnefen.pi_iroom.data.Cmd;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.data.ReportAliveResult;
import com.ixnefen.pi_iroom.utils.RsCallback;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.List;

public class RoomHttpClient {

    private final RoomServerClient cacheManager;
    private final JsonConverter jsonConverter;
    private final static RsCallback EMPTY_CALLBACK = new RsCallback() {
        @Override
        public void onResponse(Object response) {

        }

        @Override
        public void onFailure(int error) {

        }
    };
    private final String clientSdkVersion;
    private volatile String uid;
    private final String deviceId;
    /**
     * Seeded from the clock when the class loads and advanced only by nextReqId.
     */
    private static long reqIdSeed = System.currentTimeMillis();

    @ObjectiveCName("initWithClientSdkVersion:deviceId:rsCacheManager:jsonConverter:logger:uid:")
    public RoomHttpClient(String clientSdkVersion, String deviceId, RoomServerClient rsCacheManager, JsonConverter jsonConverter, Logger logger, String uid) {
        cacheManager = rsCacheManager;
        this.jsonConverter = jsonConverter;
        this.clientSdkVersion = clientSdkVersion;
        this.deviceId = deviceId;
        this.uid = uid;
    }

    /**
     * Builds a header line: uid u1 and counter value 1001 give "UniqueReqId: u1_1001" followed by
     * CRLF.
     */
    static String buildUniqueReqId(String uid) {
        return "UniqueReqId: " + uid + "_" + nextReqId() + "\r\n";
    }

    /**
     * Synchronized on the class so concurrent callers never receive the same number.
     */
    private static synchronized long nextReqId() {
        reqIdSeed++;
        return reqIdSeed;
    }

    /**
     * Only this request lets the caller choose noCache; the others always pass true.
     */
    void postChange(boolean noCache, String roomId, String uid, boolean isNewList, List<Cmd> dataList, String mergeInfo, String splitInfo, RsCallback<ChangeRefreshResult> callback) {
        String cacheCallResult = post(noCache, "/rooms/memberships/change/",
                ChangeRefreshRequest.change(clientSdkVersion, deviceId, roomId, uid, isNewList, dataList, mergeInfo, splitInfo));
        if (TextUtils.isEmpty(cacheCallResult)) {
            callback.onFailure(10000);
        } else {
            ChangeRefreshResult cembership = jsonConverter.parseChangeRefreshResult(cacheCallResult);
            if (cembership != null) {
                callback.onResponse(cembership);
                return;
            } else {
                callback.onFailure(10001);
            }
        }
    }

    void refreshMembership(String roomId, String uid, RsCallback<ChangeRefreshResult> callback) {
        String cacheCallResult = post(true, "/rooms/memberships/refresh/",
                ChangeRefreshRequest.refresh(clientSdkVersion, deviceId, roomId, uid));
        if (TextUtils.isEmpty(cacheCallResult)) {
            callback.onFailure(10000);
        } else {
            ChangeRefreshResult cembership = jsonConverter.parseChangeRefreshResult(cacheCallResult);
            cacheManager.transformPlayUrls(cembership);
            if (cembership != null) {
                callback.onResponse(cembership);
                return;
            } else {
                callback.onFailure(10001);
            }
        }
    }

    /**
     * Heartbeat carrying the given rids for the room and user.
     */
    void reportAlive(String roomId, String uid, List<Long> rids, RsCallback<ReportAliveResult> callback) {
        String cacheCallResult = post(true, "/rooms/memberships/new_hb/",
                new ReportAliveRequest(roomId, deviceId, clientSdkVersion, uid, rids));
        if (TextUtils.isEmpty(cacheCallResult)) {
            callback.onFailure(10000);
        } else {
            ReportAliveResult result = jsonConverter.parseReportAliveResult(cacheCallResult);
            if (result != null) {
                callback.onResponse(result);
                return;
            } else {
                callback.onFailure(10001);
            }
        }
    }

    @ObjectiveCName("postRoomServerWithUrl:body:callback:")
    void postRoomServer(String url, String requestBody, RsCallback<String> callback) {
        String cacheCallResult = post(true, url, requestBody);

        if (TextUtils.isEmpty(cacheCallResult)) {
            callback.onFailure(10000);
        } else {
            callback.onResponse(cacheCallResult);
        }
    }

    public void fetchConfig(String roomId, RsCallback<ConfigResult> callback) {
        // Reuses the heartbeat request type with null uid and rids, so only room, device and
        // version are set.
        String cacheCallResult = post(true, "/rooms/memberships/config/",
                new ReportAliveRequest(roomId, deviceId, clientSdkVersion, null, null));

        if (TextUtils.isEmpty(cacheCallResult)) {
            callback.onFailure(10000);
        } else {
            ConfigResult configResult = jsonConverter.parseConfigResult(cacheCallResult);

            if (configResult != null) {
                callback.onResponse(configResult);
            } else {
                callback.onFailure(10001);
            }
        }
    }

    private String post(boolean noCache, String route, Object body) {
        // The id is built once before the loop, so every retry of one request carries the same id.
        String uniqueReqId = buildUniqueReqId(uid);

        String result = null;
        int ndSelect = PIiRoomShared.getNdSelect();
        String groupId = PIiRoomShared.getGroupId();
        int retry = PIiRoomShared.getRxRetry();
        int timeout = PIiRoomShared.getRxTimeout();
        // Each empty reply uses one attempt. With a retry count of 3 and three empty replies, the
        // server is called three times and the last empty result is returned. A count of zero or
        // less makes no call and returns null.
        while (retry > 0) {
            result = cacheManager.callRoomServer(ndSelect, groupId, route, uniqueReqId, body, timeout, noCache);
            if (TextUtils.isEmpty(result)) {
                retry--;
            } else {
                return result;
            }
        }
        return result;
    }
}
