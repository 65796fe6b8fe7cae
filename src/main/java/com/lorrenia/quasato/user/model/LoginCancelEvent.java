package com.lorrenia.quasato.user.model;

/**
 * Posted when the login page is left without signing in.
 */
public final class LoginCancelEvent {
}
