package com.ixnefen.pi_iroom.utils;

/** Told once that an asynchronous action (a stop, a push change) is done. */
public interface ActionCallback {

    void call();
}
