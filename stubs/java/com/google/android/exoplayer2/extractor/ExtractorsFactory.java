/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): what makes the container parsers.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
