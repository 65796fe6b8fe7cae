/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): receives subtitle cues (the stand-in has none).
 */
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<Cue> cues);
}
