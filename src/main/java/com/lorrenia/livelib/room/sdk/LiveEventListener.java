/*
 * Declares callbacks for stream events: timed and status messages tagged with a stream id, user
 * join events, start and stop, result and message codes, time ranges, plain info text, and paired
 * server and client clock readings.
 */
package com.lorrenia.livelib.room.sdk;

public interface LiveEventListener {

    void onTimedMessage(int streamId, long timestamp, String msg);

    void onUserEvent(Long startTime, String uid, boolean isVideo, int index);

    void onSuccessResult(int code, boolean success, String msg);

    void onStart();

    void onStatusMessage(int streamId, String msg);

    void onPair(int streamId, int status);

    void onTripleInfo(String streamType, String streamInfo, String peerInfo);

    void onStop();

    void onCodeReceived(int code);

    void onMessageCode(int code, String msg);

    void onRange(long start, long end);

    void onCode(int code);

    void onFinish();

    void onPlainInfo(String msg);

    void onTimeSync(long serverTime, long clientTime);
}
