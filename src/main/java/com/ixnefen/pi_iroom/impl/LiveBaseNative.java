/*
 * Forwards each LiveBaseApi call directly to static native methods in PIiLiveBaseJNI through one
 * eager singleton. It adds no state, checks or threading of its own. postRoomServer returns
 * whatever string the native post call yields.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.LiveBaseApi;
import com.ixnefen.ps_native.PIiLiveBaseJNI;

public class LiveBaseNative implements LiveBaseApi {

    private static final LiveBaseNative instance = new LiveBaseNative();

    private LiveBaseNative() {
    }

    public static LiveBaseNative getInstance() {
        return instance;
    }

    @Override
    public void setForegroundStatus(int status) {
        PIiLiveBaseJNI.Base_Set_Foreground_Status(status);
    }

    @Override
    public void togglePzvtFrequency(int freq) {
        PIiLiveBaseJNI.togglePzvtFrequency(freq);
    }

    @Override
    public String postRoomServer(int liveProtocol, String url, String header, String body, int timeoutMs) {
        return PIiLiveBaseJNI.Room_Server_Post_With_Header(liveProtocol, url, header, body, timeoutMs);
    }
}
