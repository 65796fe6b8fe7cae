/*
 * Codes from 2000 through 3000, both ends included, count as audio error codes.
 */
package com.lorrenia.quasato.audio.exception;

public class ErrorCodes {

    public static boolean isAudioErrorCode(int errcode) {
        return errcode >= 2000 && errcode <= 3000;
    }
}
