package com.lorrenia.quasato.event.profile;

/**
 * A favorite was removed from the user's profile.
 */
public class FavoriteRemovedEvent {
}
