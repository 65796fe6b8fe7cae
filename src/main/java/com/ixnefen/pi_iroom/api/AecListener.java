package com.ixnefen.pi_iroom.api;

/** Switches the echo cancellation of the push on or off as the room's AEC state changes. */
public interface AecListener {

    void toggleAec(boolean aecEnabled);
}
