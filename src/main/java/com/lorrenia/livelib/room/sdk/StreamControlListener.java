package com.lorrenia.livelib.room.sdk;

/**
 * Callbacks from the streaming front end: volume and level values, user events, payloads with
 * stream and peer info, outcomes, messages, toggles and switches, start, prepare, release and
 * state changes.
 */
public interface StreamControlListener {

    void onVolume(int id);

    void onUserEvent(Long uid, String msg, boolean action, int id);

    void onRelease();

    void onPayload(String streamType, String streamInfo, String peerInfo, boolean isUpdate);

    void onOutcome(int id, boolean action, String msg);

    void onLevel(int id);

    void onInfo(String msg);

    void onToggle(boolean action);

    void onCount(int id);

    void onSwitch(boolean action);

    void onMessage(String msg);

    void onStarted();

    void onCallbackMessage(int id, String msg);

    void onStateChanged(boolean action, int id);

    void onPrepared();
}
