/* Stand-in for the native audio engine (a device): see the class comment below. */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.SentenceInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.GlobParam;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.INoteCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.IScoreCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam.ServerType;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.audio2.WavHeaderReader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native audio engine (a device): no sound is played or captured. It keeps the
 * play position with the clock, reports the end of the played sources through the play-end
 * callback, and writes what a recorder records, or a mixer mixes, as a silent 16-bit PCM WAV file
 * of the length that was played, so the rest of the app gets a real file to keep and publish.
 */
public class SMAudioServer {

    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "SMAudioServer-clock");
        t.setDaemon(true);
        return t;
    });

    private static GlobParam globParam;

    private final ServerType type;
    private boolean initialized;
    private int sampleRate = 44100;
    private int channelCount = 2;
    private int bufferSize;
    private int hardwareLatency;
    private int latency;

    private SMSourceParam accompaniment;
    private SMSourceParam vocal;
    private SMSourceParam guide;
    private SMSourceParam output;
    private long endPosition;
    private boolean realtime = true;
    private boolean looping;

    private ServerStatus status;
    private long position;
    private long runningSince = -1;
    private long recorded;
    private ScheduledFuture<?> endTask;

    private boolean recorderEnabled = true;
    private boolean playerEnabled = true;
    private boolean recording;
    private boolean monitorEnabled;
    private boolean headphonePlugged;
    private boolean earBackEnabled;
    private int recorderVolume;
    private int playerVolume;
    private int accompanimentVolume;
    private int[] volumes;
    private final Map<EffectType, AEParam> effects = new EnumMap<>(EffectType.class);
    private ArrayList<SMKeyChange> keyChanges = new ArrayList<>();

    private IPlayEndCallback playEndCallback;
    private IErrorCallback errorCallback;
    private IScoreCallback scoreCallback;
    private INoteCallback noteCallback;

    public SMAudioServer(ServerType serverType) throws SMAudioException {
        if (serverType == null) {
            throw new SMIllegalArgumentException(100007, "Server type could not be null!");
        }
        this.type = serverType;
    }

    public static void setGlobParam(GlobParam param) {
        globParam = param;
    }

    public static GlobParam getGlobParam() {
        return globParam;
    }

    public synchronized void init(int samplerate, int channelCount, int bufferSize, int hardwareLatency)
            throws SMIllegalArgumentException {
        if (samplerate <= 0 || channelCount <= 0) {
            throw new SMIllegalArgumentException(100007,
                    "Illegal audio format: " + samplerate + " Hz, " + channelCount + " channels");
        }
        this.sampleRate = samplerate;
        this.channelCount = channelCount;
        this.bufferSize = bufferSize;
        this.hardwareLatency = hardwareLatency;
        this.initialized = true;
    }

    public void initialize(int samplerate, int channelCount, int bufferSize, int hardwareLatency)
            throws SMIllegalArgumentException {
        init(samplerate, channelCount, bufferSize, hardwareLatency);
    }

    /* Sources */

    /**
     * Reads the length of a source file: WAV from its header, any other format through the media
     * extractor. A window set on the source (start time, duration) is taken into account.
     */
    public SMAudioInfo getSourceInfo(SMSourceParam sourceParam) throws SMAudioException {
        if (sourceParam == null || sourceParam.getPath() == null) {
            throw new SMIllegalArgumentException(100007, "Source path could not be null!");
        }
        File file = new File(sourceParam.getPath());
        if (!file.isFile()) {
            throw new SMIllegalArgumentException(100008, "Source not found: " + sourceParam.getPath());
        }
        int rate = sampleRate;
        int channels = channelCount;
        long fileDuration;
        if (isWav(file)) {
            try {
                WavHeaderReader.WavHeaderInfo header = WavHeaderReader.readWavHeader(file);
                rate = header.getSamplerate();
                channels = header.getChannelCount();
                fileDuration = bytesToMs(header.getAudioDataLen(), rate, channels);
            } catch (IOException e) {
                throw new SMIllegalArgumentException(100008, "Unreadable source: " + e.getMessage());
            }
        } else {
            fileDuration = Math.max(0, StoragePaths.getAudioDuration(file.getAbsolutePath()));
        }
        long duration = Math.max(0, fileDuration - sourceParam.getStartTime());
        if (sourceParam.getDuration() > 0 && (duration == 0 || sourceParam.getDuration() < duration)) {
            duration = sourceParam.getDuration();
        }
        int bitrate = fileDuration > 0 ? (int) (file.length() * 8000L / fileDuration) : 0;
        return new SMAudioInfo(duration, rate, channels, bitrate);
    }

    public SMAudioInfo loadSourceInfo(SMSourceParam sourceParam) throws SMAudioException {
        return getSourceInfo(sourceParam);
    }

    public SMAudioInfo prepareSourceInfo(SMSourceParam sourceParam) throws SMAudioException {
        return getSourceInfo(sourceParam);
    }

    public synchronized SMAudioInfo setAccompaniment(SMSourceParam sourceParam) throws SMAudioException {
        SMAudioInfo info = getSourceInfo(sourceParam);
        accompaniment = sourceParam;
        endPosition = Math.max(endPosition, (long) info.getDuration());
        return info;
    }

    public SMAudioInfo setAccompanySource(SMSourceParam sourceParam) throws SMAudioException {
        return setAccompaniment(sourceParam);
    }

    public synchronized SMAudioInfo setGuide(SMSourceParam sourceParam) throws SMAudioException {
        SMAudioInfo info = getSourceInfo(sourceParam);
        guide = sourceParam;
        return info;
    }

    public SMAudioInfo setGuideSource(SMSourceParam sourceParam) throws SMAudioException {
        if (sourceParam == null || sourceParam.getPath() == null) {
            return null;
        }
        return setGuide(sourceParam);
    }

    /**
     * For a server that records, the vocal is the file it records into; its path may be left out
     * to ask what was recorded so far. For a server that plays, the vocal is played like the
     * accompaniment.
     */
    public synchronized SMAudioInfo setVocal(SMSourceParam sourceParam) throws SMAudioException {
        if (isRecorder()) {
            if (sourceParam != null && sourceParam.getPath() != null) {
                vocal = sourceParam;
                recorded = 0;
            }
            return new SMAudioInfo(recorded, sampleRate, channelCount, sampleRate * channelCount * 16);
        }
        SMAudioInfo info = getSourceInfo(sourceParam);
        vocal = sourceParam;
        endPosition = Math.max(endPosition, (long) info.getDuration() + sourceParam.getStartTime());
        return info;
    }

    public SMAudioInfo setVoiceSource(SMSourceParam sourceParam) throws SMAudioException {
        return setVocal(sourceParam);
    }

    /** Records into the given vocal file, after what it already holds (its start time). */
    public synchronized SMAudioInfo prepareSource(SMSourceParam sourceParam) throws SMAudioException {
        if (sourceParam == null || sourceParam.getPath() == null) {
            throw new SMIllegalArgumentException(100007, "Vocal path could not be null!");
        }
        vocal = sourceParam;
        recorded = Math.max(0, sourceParam.getStartTime());
        position = recorded;
        return new SMAudioInfo(recorded, sampleRate, channelCount, sampleRate * channelCount * 16);
    }

    /** Where a mixer writes its mix. */
    public synchronized void setOutput(SMSourceParam outputParam) throws SMAudioException {
        if (outputParam == null || outputParam.getPath() == null) {
            throw new SMIllegalArgumentException(100007, "Output path could not be null!");
        }
        output = outputParam;
    }

    public synchronized void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    /* State */

    public synchronized void setStatus(ServerStatus newStatus) throws SMStatusException {
        if (!initialized) {
            throw new SMStatusException(100010, "Server is not initialized!");
        }
        if (newStatus == null) {
            throw new SMStatusException(100011, "Status could not be null!");
        }
        switch (newStatus) {
            case START:
                if (type == ServerType.MIXER && !realtime) {
                    mixOffline();
                    break;
                }
                run();
                break;
            case RESUME:
                run();
                break;
            case PAUSE:
            case STOP:
                hold();
                if (isRecorder()) {
                    writeVocal();
                }
                break;
            default:
                break;
        }
        status = newStatus;
    }

    public void updateStatus(ServerStatus newStatus) throws SMAudioException {
        setStatus(newStatus);
    }

    public synchronized ServerStatus getStatus() {
        return status;
    }

    /** Starts capturing the vocal as soon as the server runs. */
    public synchronized void startRecord() throws SMAudioException {
        if (vocal == null) {
            throw new SMIllegalArgumentException(100007, "Vocal path could not be null!");
        }
        recording = true;
    }

    public synchronized void seek(long seekTimeMs, long delayTimeMsToRecord) throws SMAudioException {
        if (seekTimeMs < 0) {
            throw new SMIllegalArgumentException(100009, "Seek time could not be negative: " + seekTimeMs);
        }
        boolean running = isRunning();
        hold();
        if (isRecorder()) {
            recorded = Math.min(recorded, seekTimeMs);
        }
        position = seekTimeMs;
        if (running) {
            run();
        }
    }

    public synchronized long getCurrentPosition() {
        long now = position;
        if (isRunning()) {
            now += System.currentTimeMillis() - runningSince;
        }
        if (endPosition > 0 && !isRecorder()) {
            now = looping ? now % endPosition : Math.min(now, endPosition);
        }
        return now;
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    /** No pitch is heard, so there is no score. */
    public int getScore() {
        return 0;
    }

    public SMNoteInfo getNoteInfo(List<SentenceInfo> sentences, List<SMMidiNote> notes)
            throws SMIllegalArgumentException {
        if (sentences == null || notes == null) {
            throw new SMIllegalArgumentException(100007, "Sentences and notes could not be null!");
        }
        return new SMNoteInfo();
    }

    /**
     * Stops the session and hands over the recorded vocal file.
     */
    public synchronized SMFinishResult finish() throws SMAudioException {
        hold();
        status = ServerStatus.STOP;
        String path = null;
        if (isRecorder() && vocal != null) {
            writeVocal();
            path = vocal.getPath();
        }
        return new SMFinishResult(path, isRecorder() ? recorded : position);
    }

    public synchronized void release() {
        hold();
        status = null;
        initialized = false;
        playEndCallback = null;
        errorCallback = null;
        scoreCallback = null;
        noteCallback = null;
    }

    /* Settings */

    public synchronized void setKeyChanges(ArrayList<SMKeyChange> keyChangeList) throws SMIllegalArgumentException {
        if (keyChangeList == null) {
            throw new SMIllegalArgumentException(100007, "Key changes could not be null!");
        }
        keyChanges = keyChangeList;
    }

    public synchronized void applyEffect(EffectType audioEffect, AEParam effectParam) throws SMAudioException {
        if (audioEffect == null) {
            throw new SMIllegalArgumentException(100007, "Effect could not be null!");
        }
        effects.put(audioEffect, effectParam);
    }

    public void updateEffect(EffectType audioEffect, AEParam effectParam) throws SMAudioException {
        applyEffect(audioEffect, effectParam);
    }

    public void setAudioEffect(EffectType audioEffect, AEParam effectParam) throws SMAudioException {
        applyEffect(audioEffect, effectParam);
    }

    public synchronized AEParam getEffectParam(EffectType audioEffect) {
        return effects.get(audioEffect);
    }

    public synchronized void setRecorderVolume(int volume) throws SMAudioException {
        recorderVolume = volume;
    }

    public synchronized void setPlayerVolume(int volume) throws SMAudioException {
        playerVolume = volume;
    }

    public synchronized void setAccompanimentVolume(int volume) throws SMAudioException {
        accompanimentVolume = volume;
    }

    public synchronized void setVolumes(int[] volumes) throws SMAudioException {
        this.volumes = volumes;
    }

    public synchronized void setLatency(int latencyTimeMs) throws SMAudioException {
        latency = latencyTimeMs;
    }

    public synchronized void setMonitorEnabled(boolean enable) throws SMAudioException {
        monitorEnabled = enable;
    }

    public synchronized void setHeadphonePlugged(boolean plugged) throws SMAudioException {
        headphonePlugged = plugged;
    }

    public synchronized void setEarBackEnabled(boolean enable) throws SMAudioException {
        earBackEnabled = enable;
    }

    public synchronized void setLooping(boolean looping) throws SMAudioException {
        this.looping = looping;
    }

    public synchronized void setRecorderAndPlayerEnabled(boolean enableRecorder, boolean enablePlayer)
            throws SMAudioException {
        recorderEnabled = enableRecorder;
        playerEnabled = enablePlayer;
    }

    public synchronized void setPlayEndCallback(IPlayEndCallback callback) throws SMAudioException {
        playEndCallback = callback;
    }

    public synchronized void setErrorCallback(IErrorCallback callback) throws SMAudioException {
        errorCallback = callback;
    }

    public synchronized void setScoreCallback(IScoreCallback callback) throws SMAudioException {
        scoreCallback = callback;
    }

    public synchronized void setNoteCallback(INoteCallback callback) throws SMAudioException {
        noteCallback = callback;
    }

    /* Clock */

    private boolean isRecorder() {
        return type == ServerType.RECORDER || type == ServerType.DISTORTION_TEST;
    }

    private boolean isRunning() {
        return runningSince >= 0;
    }

    private void run() {
        if (!isRunning()) {
            runningSince = System.currentTimeMillis();
        }
        scheduleEnd();
    }

    private void hold() {
        if (isRunning()) {
            position += System.currentTimeMillis() - runningSince;
            runningSince = -1;
        }
        if (isRecorder() && (recording || recorderEnabled)) {
            recorded = Math.max(recorded, position);
        }
        if (endTask != null) {
            endTask.cancel(false);
            endTask = null;
        }
    }

    /** The sources' end is reported once, when the clock reaches it; a looping server goes on. */
    private void scheduleEnd() {
        if (endTask != null) {
            endTask.cancel(false);
        }
        endTask = null;
        if (endPosition <= 0 || looping || isRecorder() && accompaniment == null) {
            return;
        }
        long left = Math.max(0, endPosition - getCurrentPosition());
        endTask = clock.schedule(this::reachEnd, left, TimeUnit.MILLISECONDS);
    }

    private void reachEnd() {
        IPlayEndCallback callback;
        synchronized (this) {
            if (!isRunning()) {
                return;
            }
            hold();
            position = endPosition;
            if (isRecorder()) {
                recorded = Math.max(recorded, endPosition);
                writeVocal();
            }
            callback = playEndCallback;
        }
        if (callback != null) {
            callback.onPlayEnd();
        }
    }

    /** A mix that need not keep time is written at once, as long as its longest source. */
    private void mixOffline() {
        long length = 0;
        for (SMSourceParam source : new SMSourceParam[]{accompaniment, vocal, guide}) {
            if (source != null) {
                try {
                    length = Math.max(length, (long) getSourceInfo(source).getDuration() + source.getStartTime());
                } catch (SMAudioException e) {
                    reportError(e.getErrorCode());
                    return;
                }
            }
        }
        endPosition = length;
        position = length;
        if (output != null && !writeSilence(new File(output.getPath()), length)) {
            reportError(100012);
            return;
        }
        final IPlayEndCallback callback = playEndCallback;
        if (callback != null) {
            clock.execute(callback::onPlayEnd);
        }
    }

    private void writeVocal() {
        if (vocal != null && vocal.getPath() != null && !writeSilence(new File(vocal.getPath()), recorded)) {
            reportError(100012);
        }
    }

    private void reportError(final int code) {
        final IErrorCallback callback = errorCallback;
        if (callback != null) {
            clock.execute(() -> callback.onError(code));
        }
    }

    private boolean writeSilence(File file, long durationMs) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        int bytesPerSecond = sampleRate * channelCount * 2;
        long dataLen = durationMs * bytesPerSecond / 1000;
        dataLen -= dataLen % (channelCount * 2);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(wavHeader((int) dataLen, bytesPerSecond));
            byte[] zeros = new byte[8192];
            for (long left = dataLen; left > 0; left -= zeros.length) {
                out.write(zeros, 0, (int) Math.min(zeros.length, left));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private byte[] wavHeader(int dataLen, int bytesPerSecond) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channelCount)
                .putInt(sampleRate).putInt(bytesPerSecond).putShort((short) (channelCount * 2)).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLen);
        return b.array();
    }

    private static boolean isWav(File file) {
        return file.getName().toLowerCase().endsWith(".wav");
    }

    private static long bytesToMs(long bytes, int rate, int channels) {
        if (rate <= 0 || channels <= 0) {
            return 0;
        }
        return bytes * 1000L / ((long) rate * channels * 2);
    }
}
