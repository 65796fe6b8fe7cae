package com.lorrenia.quasato.live.video;

/**
 * The filter the camera preview draws with: the picture as it comes, or none at all.
 */
public enum PreviewFilterType {
    PREVIEW_ORIGIN,
    PREVIEW_NONE
}
