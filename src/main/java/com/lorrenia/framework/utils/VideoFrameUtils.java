/*
 * Extracts one frame of a video file as a Bitmap, returning null on any exception; the time is
 * passed to getFrameAtTime in microseconds, and the retriever is released in finally on every
 * path.
 */
package com.lorrenia.framework.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoFrameUtils {

    public static Bitmap extractVideoFrame(String videoFilePath, long time) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFilePath);
            return retriever.getFrameAtTime(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                    // release() declares IOException on newer platforms.
                }
            }
        }
        return null;
    }
}
