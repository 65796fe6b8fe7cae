/*
 * Wraps a RoomHttpClient scoped to the given uid. The client is built with a fixed client version
 * string, the device id, the shared room server cache manager, and the singleton JSON converter
 * and logger. postRoomServer passes the endpoint, payload and callback through unchanged.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.impl.AndroidJsonConverter;
import com.ixnefen.pi_iroom.impl.PsLogger;
import com.ixnefen.pi_iroom.utils.RsCallback;
import com.ixnefen.transcoder.utils.DeviceUtil;

public class PostUtil {

    private final RoomHttpClient mRoomServer;

    public PostUtil(String uid) {
        mRoomServer = new RoomHttpClient("1.8.0.1-20181112-1730R", DeviceUtil.getDeviceId(),
                PIiRoom.RS_CACHE_MANAGER, AndroidJsonConverter.getInstance(),
                PsLogger.getInstance(), uid);
    }

    public void postRoomServer(String endpoint, String data, RsCallback<String> cb) {
        mRoomServer.postRoomServer(endpoint, data, cb);
    }
}
