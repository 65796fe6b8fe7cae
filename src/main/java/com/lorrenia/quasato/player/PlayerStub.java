/*
 * An empty class; its package-private constructor limits creation to this package.
 */
package com.lorrenia.quasato.player;

public class PlayerStub {

    PlayerStub() {
    }
}
