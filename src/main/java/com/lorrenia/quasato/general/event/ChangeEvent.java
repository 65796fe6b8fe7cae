/*
 * Carries a single int change value, given at construction in a public field.
 */
package com.lorrenia.quasato.general.event;

public class ChangeEvent {
    public int change;

    public ChangeEvent(int change) {
        this.change = change;
    }
}
