package com.lorrenia.quasato.general.event;

/**
 * Posted when the current user's info has changed; the Me page reloads the profile.
 */
public class UserInfoChangedEvent {
}
