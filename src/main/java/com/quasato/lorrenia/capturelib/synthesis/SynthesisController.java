/* Stand-in for the capture's media encoder (a device): the composed file is the captured video as it is. */
package com.quasato.lorrenia.capturelib.synthesis;

import com.lorrenia.quasato.common.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Composes a capture draft's video with its sound and background music into one file, in the
 * calling thread. This stand-in re-encodes nothing: the composed file is a copy of the captured
 * video (whose sections already carry their sound), written to the output path (next to the video
 * when none is given).
 */
public final class SynthesisController {
    private final SynthesisParams params;

    public SynthesisController(SynthesisParams params) {
        this.params = params;
    }

    public SynthesisResult syncSynthesis(ProgressCallback callback) {
        String videoPath = params.getVideoPath();
        if (videoPath == null || !new File(videoPath).isFile()) {
            return new SynthesisResult(false, null);
        }
        String output = params.getOutputPath() != null ? params.getOutputPath()
                : videoPath.replaceFirst("(\\.mp4)?$", "_synthesis.mp4");
        File source = new File(videoPath);
        long total = Math.max(1, source.length());
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                done += n;
                callback.onProgress((int) (done * 100 / total));
            }
        } catch (IOException e) {
            new File(output).delete();
            return new SynthesisResult(false, null);
        }
        return new SynthesisResult(true, output);
    }
}
