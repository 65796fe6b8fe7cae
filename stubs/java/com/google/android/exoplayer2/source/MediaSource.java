/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the media a player is prepared with.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    /** Where the media is. */
    Uri getUri();
}
