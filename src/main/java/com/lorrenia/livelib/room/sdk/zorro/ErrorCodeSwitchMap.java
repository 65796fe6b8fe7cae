/*
 * Maps the ordinal of seven ZREngine.ErrorCode constants to case numbers 1 through 7, so a switch
 * can branch on the error kind. Any constant not listed keeps the value 0.
 */
package com.lorrenia.livelib.room.sdk.zorro;

import media.ushow.zorro.ZREngine;

// Ordinal lookup table for switches over ZREngine.ErrorCode.
public final class ErrorCodeSwitchMap {
    /**
     * The array is sized to the whole enum, so every ordinal is a valid index. Entries left at 0
     * match none of the listed cases.
     */
    public static final int[] $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode = new int[ZREngine.ErrorCode.values().length];

    static {
        // Case numbers follow the listing order, so ERROR_KICKED_BY_REMOTE gets 3. MediaSwitchMap
        // numbers its error codes differently, so the two tables cannot be swapped.
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_LOGIN_TIMEOUT.ordinal()] = 1;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_MEDIA_CONNECTION_FAILURE.ordinal()] = 2;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_KICKED_BY_REMOTE.ordinal()] = 3;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_PUSH_TIMEOUT.ordinal()] = 4;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_NO_SEND_VIDEO_DATA_TIMEOUT.ordinal()] = 5;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_NO_SEND_AUDIO_DATA_TIMEOUT.ordinal()] = 6;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_SETUP_CALL_TIMEOUT.ordinal()] = 7;
    }
}
