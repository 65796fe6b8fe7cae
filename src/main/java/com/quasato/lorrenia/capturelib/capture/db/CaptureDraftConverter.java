package com.quasato.lorrenia.capturelib.capture.db;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;

/**
 * Turns a kept capture draft back into the capture it was saved from, for its preview.
 */
public final class CaptureDraftConverter {

    private CaptureDraftConverter() {
    }

    /** Null for no draft or a draft without its files. */
    public static CaptureInfo toCaptureInfo(CaptureDraft draft) {
        CaptureDraft.MediaData data = draft != null ? draft.getMediaData() : null;
        if (data == null) {
            return null;
        }
        CaptureDraft.MediaData.VideoInfo video = data.getVideoInfo();
        if (video != null) {
            CaptureInfo info = new CaptureInfo(video.getFilesDir(), 1, draft.getCaptureType());
            info.getVideoInfo().setVideoPath(video.getVideoPath());
            info.getVideoInfo().setVideoOriginPath(video.getVideoPath());
            return info;
        }
        CaptureDraft.MediaData.ImageInfo image = data.getImageInfo();
        if (image != null) {
            CaptureInfo info = new CaptureInfo(image.getFilesDir(), 2, draft.getCaptureType());
            info.getPictureInfo().getItems().clear();
            info.getPictureInfo().getItems().add(new com.quasato.lorrenia.capturelib.capture.model.CapturePictureItemInfo(
                    image.getImagePath(), image.getOutputPath()));
            return info;
        }
        return null;
    }
}
