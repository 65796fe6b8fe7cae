package com.lorrenia.quasato.event;

/**
 * Posted once the logged-out user's session data has been cleared.
 */
public class SessionClearedEvent {
}
