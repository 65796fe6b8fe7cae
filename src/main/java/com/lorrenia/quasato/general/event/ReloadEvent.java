package com.lorrenia.quasato.general.event;

/**
 * Asks the lobby lists to load again.
 */
public class ReloadEvent {
}
