package com.lorrenia.quasato.profile.event;

/**
 * Asks the profile pager to show its fourth tab.
 */
public class ProfileTabEvent {
}
