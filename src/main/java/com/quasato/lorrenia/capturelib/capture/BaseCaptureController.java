/*
 * Turns start, pause, resume, stop and seek calls into tasks queued on a ThreadedAudioServer,
 * whose callbacks then route each status to one of the abstract recording hooks a subclass
 * supplies. The recording flag is set on the caller's thread before the task is queued, so it can
 * change before the matching hook runs. Until setAudioServer is called, commands only update the
 * flag and queue nothing. The listener held when a task is built is the one passed into that task.
 */
package com.quasato.lorrenia.capturelib.capture;

import com.lorrenia.quasato.audio.exception.SMAudioException;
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
    /**
     * Given to every seek and status task; it is null until setListener is called, and replacing
     * it affects only tasks built afterwards.
     */
    private PlaybackListener listener;

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    private ThreadedAudioServer server;

    protected final ThreadedAudioServer getAudioServer() {
        return server;
    }

    protected final void setAudioServer(ThreadedAudioServer server) {
        this.server = server;
    }

    /**
     * Volatile so a write made on one thread is seen by reads on another, such as togglePause
     * choosing between pause and resume.
     */
    private volatile boolean recording;

    public void start() {
        recording = true;
        updateStatus(ServerStatus.START);
    }

    public void pause() {
        recording = false;
        updateStatus(ServerStatus.PAUSE);
    }

    public void resume() {
        recording = true;
        updateStatus(ServerStatus.RESUME);
    }

    public void stop() {
        recording = false;
        updateStatus(ServerStatus.STOP);
    }

    /** True from a start or resume until the next pause or stop. */
    public boolean isRecording() {
        return recording;
    }

    /** Starts the next section: the first one is started, later ones resume. */
    public void startPlay() throws SMAudioException {
        start();
    }

    /** Pauses a running section, or resumes a paused one. */
    public void togglePause() throws SMAudioException {
        // Decided from the local flag, not from the server: a pause still waiting in the queue
        // already makes the next toggle resume.
        if (recording) {
            pause();
        } else {
            resume();
        }
    }

    public final void seek(long seekTimeMs) {
        if (server != null)
            server.seekAsync(new SeekRecordTask(seekTimeMs, 0L, listener) {
                @Override
                protected void executeWithDelay(long seekTimeMsToRecord, long delayTimeMsToRecord) {
                    seekTo(seekTimeMsToRecord);
                }
            });
    }

    private void updateStatus(ServerStatus status) {
        if (server != null)
            server.setStatusAsync(new ServerStatusTask(status, listener) {
                @Override
                protected void applyStatus(ServerStatus mServerStatus) {
                    // A null status runs no hook, and any status other than the four cases below
                    // also falls through with no action.
                    if (mServerStatus != null) {
                        switch (mServerStatus) {
                            case START:
                                startRecording();
                                break;
                            case PAUSE:
                                pauseRecording();
                                break;
                            case RESUME:
                                resumeRecording();
                                break;

                            case STOP:
                                stopRecording();
                                break;
                        }
                    }
                }
            });
    }

    protected abstract void seekTo(long seekTimeMs);

    protected abstract void startRecording();

    protected abstract void pauseRecording();

    protected abstract void resumeRecording();

    protected abstract void stopRecording();

    /**
     * Joins both task listener types so one object can be passed to seek and status tasks alike.
     */
    public interface PlaybackListener extends SeekTaskListener, ServerTaskListener {
    }
}
