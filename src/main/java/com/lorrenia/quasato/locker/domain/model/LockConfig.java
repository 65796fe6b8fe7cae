package com.lorrenia.quasato.locker.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's lock-screen settings in the app config: whether the lock-screen player is offered.
 */
public class LockConfig {

    @SerializedName("enable")
    public boolean enable;
}
