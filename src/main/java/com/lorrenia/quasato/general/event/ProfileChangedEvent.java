package com.lorrenia.quasato.general.event;

/**
 * Posted when the current user's profile has changed; the Me page reloads it.
 */
public class ProfileChangedEvent {
}
