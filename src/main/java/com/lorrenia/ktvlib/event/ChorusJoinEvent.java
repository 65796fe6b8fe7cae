/*
 * Final class with no fields, so an instance carries only its type.
 */
package com.lorrenia.ktvlib.event;

public final class ChorusJoinEvent {

    public ChorusJoinEvent() {
    }
}
