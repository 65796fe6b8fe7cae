/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.lorrenia.quasato.general.event;

public class PlaceholderEvent {
}
