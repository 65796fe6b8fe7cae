package com.lorrenia.quasato.bean;

/**
 * Asks the song detail page to move to its last tab.
 */
public class JumpEvent {
}
