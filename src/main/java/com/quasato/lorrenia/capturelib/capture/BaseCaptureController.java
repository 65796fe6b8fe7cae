package com.quasato.lorrenia.capturelib.capture;

import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.parms.SeekTaskListener;
import com.lorrenia.quasato.audio.parms.ServerTaskListener;
import com.lorrenia.quasato.audio.parms.async.SeekRecordTask;
import com.lorrenia.quasato.audio.parms.async.ServerStatusTask;
import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;

/**
 * Sends playback commands to the audio server and dispatches the results to subclasses.
 */
public abstract class BaseCaptureController implements MixPlayCallback {
    private PlaybackListener listener;

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    private ThreadedAudioServer server;

    protected final ThreadedAudioServer getServer() {
        return server;
    }

    protected final void setServer(ThreadedAudioServer server) {
        this.server = server;
    }

    public void start() {
        updateStatus(ServerStatus.START);
    }

    public void pause() {
        updateStatus(ServerStatus.PAUSE);
    }

    public void resume() {
        updateStatus(ServerStatus.RESUME);
    }

    public void stop() {
        updateStatus(ServerStatus.STOP);
    }

    public final void seek(long seekTimeMs) {
        // With no server set, the seek is dropped and nothing is called back. The listener is read
        // now, so a later setListener does not reach tasks already queued.
        if (server != null)
            server.seekAsync(new SeekRecordTask(seekTimeMs, 0L, listener) {
                @Override
                protected void executeWithDelay(long seekTimeMsToRecord, long delayTimeMsToRecord) {
                    // Only the seek time reaches subclasses. The delay, created here as 0, is not
                    // forwarded.
                    onSeek(seekTimeMsToRecord);
                }
            });
    }

    private void updateStatus(ServerStatus status) {
        // With no server set, the status change is dropped and no on* hook runs.
        if (server != null)
            server.setStatusAsync(new ServerStatusTask(status, listener) {
                @Override
                protected void applyStatus(ServerStatus mServerStatus) {
                    // A null status triggers no hook, and a status other than these four is
                    // ignored.
                    if (mServerStatus != null) {
                        switch (mServerStatus) {
                            case START:
                                onStart();
                                break;
                            case PAUSE:
                                onPause();
                                break;
                            case RESUME:
                                onResume();
                                break;

                            case STOP:
                                onStop();
                                break;
                        }
                    }
                }
            });
    }

    /**
     * Called from the queued task, not directly by seek.
     */
    protected abstract void onSeek(long seekTimeMs);

    protected abstract void onStart();

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void onStop();

    public interface PlaybackListener extends SeekTaskListener, ServerTaskListener {
    }
}
