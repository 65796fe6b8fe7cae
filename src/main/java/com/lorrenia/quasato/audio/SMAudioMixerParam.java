/*
 * Carries the settings for mixing a voice track with an instrumental track into one output file:
 * the three paths, per-track volume, voice effect, format, start offsets, mix length, latency
 * values and a list of key changes. It is a plain mutable bean with no validation; each setter
 * stores exactly what it is given.
 */
package com.lorrenia.quasato.audio;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SMAudioMixerParam {

    private String voiceFilePath;

    private String instrumentalFilePath;

    private String mixedOutputFilePath;

    private float voiceVolume;

    private float instrumentalVolume;

    private int voiceEffectType;

    private int samplerate;

    private int channelCount;

    /**
     * Not set by the full constructor, so it stays 0.0 unless setVoiceStartTimeMs is called.
     */
    private double voiceStartTimeMs;

    private double instrumentalStartTimeMs;

    private double needMixedDurationMs;

    private double lantencyMs;

    /**
     * Set only through setVoicePreGain; it is 0.0 after either constructor otherwise.
     */
    private float voicePreGain;

    /**
     * Set only through setHardwareLatency and defaults to 0.0.
     */
    private double hardwareLatency;

    /**
     * Stored by reference, so changes the caller makes to the list later show through this object.
     */
    private ArrayList<SMKeyChange> keyChangeList;

    /**
     * The no-argument form leaves every field at its Java default until the setters run.
     */
    public SMAudioMixerParam() {
    }

    /**
     * Arguments come in this order: paths, volumes, effect, sample rate, channels, latency,
     * instrumental start, duration, key changes. The latency argument sits before the instrumental
     * start, not in field order.
     */
    public SMAudioMixerParam(String voiceFilePath, String instrumentalFilePath, String mixedOutputFilePath, float voiceVolume, float instrumentalVolume, int voiceEffectType, int samplerate, int channelCount, double lantencyMs, double instrumentalStartTimeMs, double needMixedDurationMs, ArrayList<SMKeyChange> keyChangeList) {
        this.voiceFilePath = voiceFilePath;
        this.instrumentalFilePath = instrumentalFilePath;
        this.mixedOutputFilePath = mixedOutputFilePath;
        this.voiceVolume = voiceVolume;
        this.instrumentalVolume = instrumentalVolume;
        this.voiceEffectType = voiceEffectType;
        this.samplerate = samplerate;
        this.channelCount = channelCount;
        this.lantencyMs = lantencyMs;
        this.instrumentalStartTimeMs = instrumentalStartTimeMs;
        this.needMixedDurationMs = needMixedDurationMs;
        this.keyChangeList = keyChangeList;
    }

    @Keep
    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    @Keep
    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }

    @Keep
    public String getInstrumentalFilePath() {
        return instrumentalFilePath;
    }

    @Keep
    public void setInstrumentalFilePath(String instrumentalFilePath) {
        this.instrumentalFilePath = instrumentalFilePath;
    }

    @Keep
    public String getMixedOutputFilePath() {
        return mixedOutputFilePath;
    }

    @Keep
    public void setMixedOutputFilePath(String mixedOutputFilePath) {
        this.mixedOutputFilePath = mixedOutputFilePath;
    }

    @Keep
    public float getVoiceVolume() {
        return voiceVolume;
    }

    @Keep
    public void setVoiceVolume(float voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    @Keep
    public float getInstrumentalVolume() {
        return instrumentalVolume;
    }

    @Keep
    public void setInstrumentalVolume(float instrumentalVolume) {
        this.instrumentalVolume = instrumentalVolume;
    }

    @Keep
    public int getVoiceEffectType() {
        return voiceEffectType;
    }

    @Keep
    public void setVoiceEffectType(int voiceEffectType) {
        this.voiceEffectType = voiceEffectType;
    }

    @Keep
    public int getSamplerate() {
        return samplerate;
    }

    @Keep
    public void setSamplerate(int samplerate) {
        this.samplerate = samplerate;
    }

    @Keep
    public int getChannelCount() {
        return channelCount;
    }

    @Keep
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public double getLantencyMs() {
        return lantencyMs;
    }

    @Keep
    public void setLantencyMs(double lantencyMs) {
        this.lantencyMs = lantencyMs;
    }

    @Keep
    public double getVoiceStartTimeMs() {
        return voiceStartTimeMs;
    }

    @Keep
    public void setVoiceStartTimeMs(double voiceStartTimeMs) {
        this.voiceStartTimeMs = voiceStartTimeMs;
    }

    @Keep
    public double getInstrumentalStartTimeMs() {
        return instrumentalStartTimeMs;
    }

    @Keep
    public void setInstrumentalStartTimeMs(double instrumentalStartTimeMs) {
        this.instrumentalStartTimeMs = instrumentalStartTimeMs;
    }

    @Keep
    public double getNeedMixedDurationMs() {
        return needMixedDurationMs;
    }

    @Keep
    public void setNeedMixedDurationMs(double needMixedDurationMs) {
        this.needMixedDurationMs = needMixedDurationMs;
    }

    @Keep
    public ArrayList<SMKeyChange> getKeyChangeList() {
        return keyChangeList;
    }

    @Keep
    public void setKeyChangeList(ArrayList<SMKeyChange> keyChangeList) {
        this.keyChangeList = keyChangeList;
    }

    @Keep
    public double getHardwareLatency() {
        return hardwareLatency;
    }

    @Keep
    public void setHardwareLatency(double hardware_latency) {
        this.hardwareLatency = hardware_latency;
    }

    @Keep
    public float getVoicePreGain() {
        return voicePreGain;
    }

    @Keep
    public void setVoicePreGain(float voicePreGain) {
        this.voicePreGain = voicePreGain;
    }
}
