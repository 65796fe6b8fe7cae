/*
 * Stand-in for Anko (not served by any registry): appending text that carries spans.
 */
package org.jetbrains.anko

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Appends the text with each span set over exactly that text. */
fun SpannableStringBuilder.append(text: CharSequence, vararg spans: Any): SpannableStringBuilder {
    val start = length
    append(text)
    for (span in spans) {
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
