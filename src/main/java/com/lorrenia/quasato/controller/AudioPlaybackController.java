/*
 * Plays back a recorded mix of accompaniment and vocal through a PreviewServer, and can keep a
 * video player in step with the audio. prepareAudio runs on the audio server's task thread and
 * loads the engine settings, sources, effects and volumes from the shared MixParams.
 * initVideoPlayer and setSurface then create the video player and bind its data source. start,
 * pause, resume and stop set the server status and drive the video player, with the playing flag
 * keeping pause and resume from repeating. A seek pauses playback, waits for the video seek to
 * complete, moves the audio, and resumes if playback was running before.
 */
package com.lorrenia.quasato.controller;

import android.view.SurfaceHolder;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.MixParams;
import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;
import com.lorrenia.quasato.audio.server.PreviewServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.video.player.VideoPlayer;
import com.lorrenia.quasato.video.player.VideoPlayerImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

public class AudioPlaybackController extends BaseController {
  private static final String TAG = AudioPlaybackController.class.getSimpleName();

  private VideoPlayer videoPlayer;

  /**
   * True after start or resume and false after pause or stop; pause only acts when it is true, and
   * resume only acts when it is false.
   */
  private boolean playing = false;
  private boolean videoEnabled;
  /**
   * Set once the video data source has been assigned, so later surfaces only replace the display
   * and do not reload the file.
   */
  private boolean surfaceBound = false;
  /**
   * A new instance with zero permits is created for each video seek; the seek-complete listener
   * releases it, and seekInternal blocks on it.
   */
  private Semaphore seekLock;
  /**
   * Holds the last status passed to setStatus, and is written even when the server rejects that
   * status.
   */
  private ServerStatus status;

  /**
   * videoEnabled is read from the params only here, so changing the params later does not turn
   * video on or off for this controller.
   */
  public AudioPlaybackController(MixParams param) throws SMAudioException {

    this.mixParams = param;
    this.videoEnabled = mixParams.isVideoEnabled();
  }

  @Override
  protected ThreadedAudioServer createAudioServer() throws SMAudioException {

    return new PreviewServer();
  }

  /**
   * Failures from init or from loading either source are stored in the result as an error, while
   * failures from the effect and volume steps are only printed and preparation still reports
   * success.
   */
  public void prepareAudio() throws SMAudioException {
    AudioResult<Void> result = audioServer.submitTask(new Callable<AudioResult<Void>>() {
      @Override
      public AudioResult<Void> call() throws Exception {
        AudioResult<Void> smAudioResult = new AudioResult<Void>();
        try {
          // Starts the engine at a fixed 44100 Hz, with 2 channels and a 512 buffer; only the
          // hardware latency comes from the params.
          audioServer.getServer().init(
              44100,
              2,
              512,
              mixParams.getHardwareLatency());

          // Both sources are given the mix duration before they are handed to the server, so
          // accompaniment and vocal cover the same length.
          mixParams.getAccompaniment().setDuration(mixParams.getDuration());
          SMAudioInfo aacAudioInfo = audioServer.getServer().setAccompaniment(mixParams.getAccompaniment());
          LogUtils2.log(TAG, "aacAudioInfo = " + aacAudioInfo);

          mixParams.getVocal().setDuration(mixParams.getDuration());
          SMAudioInfo vocalInfo = audioServer.getServer().setVocal(mixParams.getVocal());
          LogUtils2.log(TAG, "vocalInfo = " + vocalInfo);

          // If any call in this block throws, the calls after it are skipped, but the outer
          // success flag is still set.
          try {
            EffectType effectType = mixParams.getAudioEffect();
            AEParam param = mixParams.getEffectParam(effectType);
            audioServer.getServer().setAudioEffect(effectType, param);

            AEParam toneShiftParam = mixParams.getToneShiftParam();
            audioServer.getServer().setAudioEffect(EffectType.TONESHIFT, toneShiftParam);

            audioServer.getServer().setKeyChanges(mixParams.getKeyChanges());
            // The adjusted volume is written back into the params before it is sent, so the server
            // and the stored params hold the same value.
            mixParams.setPlayerVolume(adjustVoiceVolume(mixParams.getPlayerVolume()));
            audioServer.getServer().setPlayerVolume(mixParams.getPlayerVolume());
            audioServer.getServer().setHeadphonePlugged(mixParams.isHeadphonePlugged());
          } catch (SMAudioException e) {
            e.printStackTrace();
          }
          smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
          smAudioResult.setError(e);
        }
        return smAudioResult;
      }
    });
    audioServer.unwrapResult(result);
  }

  /**
   * Does nothing when video is disabled, and the player then stays null; the seek-complete
   * listener is what releases the lock that seekInternal waits on.
   */
  public void initVideoPlayer(final VideoPlayer.PlayerListener vp) {
    if (videoEnabled) {
      videoPlayer = new VideoPlayerImpl();
      videoPlayer.setPlayerListener(vp);
      videoPlayer.setOnSeekCompleteListener(new VideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(VideoPlayer vp) {
          if (seekLock != null) {
            seekLock.release();
          }
        }
      });
    }
  }

  /**
   * The callback object must implement both IPlayEndCallback and IErrorCallback, because the casts
   * throw for any other type.
   */
  public void setCallbacks(MixPlayCallback callbacks) {
    try {
      audioServer.setPlayEndCallback((IPlayEndCallback) callbacks);
      audioServer.setErrorCallback((IErrorCallback) callbacks);
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
  }

  /**
   * When video is disabled, or before initVideoPlayer has created the player, the call is ignored.
   */
  public void setSurface(SurfaceHolder surface) {
    if (!videoEnabled) {
      return;
    }

    if (videoPlayer != null) {
      videoPlayer.setDisplay(surface);
      if (!surfaceBound) {
        videoPlayer.setDataSource(mixParams.getVideoPath());
        surfaceBound = true;
      }
    }
  }

  /**
   * Type 1 is the recorder, type 2 is the voice (with the same gain curve as preparation) and type
   * 3 is the accompaniment, and any other type is ignored. Because the server is updated first, a
   * server failure leaves the params unchanged.
   */
  public void setVolume(int type, int value) {
    try {
      if (type == 1) {
        audioServer.setRecorderVolume(value);
        mixParams.setRecorderVolume(value);
      } else if (type == 2) {
        int voiceVolume = adjustVoiceVolume(value);
        audioServer.setPlayerVolume(voiceVolume);
        mixParams.setPlayerVolume(voiceVolume);
      } else if (type == 3) {
        audioServer.setAccompanimentVolume(value);
        mixParams.setAccompanimentVolume(value);
      }
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
  }

  /**
   * The params are updated before the server, so they keep the new latency even if the server call
   * throws.
   */
  public void setLatency(int latencyTimeMs) {
    try {
      mixParams.setLatency(latencyTimeMs);
      audioServer.setLatency(latencyTimeMs);
    } catch (SMAudioException e) {
      e.printStackTrace();
    }
  }

  public long getPlayPosition() {

    return audioServer.getPosition();
  }

  /**
   * Passes a record offset of zero to the base seek.
   */
  public void seekTo(long milliSec) {
    super.seekWithOffset(milliSec, 0);
  }

  @Override
  public void release() {
    // The video player is released before the base release, and only if initVideoPlayer created
    // it.
    if (videoEnabled && videoPlayer != null) {
      videoPlayer.release();
    }

    super.release();

  }

  @Override
  protected void start() {
    // When video is enabled, this requires initVideoPlayer to have run, because videoPlayer is
    // used without a null check.
    setStatus(ServerStatus.START);
    if (videoEnabled) {
      videoPlayer.start();
    }

    playing = true;
  }

  @Override
  protected void pause() {
    if (playing) {
      if (videoEnabled) {
        videoPlayer.pause();
      }
      setStatus(ServerStatus.PAUSE);
      playing = false;
    }
  }

  @Override
  protected void resume() {
    // The audio is moved to the video's current position before the RESUME status, so both streams
    // restart from the same point.
    if (!playing) {
      if (videoEnabled) {
        // Re-align the audio with the video position before resuming
        long seekTime = videoPlayer.getCurrentPosition();
        try {
          audioServer.getServer().seek(seekTime, 0);
        } catch (SMAudioException e) {
          e.printStackTrace();
        }
      }
      setStatus(ServerStatus.RESUME);
      if (videoEnabled) {
        videoPlayer.resume();
      }
      playing = true;
    }
  }

  @Override
  protected void stop() {
    setStatus(ServerStatus.STOP);
    if (videoEnabled) {
      videoPlayer.stop();
    }
    playing = false;
  }

  @Override
  protected void seekInternal(long timeMsecs, long offsetToRecordInMsecs) {
    // For example, while playing, seeking to 30000 ms pauses playback, starts the video seek,
    // blocks until onSeekComplete releases the lock, seeks the audio to 30000, and then resumes.
    // That resume aligns the audio to the video position again.
    boolean needResume = playing;
    if (playing) {
      pause();
    }
    if (videoEnabled) {
      // A fresh zero-permit semaphore makes acquire wait for this seek's own completion; if the
      // wait is interrupted, the audio seek still goes ahead.
      seekLock = new Semaphore(0);
      videoPlayer.seekTo(timeMsecs);
      try {
        seekLock.acquire();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    try {
      audioServer.getServer().seek(timeMsecs, 0);
    } catch (SMAudioException e) {
      e.printStackTrace();
    }

    if (needResume) {
      resume();
    }
  }

  /**
   * The status field is stored before the server call, so it reflects the requested status even
   * when the server throws.
   */
  private void setStatus(ServerStatus status) {
    try {
      this.status = status;
      audioServer.getServer().setStatus(status);
    } catch (SMStatusException e) {
      e.printStackTrace();
    }
  }

  // Volumes above 50 are scaled by the configured gain
  private int adjustVoiceVolume(int volume) {
    // For example, with a gain of 1.5 and a volume of 80, the result is 50 + 0.5 × 30 = 65, and
    // the int cast truncates any fraction. With a gain of 1, or a volume of 50 or less, the value
    // passes through unchanged.
    if (volume > 50) {
      volume = (int) (50 + (mixParams.getVolumeGain() - 1) * (volume - 50));
    }
    return volume;
  }
}
