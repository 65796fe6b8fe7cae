package com.lorrenia.quasato.event;

/**
 * Posted when the session's contest state is reset.
 */
public class ContestResetEvent {
}
