package com.lorrenia.quasato.profile.event;

/**
 * The current user's profile changed: the profile page reloads it.
 */
public class ProfileEvent {
}
