package com.lorrenia.livelib.room.sdk;

/**
 * Callbacks about a publisher's connection and publishing state: connect, disconnect, reconnect
 * and retry, publish start and stop, per-stream status, user joins, results, errors and mute
 * changes.
 */
public interface LiveStatusListener {

    void onStatusChanged(int streamId, int status);

    void onDisconnected();

    void onInfo(String info);

    void onRetry(int streamId);

    void onReconnecting();

    void onPublishStarted();

    void onPublishStopped();

    void onUserJoined(Long uid, String userName, boolean action, int id);

    void onConnected();

    void onClosed();

    void onResult(int code, boolean success, String msg);

    void onError(int status);

    void onErrorMessage(int code, String msg);

    void onMuteChanged(boolean muted);
}
