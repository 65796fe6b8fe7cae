/*
 * Turns the AAC output of AacConverter into an MPEG-4 file at dstPath by overriding its hooks.
 * doConvert opens a MediaMuxer once the base step succeeds. The format-change hook adds the single
 * track and starts the muxer, each encoded buffer is written to that track, and finish releases
 * the muxer.
 */
package com.lorrenia.quasato.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class M4aMuxer extends AacConverter {

    private static final String TAG = M4aMuxer.class.getSimpleName();

    /**
     * Track index returned by addTrack; it stays 0 until onOutputFormatChanged runs.
     */
    private int trackIndex = 0;
    private MediaMuxer muxer;

    public M4aMuxer(String srcWavPath, String dstM4aPath) {
        super(srcWavPath, dstM4aPath);
    }

    @Override
    protected int doConvert() {
        int errCode = super.doConvert();
        // The muxer is opened only when the base step returns 0; an IOException from MediaMuxer
        // turns the result into 1.
        if (errCode == 0) {
            try {
                muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                e.printStackTrace();
                errCode = 1;
            }
        }
        return errCode;
    }

    @Override
    protected void onEncodedData(ByteBuffer outBuf, MediaCodec.BufferInfo info) throws IllegalArgumentException, IllegalStateException {
        muxer.writeSampleData(trackIndex, outBuf, info);
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat mediaFormat) throws IllegalArgumentException, IllegalStateException {
        // MediaMuxer needs its tracks added before start, so addTrack must come first.
        trackIndex = muxer.addTrack(mediaFormat);
        muxer.start();
    }
    @Override
    protected void finish() throws Exception {
        muxer.release();
    }
}
