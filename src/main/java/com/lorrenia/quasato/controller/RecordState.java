/*
 * Holds the paths, time range, state codes and settings of one recording session in a Serializable
 * object. The setInstrumentalSource overloads chain into setRecordPaths, so calling either one
 * creates the record directory, sets the fixed voice and video output files, and resets the record
 * state to -1. The record and voice states start at -1, and only the values 1 and 2 count as
 * recording.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.video.filter.FilterType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RecordState implements Serializable {

  public static final String TAG = RecordState.class.getSimpleName();

  public File recordDir;
  public String instrumentalPath;
  public String decodedInstrumentalPath;
  public String resampledInstrumentalPath;
  public String decodedGuidePath;
  public String resampledGuidePath;
  /**
   * These are fixed file names inside recordDir and are recreated each time setRecordPaths runs.
   */
  public File curAudioFile;
  public File curVideoFile;
  /**
   * curFileB is the accompaniment file. curFileC is the guide file, which is only replaced when a
   * non-empty guide path is given and otherwise keeps its previous value.
   */
  public File curFileB;
  public File curFileC;

  public long start;
  public long end;
  public boolean needDecrypt;
  public SMRecordParams mRecordParams;
  /**
   * Stays at -1 until a state is set; isRecording treats only 1 and 2 as active.
   */
  private int mRecordState = -1;
  private int mRecordVoiceState = -1;

  private String mRecordType = "audio";
  private String mMediaType = "audio";

  private String collaboratorUserName;

  private String cameraResolution;

  private int mRecordOrientation;

  private String playerAUrl;
  private String playerBUrl;

  private int score;
  private int lyricSentences;
  private int userSentences;
  private boolean isNeedScore;
  private int grade;

  private long starTime = 0;
  public boolean fastPublishEnable;
  public boolean assembleMixEnable;
  private FilterType filterType;

  EffectType effectType = EffectType.NONE;

  HashMap<Integer, Integer> volumeMap = new HashMap<>();
  private int player = 0;
  long hardwareLatency;
  long latency;
  public ArrayList<SMKeyChange> keyChanges;

  /**
   * Delegates first and then stores the original, decoded and resampled paths. The plain guide
   * path is kept only as curFileC, not as a string field.
   */
  public void setInstrumentalSource(
      String recordDir,
      boolean needDecrypt,
      String accompaniment,
      String decodedAccompaniment,
      String resampledAccompaniment,
      String guide,
      String decodedGuide,
      String resampledGuide) {
    // The shorter overload takes needDecrypt third and the accompaniment second, which is the
    // reverse of this method's parameter order.
    setInstrumentalSource(recordDir, accompaniment, needDecrypt, guide);
    this.instrumentalPath = accompaniment;
    this.decodedInstrumentalPath = decodedAccompaniment;
    this.resampledInstrumentalPath = resampledAccompaniment;
    this.decodedGuidePath = decodedGuide;
    this.resampledGuidePath = resampledGuide;
  }

  public void setInstrumentalSource(String recordDir, String accompaniment, boolean needDecrypt, String guide) {
    setRecordPaths(recordDir, accompaniment);
    this.needDecrypt = needDecrypt;
    if (!TextUtils.isEmpty(guide)) {
      curFileC = new File(guide);
    }
  }

  /**
   * Builds the output files from the directory string, creates the directory when it is missing
   * without checking the result, and resets only the record state, leaving the voice state as it
   * was.
   */
  public void setRecordPaths(String recordDir, String accompaniment) {
    curFileB = new File(accompaniment);
    this.recordDir = new File(recordDir);
    if (!this.recordDir.exists()) this.recordDir.mkdirs();

    curAudioFile = new File(recordDir, "audio_voice_as.wav");
    curVideoFile = new File(recordDir, "video.mp4");
    mRecordState = -1;
  }

  public void setMediaType(String mediaType) {
    this.mMediaType = mediaType;
  }

  public void setRecordType(String recordType) {
    this.mRecordType = recordType;
  }

  public int getRecordState() {
    return mRecordState;
  }

  public boolean isRecording() {
    return mRecordState == 1 || mRecordState == 2;
  }

  public void setRecordState(int mRecordState) {
    this.mRecordState = mRecordState;
  }

  public int getRecordVoiceState() {
    return mRecordVoiceState;
  }

  public void setRecordVoiceState(int state) {
    this.mRecordVoiceState = state;
  }

  /**
   * Mirrors isRecording, but for the separate voice state, which setRecordPaths never resets.
   */
  public boolean isVoiceRecording() {
    return mRecordVoiceState == 1
        || mRecordVoiceState == 2;
  }

  /**
   * Stored as given, with no check that start is not after end.
   */
  public void setRange(long start, long end) {
    this.start = start;
    this.end = end;
  }

  public long getStarTime() {
    return starTime;
  }

  void setStarTime(long starTime) {
    this.starTime = starTime;
  }
}
