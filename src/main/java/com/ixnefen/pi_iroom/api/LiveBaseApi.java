/*
 * Host hooks: a POST to the room server that returns its reply string and takes a millisecond
 * timeout, plus setters for foreground status and a Pzvt value in seconds.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("PIiLiveBaseApi")
public interface LiveBaseApi {

    /**
     * post request
     */
    @ObjectiveCName("postRoomServer:url:header:body:timeoutMs:")
    String postRoomServer(int liveProtocol, String url, String header, String body, int timeoutMs);

    @ObjectiveCName("setForegroundStatus:")
    void setForegroundStatus(int status);

    @ObjectiveCName("togglePzvtFrequency:")
    void togglePzvtFrequency(int pzvtSeconds);
}
