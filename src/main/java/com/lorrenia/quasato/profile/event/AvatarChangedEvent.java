package com.lorrenia.quasato.profile.event;

/**
 * The user picked a new avatar: the cropped image's path, posted before its upload.
 */
public class AvatarChangedEvent {
    public String path;
}
