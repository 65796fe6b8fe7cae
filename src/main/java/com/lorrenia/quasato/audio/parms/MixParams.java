package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam;

import java.util.ArrayList;

/**
 * Everything needed to play back or mix a recording: the sources, effect, key changes, volumes
 * and latency. It is kept as JSON with the recording (compose params), so it stays a plain bean.
 */
public class MixParams {
    private SMSourceParam accompaniment;
    private SMSourceParam vocal;
    private SMSourceParam guide;

    private EffectType audioEffect = EffectType.NONE;
    private AEParam effectParam;
    private AEToneShiftParam toneShiftParam = new AEToneShiftParam();
    private ArrayList<SMKeyChange> keyChanges = new ArrayList<>();

    private int hardwareLatency;
    private int latency;
    private long duration;

    private String outputDir;
    private String videoPath;
    private String videoOutputPath;
    private boolean videoEnabled;

    private int recorderVolume = 50;
    private int playerVolume = 50;
    private int accompanimentVolume = 50;
    /** Scales player volumes above 50; 2 leaves them as they are. */
    private float volumeGain = 2f;

    private boolean headphonePlugged;
    private boolean monitorEnabled;
    private boolean earBackEnabled;
    private boolean beautyEnabled;
    private int filterType;

    public SMSourceParam getAccompaniment() {
        return accompaniment;
    }

    public void setAccompaniment(SMSourceParam accompaniment) {
        this.accompaniment = accompaniment;
    }

    public SMSourceParam getAccompanySource() {
        return accompaniment;
    }

    public SMSourceParam getInstrumentalParam() {
        return accompaniment;
    }

    public SMSourceParam getVocal() {
        return vocal;
    }

    public void setVocal(SMSourceParam vocal) {
        this.vocal = vocal;
    }

    public SMSourceParam getVoiceSource() {
        return vocal;
    }

    /** The recorded vocal file. */
    public String getFilePath() {
        return vocal != null ? vocal.getPath() : null;
    }

    public SMSourceParam getGuide() {
        return guide;
    }

    public void setGuide(SMSourceParam guide) {
        this.guide = guide;
    }

    public SMSourceParam getGuideSource() {
        return guide;
    }

    public EffectType getAudioEffect() {
        return audioEffect;
    }

    public void setAudioEffect(EffectType audioEffect) {
        this.audioEffect = audioEffect;
    }

    public EffectType getEffectType() {
        return audioEffect;
    }

    /** The parameter set for the chosen effect; none for any other effect. */
    public AEParam getEffectParam(EffectType type) {
        return type == audioEffect ? effectParam : null;
    }

    public void setEffectParam(AEParam effectParam) {
        this.effectParam = effectParam;
    }

    public AEToneShiftParam getToneShiftParam() {
        return toneShiftParam;
    }

    public void setToneShiftParam(AEToneShiftParam toneShiftParam) {
        this.toneShiftParam = toneShiftParam;
    }

    public AEToneShiftParam getToneShift() {
        return toneShiftParam;
    }

    public ArrayList<SMKeyChange> getKeyChanges() {
        return keyChanges;
    }

    public void setKeyChanges(ArrayList<SMKeyChange> keyChanges) {
        this.keyChanges = keyChanges;
    }

    public int getHardwareLatency() {
        return hardwareLatency;
    }

    public void setHardwareLatency(int hardwareLatency) {
        this.hardwareLatency = hardwareLatency;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoOutputPath() {
        return videoOutputPath;
    }

    public void setVideoOutputPath(String videoOutputPath) {
        this.videoOutputPath = videoOutputPath;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public int getRecorderVolume() {
        return recorderVolume;
    }

    public void setRecorderVolume(int recorderVolume) {
        this.recorderVolume = recorderVolume;
    }

    public int getPlayerVolume() {
        return playerVolume;
    }

    public void setPlayerVolume(int playerVolume) {
        this.playerVolume = playerVolume;
    }

    public int getAccompanimentVolume() {
        return accompanimentVolume;
    }

    public void setAccompanimentVolume(int accompanimentVolume) {
        this.accompanimentVolume = accompanimentVolume;
    }

    /** Recorder, player and accompaniment volumes, in that order. */
    public int[] getVolumes() {
        return new int[]{recorderVolume, playerVolume, accompanimentVolume};
    }

    public float getVolumeGain() {
        return volumeGain;
    }

    public void setVolumeGain(float volumeGain) {
        this.volumeGain = volumeGain;
    }

    public boolean isHeadphonePlugged() {
        return headphonePlugged;
    }

    public void setHeadphonePlugged(boolean headphonePlugged) {
        this.headphonePlugged = headphonePlugged;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    public boolean isEarBackEnabled() {
        return earBackEnabled;
    }

    public void setEarBackEnabled(boolean earBackEnabled) {
        this.earBackEnabled = earBackEnabled;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
