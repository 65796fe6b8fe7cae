/* Part of the camera stand-in (a device): see VideoCaptureScheduler. */
package com.lorrenia.quasato.video;

import com.lorrenia.quasato.video.capture.VideoCaptureScheduler;
import com.lorrenia.quasato.video.exception.SMVideoException;

/**
 * Opens the camera for a capture: the one facing the given way (0 when none was chosen yet).
 */
public final class VideoCaptureFactory {

    private VideoCaptureFactory() {
    }

    public static VideoCaptureScheduler create(int cameraFacingId) throws SMVideoException {
        return new VideoCaptureScheduler(cameraFacingId);
    }
}
