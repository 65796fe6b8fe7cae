package com.lorrenia.quasato.event;

/**
 * Posted to close MainActivity, which finishes when it receives it.
 */
public class CloseMainActivityEvent {
}
