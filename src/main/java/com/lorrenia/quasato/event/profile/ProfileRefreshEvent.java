package com.lorrenia.quasato.event.profile;

/**
 * Asks the profile pages to reload when next shown.
 */
public class ProfileRefreshEvent {
}
