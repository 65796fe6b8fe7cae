/*
 * Marker type joining a raw Iterable with Kotlin's mapped-collection marker.
 */
package com.lorrenia.quasato.player;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ListenerCollection extends Iterable, KMappedMarker {
}
