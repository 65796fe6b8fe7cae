/*
 * Empty final class; it declares no fields, methods or nested types.
 */
package com.lorrenia.quasato.detail.event;

public final class DetailEvents {
}
