/*
 * Drives a recording session in which a RecorderServer captures the vocal against an accompaniment
 * and an optional guide, while an optional VideoEngine records camera video. Callers configure the
 * audio with setAudioParams, register callbacks with startRecording, and load the sources with
 * playAccompaniment, playGuide and recordVocal. Each setting is applied to the server, either
 * directly or as a task on its thread, and mirrored into the shared MixParams. Positions are given
 * in song time: seekOffset, taken from the accompaniment's start, is added to reported positions
 * and subtracted from seek targets. Status changes that fail are retried, and error code 20018
 * goes to the record callback instead.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.SentenceInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.INoteCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.IScoreCallback;
import com.lorrenia.quasato.audio.parms.MixParams;
import com.lorrenia.quasato.audio.parms.RecordCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.TaskListener;
import com.lorrenia.quasato.audio.parms.async.AEffectTask;
import com.lorrenia.quasato.audio.parms.async.AsyncVoidTask;
import com.lorrenia.quasato.audio.parms.async.LatencyTask;
import com.lorrenia.quasato.audio.parms.async.SwitchTask;
import com.lorrenia.quasato.audio.parms.async.ToggleTask;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;
import com.lorrenia.quasato.audio.server.RecorderServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.general.recorder.audioprocess.DataFileUtil;
import com.lorrenia.quasato.video.VideoEngine;
import com.lorrenia.quasato.video.model.CollabSentenceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VideoAudioController extends BaseController {
  private static final String TAG = VideoAudioController.class.getSimpleName();

  private RecordCallback recordCallback;
  private VideoEngine videoEngine;

  private TaskListener taskListener;

  /**
   * The number of attempts left in a retry series; it is reset to 2 before each series and after
   * each successful retry.
   */
  private int retryCount = 2;

  /**
   * The song time at which the accompaniment starts, taken from playAccompaniment; it stays at
   * zero until then.
   */
  private long seekOffset = 0;
  /**
   * Creates a fresh MixParams and gives the engine the audioServer field as it stands when this
   * body runs.
   */
  public VideoAudioController(VideoEngine videoEngine)
      throws SMAudioException {
    this.mixParams = new MixParams();
    this.videoEngine = videoEngine;
    if (this.videoEngine != null) {
      this.videoEngine.setAudioServer(audioServer);
    }
  }

  @Override
  protected ThreadedAudioServer createAudioServer() throws SMAudioException {
    return new RecorderServer();
  }

  /**
   * The hardware latency is stored in the params before the server is initialized with the same
   * value.
   */
  public void setAudioParams(int samplingRate, int channelCount, int bufferSizeInBytes, int latencyInMsecs)
      throws SMAudioException {

    this.mixParams.setHardwareLatency(latencyInMsecs);
    audioServer.initialize(samplingRate, channelCount, bufferSizeInBytes, latencyInMsecs);
  }

  /**
   * The same callback object is registered on the server thread under four interfaces, so it must
   * implement all of them; a failed cast is not an SMAudioException and is not caught by the
   * task's catch.
   */
  public void startRecording(final RecordCallback recordCallback)
      throws SMAudioException {
    this.recordCallback = recordCallback;
    AudioResult<Void> result = audioServer.submitTask(new Callable<AudioResult<Void>>() {
      @Override
      public AudioResult<Void> call() throws Exception {
        AudioResult<Void> smAudioResult = new AudioResult<Void>();
        try {
          audioServer.getServer().setPlayEndCallback((IPlayEndCallback) recordCallback);
          audioServer.getServer().setErrorCallback((IErrorCallback) recordCallback);
          audioServer.getServer().setScoreCallback((IScoreCallback) recordCallback);
          audioServer.getServer().setNoteCallback((INoteCallback) recordCallback);
          smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
          smAudioResult.setError(e);
        }
        return smAudioResult;
      }
    });
    audioServer.unwrapResult(result);

    // Only failed task completions are acted on: their error code is forwarded to the record
    // callback, while start and status events are ignored.
    setAsyncTaskListener(new TaskListener() {
      @Override
      public void onTaskStarted(AudioResult<Void> result) {
      }

      @Override
      public void onStatusChanged(AudioResult<ServerStatus> result) {
      }

      @Override
      public void onTaskCompleted(AudioResult<Void> result) {
        if (result != null && !result.isSuccess() && result.getError() != null
            && VideoAudioController.this.recordCallback != null) {
          VideoAudioController.this.recordCallback.onError(result.getError().getErrorCode());
        }
      }
    });
  }

  public SMAudioInfo playAccompaniment(String accompaniment, long startPlayTime, long endPlayTime)
      throws SMAudioException {

    // For example, a start of 30000 and an end of 90000 give a duration of 60000, a prelude of
    // 30000 and a seekOffset of 30000.
    seekOffset = startPlayTime;
    mixParams.setAccompaniment(SMSourceParam.build()
        .setPath(accompaniment)
        .setNeedDecrypt(DataFileUtil.isDataFile(accompaniment))
        .setStartTime(startPlayTime)
        .setDuration(endPlayTime - startPlayTime)
        .setPreludeTime(startPlayTime));

    return audioServer.setAccompaniment(mixParams.getAccompaniment());
  }

  /**
   * Returns null and leaves the stored guide unchanged when the path is null or empty; a server
   * error is printed and also yields null.
   */
  public SMAudioInfo playGuide(String guide, long startPlayTime, long endPlayTime) {
    SMAudioInfo audioInfo = null;
    try {
      if (!TextUtils.isEmpty(guide)) {
        mixParams.setGuide(SMSourceParam.build()
            .setPath(guide)
            .setNeedDecrypt(DataFileUtil.isDataFile(guide))
            .setStartTime(startPlayTime)
            .setDuration(endPlayTime - startPlayTime)
            .setPreludeTime(startPlayTime));
        audioInfo = audioServer.setGuide(mixParams.getGuide());
      }
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
    return audioInfo;
  }

  /**
   * Only the output path is set, with no start time, duration or decryption flag.
   */
  public void recordVocal(String vocal) throws SMAudioException {
    mixParams.setVocal(SMSourceParam.build().setPath(vocal));
    audioServer.setVocal(mixParams.getVocal());
  }

  public void setVideoPath(String videoPath) {
    mixParams.setVideoPath(videoPath);
  }

  public void setCollabSentences(int id, CollabSentenceBean[] mCollabSentenceBeanArr) {
    if (videoEngine != null) {
      videoEngine.setCollabSentences(id, mCollabSentenceBeanArr);
    }
  }

  public void setWaterMarkEnabled(boolean enable) {
    if (videoEngine != null) {
      videoEngine.enableWaterMark(enable);
    }
  }

  public void setBeautyEnabled(boolean enable) {
    if (videoEngine != null) {
      videoEngine.enableBeauty(enable);
      mixParams.setBeautyEnabled(enable);
    }
  }

  public void setKeyChanges(ArrayList<SMKeyChange> keyChanges) {
    try {
      mixParams.setKeyChanges(keyChanges);
      audioServer.setKeyChanges(keyChanges);
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
  }

  public SMNoteInfo computeNoteInfo(
      ArrayList<SentenceInfo> sentBeanArrayList, ArrayList<SMMidiNote> smMidiNotes)
      throws SMAudioException {

    SMNoteInfo smNoteInfo = audioServer.getNoteInfo(sentBeanArrayList, smMidiNotes);

    return smNoteInfo;
  }

  @Override
  public void applyAudioEffect(EffectType type, AEParam params) {
    // Runs on the server thread, and the params are updated only after the server has accepted the
    // effect; the task is given no listener.
    audioServer.submitTask(new AEffectTask(type, params, null) {
      @Override
      protected void applyEffect(EffectType type, AEParam params) throws SMAudioException {
        audioServer.getServer().setAudioEffect(type, params);
        mixParams.setAudioEffect(type);
        mixParams.setEffectParam(params);
      }
    });
  }

  /**
   * Types 1, 2 and 3 map to recorder, player and accompaniment. Unlike playback, the player volume
   * is passed through without a gain curve.
   */
  public void setVolume(int type, int value) {
    try {
      if (type == 1) {
        audioServer.setRecorderVolume(value);
        mixParams.setRecorderVolume(value);
      } else if (type == 2) {
        audioServer.setPlayerVolume(value);
        mixParams.setPlayerVolume(value);
      } else if (type == 3) {
        audioServer.setAccompanimentVolume(value);
        mixParams.setAccompanimentVolume(value);
      }
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
  }

  public void setLatency(final int latencyTimeMs) {
    // Like the other submitted settings, the params change only after the server call succeeds on
    // its thread.
    audioServer.submitTask(new LatencyTask(latencyTimeMs, null) {
      @Override
      protected void applyLatency(int latencyTimeMs) throws SMAudioException {
        audioServer.getServer().setLatency(latencyTimeMs);
        mixParams.setLatency(latencyTimeMs);
      }
    });
  }

  public void setMonitorEnabled(boolean enable) {
    try {
      audioServer.setMonitorEnabled(enable);
      mixParams.setMonitorEnabled(enable);
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
  }

  public void setHeadphonePlugged(final boolean isPlugHeadphone) {
    audioServer.submitTask(new SwitchTask(isPlugHeadphone, null) {
      @Override
      protected void applySwitch(boolean isChecked) throws SMAudioException {
        audioServer.getServer().setHeadphonePlugged(isChecked);
        mixParams.setHeadphonePlugged(isChecked);
      }
    });
  }

  public void setEarBack(final boolean enableEarBack) {
    audioServer.submitTask(new ToggleTask(enableEarBack, null) {
      @Override
      protected void applyToggle(boolean enable) throws SMAudioException {
        audioServer.getServer().setEarBackEnabled(enable);
        mixParams.setEarBackEnabled(enableEarBack);
      }
    });
  }

  public void startRecord() {
    // Uses the listener installed by startRecording, so a failed start reaches the record
    // callback's onError.
    audioServer.submitTask(new AsyncVoidTask(getAsyncTaskListener()) {
      @Override
      protected void execute() throws SMAudioException {
        audioServer.getServer().startRecord();
      }
    });
  }

  public long getPosition() {
    // Converts to song time; for example, a server position of 5000 with an offset of 30000 gives
    // 35000.
    return audioServer.getServer().getPosition() + seekOffset;
  }

  /**
   * Returns null when the server throws, so callers must handle a missing result.
   */
  public SMFinishResult finishRecording() {
    SMFinishResult result = null;
    try {
      result = audioServer.finish();
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
    return result;
  }

  public void switchCamera() {
    if (videoEngine != null) {
      videoEngine.switchCamera();
    }
  }

  public void autoFocus() {
    if (videoEngine != null) {
      videoEngine.cameraAutoFocus();
    }
  }

  public void startPreview() {
    if (videoEngine != null) {
      videoEngine.startPreview();
    }
  }

  public void setFilterType(int filterType) {
    mixParams.setFilterType(filterType);
    if (videoEngine != null) {
      videoEngine.switchFilter(filterType);
    }
  }

  public void capturePhoto() {
    if (videoEngine != null) {
      // The cover image is written as cover.jpg in the output directory, and the accompaniment
      // path is passed along as the capture source.
      File outputFile = new File(mixParams.getOutputDir(), "cover.jpg");
      videoEngine.requestCapture(mixParams.getAccompaniment().getPath(), outputFile.getAbsolutePath());
    }
  }

  public void prepareVideoPlayer() {
    if (videoEngine != null) {
      videoEngine.preparePlayer(mixParams.getAccompaniment().getPath());
    }
  }

  @Override
  protected void start() {
    // The audio status changes before the engine starts writing to the video output path.
    setStatus(ServerStatus.START);
    if (videoEngine != null) {
      videoEngine.startRecord(mixParams.getVideoOutputPath());
    }
  }

  @Override
  protected void pause() {
    if (videoEngine != null) {
      // On pause the engine stops before the audio status changes, and on resume it restarts after
      // the status changes, the reverse order.
      videoEngine.pauseRecord();
    }
    setStatus(ServerStatus.PAUSE);
  }

  @Override
  protected void resume() {
    setStatus(ServerStatus.RESUME);
    if (videoEngine != null) {
      videoEngine.resumeRecord();
    }
  }

  @Override
  protected void stop() {
    setStatus(ServerStatus.STOP);
    if (videoEngine != null) {
      videoEngine.stopRecord();
    }
  }

  @Override
  public void release() {
    // Releases the base first and then the engine; releaseVideoEngine clears the field, so later
    // engine calls become no-ops.
    super.release();

    releaseVideoEngine();
  }

  public void releaseVideoEngine() {
    if (videoEngine != null) {
      videoEngine.release();
      videoEngine = null;
    }
  }

  @Override
  public void seekWithOffset(long pSeekTimeMs, long pDelayTimeMsToRecord) {
    // Turns a song time into a time relative to the accompaniment; for example, 45000 with an
    // offset of 30000 seeks to 15000.
    super.seekWithOffset(pSeekTimeMs - seekOffset, pDelayTimeMsToRecord);
  }

  @Override
  protected void seekInternal(long timeMsecs, long offsetToRecordInMsecs) throws SMAudioException {
    audioServer.getServer().seek(timeMsecs, offsetToRecordInMsecs);
    if (recordCallback != null) {
      // After the seek, the score the server now reports is sent to the callback, with 0 as the
      // first argument.
      recordCallback.onScoreChanged(0, audioServer.getServer().getScore());
    }
  }

  @Override
  public TaskListener getAsyncTaskListener() {
    return taskListener;
  }

  @Override
  public void setAsyncTaskListener(TaskListener mAsyncTaskListener) {
    this.taskListener = mAsyncTaskListener;
  }

  /**
   * Error code 20018 is only reported to the callback and is not retried; any other failure is
   * printed and starts a fresh series of two retries.
   */
  private void setStatus(ServerStatus status) {
    try {
      audioServer.getServer().setStatus(status);
    } catch (SMStatusException e) {
      // 20018 is reported to the callback, other failures are retried
      if (e.getErrorCode() == 20018) {
        if (recordCallback != null) {
          recordCallback.onError(e.getErrorCode());
        }
      } else {
        e.printStackTrace();
        retryCount = 2;
        applyStatusWithRetry(status);
      }
    }
  }

  /**
   * A recursive retry: when both attempts fail, the count goes 2, 1, 0 and the method then stops
   * without reporting, and a success resets the count to 2.
   */
  private void applyStatusWithRetry(ServerStatus status) {
    if (retryCount > 0) {
      try {
        audioServer.getServer().setStatus(status);
        retryCount = 2;
      } catch (SMStatusException e) {
        e.printStackTrace();
        retryCount--;
        applyStatusWithRetry(status);
      }
    }
  }
}
