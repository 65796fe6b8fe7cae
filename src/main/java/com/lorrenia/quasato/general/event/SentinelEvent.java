package com.lorrenia.quasato.general.event;

/**
 * Empty class; an instance conveys meaning only through its type.
 */
public class SentinelEvent {
}
