/* Stand-in for the camera and the video encoder (devices): no picture is taken from a camera. */
package com.lorrenia.quasato.video.capture;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.live.video.camera.CameraParamSettingException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The camera of a capture and the encoder of its sections. This stand-in previews nothing: a
 * recorded section is a real MP4 file of the length recorded (a silent sound track), and a photo
 * is a plain grey JPEG.
 */
public final class VideoCaptureScheduler {
    private static final byte[] SILENT_FRAME = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int cameraFacingId;
    private boolean flashlightOn;
    private String encoderOutputPath;
    private long recordStartedAt = -1;

    public VideoCaptureScheduler(int cameraFacingId) {
        this.cameraFacingId = cameraFacingId;
    }

    public void setAudioServer(AudioServerApi audioServer) {
    }

    public void startPreview(Surface surface, int width, int height) {
    }

    public void stopPreview() {
    }

    public void resetRenderSize(int width, int height) {
    }

    public void enableBeauty(boolean enable) {
    }

    public void switchFilter(int filterType) {
    }

    public void switchCamera() {
        cameraFacingId = cameraFacingId == 0 ? 1 : 0;
        flashlightOn = false;
    }

    public int getCurCameraFacingId() {
        return cameraFacingId;
    }

    /** Facing 0 is the front camera. */
    public boolean isFrontCamera() {
        return cameraFacingId == 0;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /** Turns the light on when it is off and off when it is on; the front camera has no flashlight. */
    public void toggleFlashlight(boolean ignored) throws CameraParamSettingException {
        if (!flashlightOn && isFrontCamera()) {
            throw new CameraParamSettingException("no flashlight on the front camera");
        }
        flashlightOn = !flashlightOn;
    }

    public void prepareEncoder(String outputPath) {
        encoderOutputPath = outputPath;
    }

    public void startRecord() {
        recordStartedAt = System.nanoTime() / 1000000L;
    }

    /** Writes the section recorded since startRecord. */
    public void stopRecord() {
        if (recordStartedAt < 0 || encoderOutputPath == null) {
            return;
        }
        long lengthMs = System.nanoTime() / 1000000L - recordStartedAt;
        recordStartedAt = -1;
        try {
            writeSilentMp4(encoderOutputPath, lengthMs);
        } catch (IOException e) {
            new File(encoderOutputPath).delete();
        }
    }

    public void requestCapture(final String outputPath, final PhotoCaptureListener listener) {
        final Exception failure = writePhoto(outputPath);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onCaptureSuccess(outputPath);
                } else {
                    listener.onCaptureFailed(failure);
                }
            }
        });
    }

    public void release() {
        stopRecord();
    }

    private static Exception writePhoto(String outputPath) {
        if (outputPath == null) {
            return new IOException("no photo path");
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(outputPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    /** An MP4 with one silent AAC track (44.1 kHz stereo ADTS frames of 1024 samples). */
    private static void writeSilentMp4(String path, long lengthMs) throws IOException {
        File adts = new File(path + ".adts");
        long frames = Math.max(1, lengthMs * 44100 / 1024 / 1000);
        int frameLength = 7 + SILENT_FRAME.length;
        byte[] header = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x80 | (frameLength >> 11)),
                (byte) ((frameLength & 0x7FF) >> 3), (byte) (((frameLength & 7) << 5) | 0x1F), (byte) 0xFC};
        try (OutputStream out = new FileOutputStream(adts)) {
            for (long i = 0; i < frames; i++) {
                out.write(header);
                out.write(SILENT_FRAME);
            }
        }
        try {
            FileDataSourceImpl source = new FileDataSourceImpl(adts);
            try {
                Movie movie = new Movie();
                movie.addTrack(new AACTrackImpl(source));
                Container container = new DefaultMp4Builder().build(movie);
                try (FileOutputStream out = new FileOutputStream(path)) {
                    container.writeContainer(out.getChannel());
                }
            } finally {
                source.close();
            }
        } finally {
            adts.delete();
        }
    }
}
