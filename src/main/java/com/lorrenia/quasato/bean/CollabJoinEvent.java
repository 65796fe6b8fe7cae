package com.lorrenia.quasato.bean;

/**
 * Posted when the user chose to join a collab: the song detail page moves to its last tab, the
 * collabs to join.
 */
public class CollabJoinEvent extends JumpEvent {
}
