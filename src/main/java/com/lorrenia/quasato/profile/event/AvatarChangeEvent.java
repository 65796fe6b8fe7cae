package com.lorrenia.quasato.profile.event;

/**
 * The current user's avatar now has this address.
 */
public class AvatarChangeEvent {
    public String avatarUrl;
}
