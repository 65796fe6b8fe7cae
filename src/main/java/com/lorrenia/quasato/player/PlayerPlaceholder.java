/*
 * An empty class with no fields or methods.
 */
package com.lorrenia.quasato.player;

public class PlayerPlaceholder {
}
