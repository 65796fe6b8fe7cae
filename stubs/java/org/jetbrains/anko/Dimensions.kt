/*
 * Stand-in for Anko (not served by any registry): dimensions in dp turned into pixels.
 */
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
