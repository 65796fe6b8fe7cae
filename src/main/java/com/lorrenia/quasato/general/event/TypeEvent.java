/*
 * Carries a single int type value in a public, settable field.
 */
package com.lorrenia.quasato.general.event;

public class TypeEvent {
    public int type;

    public TypeEvent(int type) {
        this.type = type;
    }
}
