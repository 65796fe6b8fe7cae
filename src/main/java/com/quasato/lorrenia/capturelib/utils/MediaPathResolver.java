package com.quasato.lorrenia.capturelib.utils;

import android.media.MediaMetadataRetriever;

import kotlin.Pair;

/** A video file's size and length, as a draft of it records them. */
public final class MediaPathResolver {
    public static final Companion Companion = new Companion();

    private MediaPathResolver() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Width and height as shown (turned by the video's rotation); 0 and 0 when unreadable. */
        public Pair<Integer, Integer> getVideoSize(String path) {
            int width = (int) VideoUtils.parseLong(VideoUtils.metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = (int) VideoUtils.parseLong(VideoUtils.metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long rotation = VideoUtils.parseLong(VideoUtils.metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return rotation == 90 || rotation == 270 ? new Pair<>(height, width) : new Pair<>(width, height);
        }

        /** The length in milliseconds; 0 when unreadable. */
        public long getDuration(String path) {
            return VideoUtils.parseLong(VideoUtils.metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
    }
}
