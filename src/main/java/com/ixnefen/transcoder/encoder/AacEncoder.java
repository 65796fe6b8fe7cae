/*
 * Feeds raw audio from a media source into a native AAC encoder handle and passes the encoder's
 * frame callbacks on to the registered sinks. start creates the handle, depending on the mode and
 * the on-demand flag. insertAudioFrame uses the handle and release destroys it, and both do so
 * under this object's lock. Frame notifications from the native side arrive in onFrame, which
 * walks the sink list under that list's own lock.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.source.MediaSource;

public class AacEncoder extends MediaEncoder implements MediaEncoder.FrameCallback, MediaSource.DataListener {

    private static final String TAG = "AacEncoder";
    /**
     * Native encoder handle, where 0 means none; frames inserted while it is 0 are dropped without
     * a log.
     */
    private long handle;
    private final boolean encodeOnDemand;
    private PslStreamingCallback.Cmd.AEConfig config;

    public AacEncoder(int miteAudioEncoderId, int audioSourceId, PslStreamingCallback.Cmd.AEConfig config, boolean encodeOnDemand) {
        // The first argument is stored as the mode that start switches on, and the media type is
        // fixed at 2.
        super(miteAudioEncoderId, 2, audioSourceId, config.getEid());
        this.encodeOnDemand = encodeOnDemand;
        this.config = config;
    }

    @Override
    public void onStatus(final int status) {
    }

    @Override
    public void onData(final byte[] data, final int size, final long timeUs, final long pts, final boolean muted) {
        // The muted flag is not passed on, so muted buffers are inserted like any other.
        insertAudioFrame(data, size, timeUs, pts);
    }

    @Override
    public void start(boolean pi) {
        // Modes 1, 8, 9 and 10 always create the encoder, and modes 2, 4, 5, 6 and 7 do so only
        // when encodeOnDemand is set; any other mode leaves the handle as it was.
        switch (mode) {
            case 1:
            case 8:
            case 9:
            case 10:
                handle = Transcoder.createAudioEncoder(config, this);
                break;

            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                if (encodeOnDemand) {
                    handle = Transcoder.createAudioEncoder(config, this);
                } else {
                    handle = 0;
                }
                break;
        }
    }

    @Override
    public void flush() {

    }

    @Override
    public void release() {
        super.release();
        // Taking the same lock as insertAudioFrame keeps a destroy from running in the middle of
        // an insert, and zeroing the handle makes later inserts and a second release do nothing.
        synchronized (this) {
            if (handle != 0) {
                Transcoder.destroyAudioEncoder(handle);
                handle = 0;
            }
        }
    }

    public void insertAudioFrame(byte[] encodedData, int size, long timestamp, long pzvt) {
        synchronized (this) {
            if (handle != 0) {
                int ret = PSJNILib.audioEncoderInsert(handle, encodedData, size, timestamp, PIiLiveBaseJNI.getPzvt(), pzvt);
                // A non-zero native result is logged and the frame is lost; nothing is thrown to
                // the caller.
                if (ret != 0) {
                    PSLog.e(TAG, "PSJNILib.audioEncoderInsert error " + ret);
                }
            }
        }
    }

    @Override
    public void onFrame(long frameSize, long frameCount, int channels, long sampleRate, long timestamp, long displayTimestamp) {
        // Arguments reach each sink in the order received, under the list lock that addListener
        // and removeListener also take.
        synchronized (listeners) {
            int N = listeners.size();
            for (int i = 0; i < N; i++) {
                listeners.get(i).onFrame(frameSize, frameCount, channels, sampleRate, timestamp, displayTimestamp);
            }
        }
    }

    @Override
    public void onData(byte[] buffer, int frameSize, long frameCount, long timestamp, long timeUs) {

    }
}
