package com.lorrenia.quasato.general.event;

/**
 * MainActivity posts this (sticky) when it is destroyed.
 */
public class ActivityDestroyedEvent {
}
