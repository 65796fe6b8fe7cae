/*
 * Single listener type covering both player state and push events.
 */
package com.lorrenia.ktvlib.stream;

public interface StreamCallback
        extends RoomStreamController.StreamStateCallback, PushStreamer.PushCallback {
}
