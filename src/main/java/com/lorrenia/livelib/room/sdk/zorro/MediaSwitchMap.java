/*
 * Gives each listed ZREngine.MediaType and ZREngine.ErrorCode constant a case number from 1
 * upward, indexed by the constant's ordinal, so switch statements can branch on them. Constants
 * that are not listed stay 0.
 */
package com.lorrenia.livelib.room.sdk.zorro;

import media.ushow.zorro.ZREngine;

// Ordinal lookup tables for switches over ZREngine.MediaType and ZREngine.ErrorCode.
public final class MediaSwitchMap {
    /**
     * MEDIA_AUDIO, MEDIA_VIDEO and MEDIA_AUDIOVIDEO get 1, 2 and 3.
     */
    public static final int[] $SwitchMap$media$ushow$zorro$ZREngine$MediaType = new int[ZREngine.MediaType.values().length];
    /**
     * Assigned inside the static block, after the media type table is filled.
     */
    public static final int[] $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode;

    static {
        $SwitchMap$media$ushow$zorro$ZREngine$MediaType[ZREngine.MediaType.MEDIA_AUDIO.ordinal()] = 1;
        $SwitchMap$media$ushow$zorro$ZREngine$MediaType[ZREngine.MediaType.MEDIA_VIDEO.ordinal()] = 2;
        $SwitchMap$media$ushow$zorro$ZREngine$MediaType[ZREngine.MediaType.MEDIA_AUDIOVIDEO.ordinal()] = 3;
        // ERROR_KICKED_BY_REMOTE is not listed, so its slot stays 0. ERROR_PUSH_TIMEOUT is
        // therefore 3 here but 4 in ErrorCodeSwitchMap.
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode = new int[ZREngine.ErrorCode.values().length];
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_LOGIN_TIMEOUT.ordinal()] = 1;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_MEDIA_CONNECTION_FAILURE.ordinal()] = 2;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_PUSH_TIMEOUT.ordinal()] = 3;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_NO_SEND_VIDEO_DATA_TIMEOUT.ordinal()] = 4;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_NO_SEND_AUDIO_DATA_TIMEOUT.ordinal()] = 5;
        $SwitchMap$media$ushow$zorro$ZREngine$ErrorCode[ZREngine.ErrorCode.ERROR_SETUP_CALL_TIMEOUT.ordinal()] = 6;
    }
}
