/*
 * Records 16-bit PCM from the Android microphone and pushes fixed-size buffers, each with a
 * timestamp, to a listener. start() builds an AudioRecord and launches two threads. A worker
 * reads, applies gain and native AEC processing when AEC is on, and delivers the data. A guard
 * feeds silent buffers whenever reads stop arriving. The threads share lastFrameTime and stalled
 * under stampLock, and readLock keeps reads and recorder release apart. Changing double-frame
 * mode, or AEC on devices that allow it, is done by a full stop and start.
 */
package com.ixnefen.transcoder.source;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Process;

import com.ixnefen.gain_control.LibFixedGainController;
import com.ixnefen.libaec.LibAecNative;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.CheckUtil;
import com.ixnefen.transcoder.utils.ClockSource;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.ThrottleLogger;

public class AudioRecordCapture implements AudioCapture {

    private static final String TAG = "AudioRecordCapture";

    private final int sampleRate;
    private final int channelCount;
    private static final int CHANNEL_MONO = AudioFormat.CHANNEL_IN_MONO;
    private static final int CHANNEL_STEREO = AudioFormat.CHANNEL_IN_STEREO;

    private AudioRecord audioRecord;

    //for debug
    public static final int LOG_THROTTLE = BuildConfig.TEST_AUDIO_CAP_STUCK ? 2 : 500;

    /**
     * Held around each AudioRecord read and around stop and release, so the recorder is never
     * released while a read is using it.
     */
    private final Object readLock = new Object();

    private LibFixedGainController gainController;
    private NoiseSuppressor noiseSuppressor;
    private AcousticEchoCanceler echoCanceler;


    private final ThrottleLogger readLogger = new ThrottleLogger(LOG_THROTTLE);
    private final ThrottleLogger apmLogger = new ThrottleLogger(LOG_THROTTLE);

    private Thread workerThread;

    private Thread guardThread;
    /**
     * Guards lastFrameTime and stalled, which the worker writes after each read and the guard
     * thread reads.
     */
    private final Object stampLock = new Object();
    /**
     * In the same units as lastFrameTime, which is milliseconds times 10000, so 8,000,000 means a
     * gap of 800 ms with no completed read.
     */
    private static final long STALL_THRESHOLD = 8 * 1000 * 1000L;
    /**
     * Largest number of silent buffers the guard sends before it sleeps and checks again.
     */
    private static final long MUTE_FEED_COUNT = 5;
    /**
     * A single read taking at least this many milliseconds is logged as stuck.
     */
    private static final long READ_STALL_MS = 100;

    private int recBufSize;
    private int halfRecBufSize;
    private int audioSource;
    private int bufferDurationMs;
    private int apmFrameSize;

    private volatile boolean capturing;
    private volatile boolean muted;
    /**
     * Stays -1 until the worker computes a value. Muted buffers set it to 0, and it only changes
     * otherwise when amplitudeEnabled is set.
     */
    private volatile int amplitude = -1;

    private final boolean amplitudeEnabled;
    private float gain;
    private boolean stalled = false;
    private long lastFrameTime = 0;

    private byte[] recBuffer;
    private byte[] muteBuffer;

    private final MediaSource.DataListener sink;
    private final ClockSource clock;
    private boolean doubleFrame;
    private volatile boolean aecEnabled;
    private final int bytesPerFrame;

    public AudioRecordCapture(int sampleRate, int channelCount, boolean aecEnabled, boolean amplitudeEnabled,
                              boolean doubleFrame, float gain, ClockSource clockSource, MediaSource.DataListener sink) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        // Two bytes per 16-bit sample times the channel count, so a stereo frame is 4 bytes.
        this.bytesPerFrame = this.channelCount * 2;// 16bit/2
        this.amplitudeEnabled = amplitudeEnabled;
        this.gain = gain;
        this.clock = clockSource;
        this.sink = sink;
        this.doubleFrame = doubleFrame;
        this.aecEnabled = aecEnabled;

        // On devices that support restarting capture for an AEC switch, AEC off records from plain
        // MIC. Otherwise VOICE_COMMUNICATION is used, and the AEC flag only changes the processing
        // in the capture loop.
        if (!this.aecEnabled && DeviceUtil.supportAecSwitchRestartAudioCapture()) {
            this.audioSource = MediaRecorder.AudioSource.MIC;
        } else {
            this.audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }
    }

    /**
     * Reads little-endian 16-bit samples, sums their absolute values, then divides by the sample
     * count and by 100. For example, 4 bytes holding 1000 and -1000 give 2000 / 2 / 100 = 10. A
     * trailing odd byte is skipped.
     */
    public static int computeAmplitude(byte[] audio, int size) {
        if (size < 2) {
            return 0;
        }
        int amplitude = 0;
        for (int i = 0; i + 1 < size; i += 2) {
            int value = (audio[i + 1] & 0xff) << 8;
            value += audio[i] & 0xff;
            amplitude += Math.abs((short) value);
        }
        // size / 2 is at least 1 here because sizes below 2 already returned 0.
        return amplitude / (size / 2) / 100;
    }


    @Override
    public synchronized int start() {
        PSLog.s(TAG, hashCode() + " startAudioCapture begin");
        // A gain of 0 creates no controller, so no gain is applied during this run.
        if (gain != 0) {
            gainController = new LibFixedGainController(this.sampleRate, gain);
        }

        if (initCapture() < 0) {
            Transcoder.onError(new RuntimeException("initCapture fail"), 1002);
            return -1;
        }

        capturing = true;
        // Starts the stall clock now, so the guard does not count the time before the first read
        // as a stall.
        lastFrameTime = System.currentTimeMillis() * 10000L;
        // Threads are created only when none exist. stop() nulls workerThread, so each start after
        // a stop gets a fresh pair.
        if (workerThread == null) {
            workerThread = new Thread(this::runCaptureWorker, "AudioCaptureWorker");
            workerThread.setPriority(Thread.MAX_PRIORITY);
            workerThread.start();

            guardThread = new Thread(this::guardLoop, "AudioCaptureGuarder");
            guardThread.start();
        }

        PSLog.s(TAG, hashCode() + " startAudioCapture end");

        return 0;
    }

    private void runCaptureWorker() {
        try {
            captureLoop();
        } catch (Exception e) {
            PSLog.e(TAG, "AudioCaptureWorker interrupted " + ExceptionUtils.getStackTrace(e));
        }
    }

    @Override
    public void setMuted(boolean muted) {
        PSLog.s(TAG, "toggleMute " + muted);
        this.muted = muted;
    }

    @Override
    public void setGain(float gain) {
        // The new value is stored in gain, so the next start() builds the controller from it.
        this.gain = gain;
        // A running controller takes the new gain at once. Without one, as with a gain of 0 at
        // start, nothing is applied until the next start.
        if (gainController != null) {
            gainController.setGain(gain);
        }
    }

    @Override
    public synchronized void setAec(boolean enabled) {
        // Before the first start audioRecord is null, so the new flag is only recorded for the next start.
        if (enabled == aecEnabled) {
            return;
        }

        if (audioRecord == null) {
            aecEnabled = enabled;
            if (DeviceUtil.supportAecSwitchRestartAudioCapture()) {
                audioSource = aecEnabled ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                        : MediaRecorder.AudioSource.MIC;
            }
            return;
        }

        aecEnabled = enabled;

        if (!DeviceUtil.supportAecSwitchRestartAudioCapture()) {
            PSLog.s(TAG, "toggleAec not restart audio capture");
            return;
        }

        // The effects are released before the restart. When AEC is being enabled, the restart's
        // initCapture attaches them again because aecEnabled is already true.
        if (!aecEnabled) {
            setEffects(audioRecord.getAudioSessionId(), false);
        }
        // Stop and start are synchronized on this same object, and Java monitors are reentrant, so
        // calling them here does not deadlock.
        stop();
        audioSource = aecEnabled ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                : MediaRecorder.AudioSource.MIC;
        start();
    }

    @Override
    public synchronized void setDoubleFrame(boolean enabled) {
        if (enabled == doubleFrame) {
            return;
        }

        doubleFrame = enabled;
        // The buffer size depends on doubleFrame, so the recorder and buffers must be rebuilt.
        stop();
        start();
    }

    @Override
    public int getAmplitude() {
        return amplitude;
    }

    @Override
    public synchronized void stop() {
        PSLog.s(TAG, hashCode() + " stopAudioCapture begin");
        // Cleared first so both loops leave their while condition. The worker is also interrupted,
        // while the guard notices within its 100 ms sleep.
        capturing = false;
        if (workerThread != null) {
            workerThread.interrupt();
            // Each join waits up to 8 seconds. On timeout the reference is still dropped, and the
            // old thread may run until it sees capturing is false.
            if (!ThreadUtils.joinUninterruptibly(workerThread, 8 * 1000L)) {
                PSLog.e(TAG, hashCode() + " Join of AudioCaptureWorker Thread timed out");
            }
            workerThread = null;
        }
        if (guardThread != null) {
            if (!ThreadUtils.joinUninterruptibly(guardThread, 8 * 1000L)) {
                PSLog.e(TAG, hashCode() + " Join of AudioCaptureGuarder Thread timed out");
            }
            guardThread = null;
        }

        if (gainController != null) {
            gainController.destroy();
            gainController = null;
        }

        // Runs after the threads are joined, so in the normal case no read is in progress when the
        // recorder goes away.
        releaseRecord();
        PSLog.s(TAG, hashCode() + " stopAudioCapture end");
    }

    private int initCapture() {
        try {
            int channelConfig = channelCount == 1 ? CHANNEL_MONO : CHANNEL_STEREO;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            // Buffers are 10 ms unless double-frame is on without AEC, when they are 5 ms. With
            // AEC and double-frame, a 10 ms read is later split into two 5 ms halves.
            bufferDurationMs = aecEnabled || !doubleFrame ? 10 : 5;
            // For example, 48000 Hz and 10 ms give 48000 / 100 = 480 samples. In stereo that is
            // 1920 bytes for recBufSize, 960 for halfRecBufSize, and a system buffer of at least
            // 3840.
            int samplesPerBuffer = sampleRate / (1000 / bufferDurationMs);
            PSLog.s(TAG, "framesPerBuffer " + samplesPerBuffer);

            apmFrameSize = sampleRate / (1000 / bufferDurationMs);
            recBufSize = samplesPerBuffer * bytesPerFrame;
            halfRecBufSize = recBufSize / 2;
            int systemBufferSize = Math.max(minBufferSize, recBufSize * 2);
            recBuffer = new byte[recBufSize];
            // A fresh Java byte array holds only zeros, so this buffer is silence for muted and
            // stall feeds.
            muteBuffer = new byte[recBufSize];
            PSLog.s(TAG, hashCode() + " " + LogUtil.audioSource(audioSource) + " mRecBufSize: " + recBufSize + ", mSystemBufferSizeInByte: " + systemBufferSize);

            // A non-positive minimum means the parameters are rejected. No recorder is made and -1
            // is returned.
            if (minBufferSize > 0) {
                AudioRecord record = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, systemBufferSize);

                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    PSLog.e(TAG, hashCode() + " initCapture failed: wrong state after new " + record.getState() + " != " + AudioRecord.STATE_INITIALIZED);
                    record.release();
                    return -1;
                }

                audioRecord = record;

                audioRecord.startRecording();


                int tries = 0;
                // Polls up to 10 times at 200 ms, so the recorder gets about 2 seconds to reach
                // the recording state.
                while (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING && tries < 10) {
                    sleepMs(200);
                    tries++;
                }

                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    PSLog.e(TAG, hashCode() + " initCapture failed: wrong state after start " + record.getState() + " != " + AudioRecord.RECORDSTATE_RECORDING);
                    return -1;
                }

                // The listener receives the audio session id only after recording has started.
                sink.onStatus(audioRecord.getAudioSessionId());

                if (aecEnabled) {
                    setEffects(audioRecord.getAudioSessionId(), true);
                }

                PSLog.s(TAG, hashCode() + " initCapture success");
            } else {
                PSLog.e(TAG, hashCode() + " initCapture failed: min buffer size " + minBufferSize);
                return -1;
            }

            return 0;
        } catch (Exception e) {
            PSLog.e(TAG, hashCode() + " initCapture failed: " + e.getMessage());
            return -1;
        }
    }

    private void setEffects(int id, boolean enabled) {
        if (enabled) {
            PSLog.s(TAG, hashCode() + " NoiseSuppressor: " + NoiseSuppressor.isAvailable());
            if (NoiseSuppressor.isAvailable()) {
                // Effects are bound to the recorder's session id, so they apply only to this
                // AudioRecord.
                noiseSuppressor = NoiseSuppressor.create(id);
                PSLog.s(TAG, hashCode() + " noiseSuppressor: " + noiseSuppressor);
            }
            if (noiseSuppressor != null) {
                noiseSuppressor.setEnabled(true);
            }

            PSLog.s(TAG, hashCode() + " AcousticEchoCanceler: " + AcousticEchoCanceler.isAvailable());
            if (null == echoCanceler && AcousticEchoCanceler.isAvailable()) {
                echoCanceler = AcousticEchoCanceler.create(id);
                PSLog.s(TAG, hashCode() + " acousticEchoCanceler: " + echoCanceler);
            }
            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        } else {
            // Disabling releases both effects and drops the references, so the next enable creates
            // new ones.
            if (noiseSuppressor != null) {
                noiseSuppressor.setEnabled(false);
                noiseSuppressor.release();
            }
            if (echoCanceler != null) {
                echoCanceler.setEnabled(false);
                echoCanceler.release();
            }
            noiseSuppressor = null;
            echoCanceler = null;
        }
    }

    private void captureLoop() {
        PSLog.s(TAG, hashCode() + " AudioCaptureWorker thread started");

        // Raises the native thread priority for audio, on top of the Java priority set in start().
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        if (!CheckUtil.requireNonNull(audioRecord, recBuffer)) {
            PSLog.e(TAG, hashCode() + " Audio Capture is not well prepared, return.");
            return;
        }

        readLogger.reset();
        apmLogger.reset();

        int readBytes;
        long stamp;
        while (capturing) {
            long t1 = System.currentTimeMillis();

            synchronized (readLock) {
                // The recorder may have been released while this thread waited for the lock. Then
                // the worker exits quietly.
                if (audioRecord == null) {
                    return;
                }
                readBytes = audioRecord.read(recBuffer, 0, recBufSize);
            }

            long t2 = System.currentTimeMillis();
            if (t2 - t1 >= READ_STALL_MS) {
                PSLog.s(TAG, hashCode() + " AudioRecord read stuck " + (t2 - t1) + " ms");
            }

            if (readBytes < 0) {//error
                // A failed read after stop() has begun is expected, so an error is reported only
                // while capturing is still true.
                if (capturing) {
                    Transcoder.onError(new RuntimeException("read audio data fail " + readBytes), 1002);
                } else {
                    PSLog.e(TAG, "read audio data fail " + readBytes + ", but already stopped, ignore");
                }
                return;
            }

            // Scaled by 10000 like the other stamps in this class, and taken after the read
            // completes.
            stamp = clock.now() * 10000L;
            if (readLogger.log()) {
                PSLog.s(TAG, hashCode() + " AudioRecord read " + readLogger.occurs() + " frames, amp " + computeAmplitude(recBuffer, readBytes) + ", stamp " + stamp);
            }

            synchronized (stampLock) {
                // Each successful read refreshes the stall clock and clears stalled, which ends
                // any mute feeding in the guard thread.
                lastFrameTime = System.currentTimeMillis() * 10000L;
                stalled = false;
            }

            // mute
            if (muted) {
                amplitude = 0;
                // Matches the unmuted split below: two half-size silent buffers with the same
                // stamp stand in for one 10 ms read.
                if (aecEnabled && doubleFrame) {// AEC模式并且转码器需要传输双帧
                    sink.onData(muteBuffer, halfRecBufSize, stamp, -1, true);
                    sink.onData(muteBuffer, halfRecBufSize, stamp, -1, true);
                } else {
                    sink.onData(muteBuffer, recBufSize, stamp, -1, true);
                }
                continue;
            }

            if (amplitudeEnabled) {
                // Measured on the raw input, before gain and APM processing.
                amplitude = computeAmplitude(recBuffer, readBytes);
            }

            if (aecEnabled) {
                // Gain is applied only on the AEC path. Without AEC the controller exists but is
                // never used here.
                if (gainController != null) {
                    gainController.process(recBuffer, readBytes, channelCount, apmFrameSize);
                }
                // Reports the player delay to the native AEC, plus a fixed 10 ms.
                int delayMs = LibAecNative.GetPlayerDelay() + 10;
                LibAecNative.APMProcessStream(sampleRate, apmFrameSize, channelCount, recBuffer, readBytes, delayMs, 0);
                if (apmLogger.log()) {
                    PSLog.s(TAG, hashCode() + " APM process " + apmLogger.occurs() + " frames, " + sampleRate + " " + apmFrameSize + " " + channelCount + " " + readBytes + " " + delayMs);
                }
            }

            // onData takes only an array and a length, so the second half is copied to the front
            // before it is sent. For example, 1920 bytes read becomes two 960-byte deliveries with
            // the same stamp. A read no longer than half the buffer is sent whole.
            if (aecEnabled && doubleFrame && readBytes - halfRecBufSize > 0) {
                sink.onData(recBuffer, halfRecBufSize, stamp, -1, false);
                System.arraycopy(recBuffer, halfRecBufSize, recBuffer, 0, readBytes - halfRecBufSize);
                sink.onData(recBuffer, readBytes - halfRecBufSize, stamp, -1, false);
            } else {
                sink.onData(recBuffer, readBytes, stamp, -1, false);
            }
        }

        PSLog.s(TAG, hashCode() + " AudioCaptureWorker thread exit");
    }

    private void guardLoop() {
        PSLog.s(TAG, hashCode() + " AudioCaptureGuarder thread started");

        if (!CheckUtil.requireNonNull(audioRecord, recBuffer)) {
            PSLog.e(TAG, hashCode() + " Audio Capture is not well prepared, return.");
            return;
        }

        while (capturing) {
            // Checks about every 100 ms, so a stall is noticed within about 900 ms of the last
            // completed read.
            sleepMs(100);

            boolean needFeed;
            synchronized (stampLock) {
                long now = System.currentTimeMillis() * 10000L;
                long delta = now - lastFrameTime;
                needFeed = delta > STALL_THRESHOLD;
                stalled = needFeed;
            }

            int totalFeed = 0;
            // Feeding goes on until the worker's next successful read clears stalled, or capture
            // stops. The guard itself never refreshes lastFrameTime.
            while (capturing && needFeed) {
                int feed = 0;
                for (int i = 0; i < MUTE_FEED_COUNT; i++) {
                    synchronized (stampLock) {
                        // Rechecked before every buffer, so feeding stops within one buffer of the
                        // worker resuming.
                        needFeed = stalled;
                    }
                    if (!capturing || !needFeed) {
                        break;
                    }

                    long stamp = clock.now() * 10000L;
                    feed++;
                    if (aecEnabled && doubleFrame) {
                        sink.onData(muteBuffer, halfRecBufSize, stamp, -1, true);
                        sink.onData(muteBuffer, halfRecBufSize, stamp, -1, true);
                    } else {
                        sink.onData(muteBuffer, recBufSize, stamp, -1, true);
                    }
                }
                totalFeed += feed;
                if (needFeed) {
                    // Sleeps for the audio just sent, roughly keeping real-time pace. For example,
                    // 5 buffers of 10 ms give a 50 ms sleep.
                    sleepMs(feed * bufferDurationMs);
                }
            }

            if (totalFeed != 0) {
                PSLog.s(TAG, hashCode() + " AudioCaptureGuarder feed " + totalFeed * bufferDurationMs + " ms of mute data");
            }
        }

        PSLog.s(TAG, hashCode() + " AudioCaptureGuarder thread exit");
    }

    private void releaseRecord() {
        PSLog.s(TAG, "close");

        // Release runs on its own thread so that stop() waits at most 8 seconds if the platform
        // calls hang.
        Thread threadServer = new Thread(this::releaseResources, "AudioCaptureCloser");
        threadServer.start();
        if (!ThreadUtils.joinUninterruptibly(threadServer, 8 * 1000L)) {
            PSLog.e(TAG, "close timeout");
        }
    }

    private void releaseResources() {
        if (echoCanceler != null) {
            echoCanceler.setEnabled(false);
            echoCanceler.release();
            echoCanceler = null;
        }
        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        if (audioRecord != null) {
            try {
                synchronized (readLock) {
                    // Taking readLock waits for any read in progress to return. An exception from
                    // stop is only printed, so release below still runs.
                    audioRecord.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (readLock) {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    private void sleepMs(long duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            // An interrupt only cuts the sleep short. The exception clears the interrupt flag, and
            // callers carry on, relying on capturing to end their loops.
            PSLog.e(TAG, hashCode() + " Thread.sleep failed: " + e.getMessage());
        }
    }
}
