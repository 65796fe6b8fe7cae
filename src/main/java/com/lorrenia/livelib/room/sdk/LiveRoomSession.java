package com.lorrenia.livelib.room.sdk;

/**
 * Declares a room session's lifecycle (start, pause, resume, stop, reset, release), a callback
 * hook, call-model sending, the room id, and a main and backup MediaEncoder2.
 */
public interface LiveRoomSession {


    void start();

    void setCallback(LiveSessionCallback callback);

    void stop();

    void sendCall(PILiveCallModel model);

    String getRoomId();

    void release();

    void pause();

    void resume();

    MediaEncoder2 getEncoder();

    MediaEncoder2 getBackupEncoder();

    void reset();

}
