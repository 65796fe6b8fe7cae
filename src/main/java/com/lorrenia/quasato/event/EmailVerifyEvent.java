package com.lorrenia.quasato.event;

/**
 * Result of an email verification: success true or false.
 */
public class EmailVerifyEvent {

    public final boolean success;

    public EmailVerifyEvent(boolean success) {
        this.success = success;
    }
}
