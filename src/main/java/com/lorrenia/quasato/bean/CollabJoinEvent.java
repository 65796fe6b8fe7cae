package com.lorrenia.quasato.bean;

/**
 * Posted when the user chose to join a collab.
 */
public class CollabJoinEvent {
}
