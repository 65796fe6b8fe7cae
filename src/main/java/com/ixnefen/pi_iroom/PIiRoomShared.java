/*
 * Holds SDK-wide state in static fields, declares the PeerCallback event contract and defines the
 * immutable Config value type with its Builder. getRxConfig starts a background thread that asks
 * the room server for the group's config. A response that carries an rx config overwrites
 * rxTimeout and rxRetry, which start at 5000 and 3. Because both fields are volatile, getRxTimeout
 * and getRxRetry on any thread see the last fetched values. Config is made through
 * Config.builder(), which pre-fills every checked field, so build() on that path never reports
 * missing properties.
 */
package com.ixnefen.pi_iroom;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.core.RoomHttpClient;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.RxConfig;
import com.ixnefen.pi_iroom.utils.RsCallback;

/**
 * ObjectiveCName fixes the name this class and its annotated members get when j2objc translates
 * them to Objective-C, so renaming a Java member does not change its Objective-C selector.
 */
@ObjectiveCName("PIiRoomShared")
public class PIiRoomShared {

  /**
   * Fetches the rx config of the group from the room server on a new thread and stores its
   * timeout and retry count.
   */
  @ObjectiveCName("getRxConfig:roomServer:")
  public static void getRxConfig(final String groupId, final RoomHttpClient roomServer) {
    // The thread is started and not kept, so the caller cannot join or interrupt it. Each call
    // starts a new thread, and calls that overlap store their results in whatever order their
    // responses arrive.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                roomServer.fetchConfig(
                        groupId,
                        new RsCallback() {
                          // An empty handler means a failed fetch leaves rxTimeout and rxRetry at
                          // their previous values, either the 5000 and 3 defaults or an earlier
                          // successful result. The errorCode is dropped.
                          @Override
                          public void onFailure(int errorCode) {
                          }

                          @Override
                          public void onResponse(Object resp) {
                            // The response object is cast to ConfigResult without a check, so any
                            // other response type throws ClassCastException on the thread that
                            // delivers the callback.
                            applyRxConfig((ConfigResult) resp);
                          }

                          // If the result has no rx config, both values are left unchanged. The
                          // timeout and retry are written as two separate volatile stores, so a
                          // reader on another thread can briefly see the new timeout paired with
                          // the old retry count.
                          public void applyRxConfig(ConfigResult config) {
                            RxConfig rx_config = config.getRx_config();
                            if (rx_config != null) {
                              rxTimeout = rx_config.getRx_timeout();
                              rxRetry = rx_config.getRx_retry();
                            }
                          }
                        });
              }
            })
            .start();
  }

  /**
   * Event interface whose methods identify a room by a long id and a peer by a String uid.
   * onTranscoderCreated has no ObjectiveCName, so j2objc gives it its default translated name.
   */
  public interface PeerCallback {

    @ObjectiveCName("onJoinediRoom:")
    void onJoinediRoom(long room);

    @ObjectiveCName("onLeftiRoom:")
    void onLeftiRoom(long room);

    @ObjectiveCName("onReceiveAppPrivateData:")
    void onReceiveAppPrivateData(String data);

    @ObjectiveCName("oniRoomDestroyed:")
    void oniRoomDestroyed(long room);

    @ObjectiveCName("onPeerLeft:andUid:")
    void onPeerLeft(long room, String uid);

    @ObjectiveCName("onReceivePeerVideoSuccess:andUid:")
    void onReceivePeerVideoSuccess(long room, String uid);

    @ObjectiveCName("onReceivePeerAudioSuccess:andUid:")
    void onReceivePeerAudioSuccess(long room, String uid);

    @ObjectiveCName("onLeftAlliRoom")
    void onLeftAlliRoom();

    @ObjectiveCName("onIAEvent:andUid:andEventContent:")
    void onIAEvent(long room, String uid, String json);

    @ObjectiveCName("onMessageOutput:withReceiveUid:withMessage:")
    void onMessageOutput(long room, String uid, String message);

    @ObjectiveCName("onError:andData:")
    void onError(int errorCode, String data);

    @ObjectiveCName("onAudioDeviceChanged:")
    void onAudioDeviceChanged(AudioDeviceManager.AudioDevice activeDevice);

    @ObjectiveCName("onAecStatusChanged:")
    void onAecStatusChanged(boolean closed);

    void onTranscoderCreated();
  }

  /**
   * Not volatile, so a toggleDebug call on one thread has no guaranteed visibility to isDebug on
   * another thread.
   */
  private static boolean debug;
  /**
   * Package-private and never assigned in this class, so the getters return null and 0 until other
   * code in the package sets them.
   */
  static String groupId;
  static int ndSelect;
  /**
   * Volatile because the getRxConfig thread writes these values while other threads read them. The
   * initial 5000 and 3 stay in effect until a fetch returns an rx config.
   */
  static volatile int rxTimeout = 5000;
  static volatile int rxRetry = 3;

  public static void toggleDebug(boolean debug) {
    PIiRoomShared.debug = debug;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static String getGroupId() {
    return groupId;
  }

  public static int getNdSelect() {
    return ndSelect;
  }

  public static int getRxTimeout() {
    return rxTimeout;
  }

  public static int getRxRetry() {
    return rxRetry;
  }

  /**
   * Immutable holder, since every field is final and set once. The constructor is package-private,
   * so code outside the package gets instances only through builder().build().
   */
  public static final class Config {

    /**
     * Argument order must match the constructor parameters exactly, because build() passes its
     * values by position.
     */
    @ObjectiveCName("init:sdkPlayMode:backgroundBehavior:pushDelayThreshold:pushFailTimeout:pushAndPlayIFrameInterval:onlyPushIFrameInterval:stopPlayOnPause:disableAudioManager:enableDetectSpeakerAndVolume:reportNoneFatalRsTimeout:aecMode:pushUrlParamsOverride:linkUrlParamsOverride:encUrlParamsOverride:ijkExtraOptions:")
    Config(
        boolean pushVideo,
        int sdkPlayMode,
        int backgroundBehavior,
        int pushDelayThreshold,
        int pushFailTimeout,
        int pushAndPlayIFrameInterval,
        int onlyPushIFrameInterval,
        boolean stopPlayOnPause,
        boolean disableAudioManager,
        boolean enableDetectSpeakerAndVolume,
        boolean reportNoneFatalRsTimeout,
        int aecMode,
        String pushUrlParamsOverride,
        String linkUrlParamsOverride,
        String encUrlParamsOverride,
        Object ijkExtraOptions) {
      this.pushVideo = pushVideo;
      this.sdkPlayMode = sdkPlayMode;
      this.backgroundBehavior = backgroundBehavior;
      this.pushDelayThreshold = pushDelayThreshold;
      this.pushFailTimeout = pushFailTimeout;
      this.pushAndPlayIFrameInterval = pushAndPlayIFrameInterval;
      this.onlyPushIFrameInterval = onlyPushIFrameInterval;
      this.stopPlayOnPause = stopPlayOnPause;
      this.disableAudioManager = disableAudioManager;
      this.enableDetectSpeakerAndVolume = enableDetectSpeakerAndVolume;
      this.reportNoneFatalRsTimeout = reportNoneFatalRsTimeout;
      this.aecMode = aecMode;
      this.pushUrlParamsOverride = pushUrlParamsOverride;
      this.linkUrlParamsOverride = linkUrlParamsOverride;
      this.encUrlParamsOverride = encUrlParamsOverride;
      this.ijkExtraOptions = ijkExtraOptions;
    }

    /**
     * Pre-fills every field that build() checks, for example pushFailTimeout 20 and aecMode 1,
     * with the three URL overrides set to empty strings. Callers only override what they need, and
     * build() on this path cannot throw IllegalStateException.
     */
    public static Builder builder() {
      return new Builder()
          .pushVideo(true)
          .sdkPlayMode(0)
          .backgroundBehavior(0)
          .pushDelayThreshold(1000)
          .pushFailTimeout(20)
          .pushAndPlayIFrameInterval(10)
          .onlyPushIFrameInterval(2)
          .stopPlayOnPause(true)
          .disableAudioManager(false)
          .enableDetectSpeakerAndVolume(false)
          .reportNoneFatalRsTimeout(false)
          .aecMode(1)
          .pushUrlParamsOverride("")
          .linkUrlParamsOverride("")
          .encUrlParamsOverride("");
    }

    private final boolean pushVideo;
    private final int sdkPlayMode;
    private final int backgroundBehavior;
    private final int pushDelayThreshold;
    private final int pushFailTimeout;
    private final int pushAndPlayIFrameInterval;
    private final int onlyPushIFrameInterval;
    private final boolean stopPlayOnPause;
    private final boolean disableAudioManager;
    private final boolean enableDetectSpeakerAndVolume;
    private final boolean reportNoneFatalRsTimeout;
    private final int aecMode;
    private final String pushUrlParamsOverride;
    private final String linkUrlParamsOverride;
    private final String encUrlParamsOverride;
    /**
     * The only field with no default and no check in build(), so it is null unless
     * ijkExtraOptions() was called on the builder.
     */
    private final Object ijkExtraOptions;

    public boolean pushVideo() {
      return pushVideo;
    }

    public int sdkPlayMode() {
      return sdkPlayMode;
    }

    public int backgroundBehavior() {
      return backgroundBehavior;
    }

    public int pushDelayThreshold() {
      return pushDelayThreshold;
    }

    public int pushFailTimeout() {
      return pushFailTimeout;
    }

    public int pushAndPlayIFrameInterval() {
      return pushAndPlayIFrameInterval;
    }

    public int onlyPushIFrameInterval() {
      return onlyPushIFrameInterval;
    }

    public boolean stopPlayOnPause() {
      return stopPlayOnPause;
    }

    public boolean disableAudioManager() {
      return disableAudioManager;
    }

    public boolean enableDetectSpeakerAndVolume() {
      return enableDetectSpeakerAndVolume;
    }

    public boolean reportNoneFatalRsTimeout() {
      return reportNoneFatalRsTimeout;
    }

    public int aecMode() {
      return aecMode;
    }

    public String pushUrlParamsOverride() {
      return pushUrlParamsOverride;
    }

    public String linkUrlParamsOverride() {
      return linkUrlParamsOverride;
    }

    public String encUrlParamsOverride() {
      return encUrlParamsOverride;
    }

    public Object ijkExtraOptions() {
      return ijkExtraOptions;
    }

    /**
     * Prints all sixteen fields in declaration order. Null values appear as the text null.
     */
    @Override
    public String toString() {
      return "Config{"
          + "pushVideo="
          + pushVideo
          + ", "
          + "sdkPlayMode="
          + sdkPlayMode
          + ", "
          + "backgroundBehavior="
          + backgroundBehavior
          + ", "
          + "pushDelayThreshold="
          + pushDelayThreshold
          + ", "
          + "pushFailTimeout="
          + pushFailTimeout
          + ", "
          + "pushAndPlayIFrameInterval="
          + pushAndPlayIFrameInterval
          + ", "
          + "onlyPushIFrameInterval="
          + onlyPushIFrameInterval
          + ", "
          + "stopPlayOnPause="
          + stopPlayOnPause
          + ", "
          + "disableAudioManager="
          + disableAudioManager
          + ", "
          + "enableDetectSpeakerAndVolume="
          + enableDetectSpeakerAndVolume
          + ", "
          + "reportNoneFatalRsTimeout="
          + reportNoneFatalRsTimeout
          + ", "
          + "aecMode="
          + aecMode
          + ", "
          + "pushUrlParamsOverride="
          + pushUrlParamsOverride
          + ", "
          + "linkUrlParamsOverride="
          + linkUrlParamsOverride
          + ", "
          + "encUrlParamsOverride="
          + encUrlParamsOverride
          + ", "
          + "ijkExtraOptions="
          + ijkExtraOptions
          + "}";
    }

    /**
     * Fields use boxed types so that null can mean "never set". build() relies on this to detect
     * missing properties.
     */
    public static final class Builder {
      private Boolean pushVideo;
      private Integer sdkPlayMode;
      private Integer backgroundBehavior;
      private Integer pushDelayThreshold;
      private Integer pushFailTimeout;
      private Integer pushAndPlayIFrameInterval;
      private Integer onlyPushIFrameInterval;
      private Boolean stopPlayOnPause;
      private Boolean disableAudioManager;
      private Boolean enableDetectSpeakerAndVolume;
      private Boolean reportNoneFatalRsTimeout;
      private Integer aecMode;
      private String pushUrlParamsOverride;
      private String linkUrlParamsOverride;
      private String encUrlParamsOverride;
      private Object ijkExtraOptions;

      Builder() {
      }

      /**
       * The primitive argument is autoboxed, so once any primitive setter has been called its
       * field can no longer be null.
       */
      public Builder pushVideo(boolean pushVideo) {
        this.pushVideo = pushVideo;
        return this;
      }

      public Builder sdkPlayMode(int sdkPlayMode) {
        this.sdkPlayMode = sdkPlayMode;
        return this;
      }

      public Builder backgroundBehavior(int backgroundBehavior) {
        this.backgroundBehavior = backgroundBehavior;
        return this;
      }

      public Builder pushDelayThreshold(int pushDelayThreshold) {
        this.pushDelayThreshold = pushDelayThreshold;
        return this;
      }

      public Builder pushFailTimeout(int pushFailTimeout) {
        this.pushFailTimeout = pushFailTimeout;
        return this;
      }

      public Builder onlyPushIFrameInterval(int onlyPushIFrameInterval) {
        this.onlyPushIFrameInterval = onlyPushIFrameInterval;
        return this;
      }

      public Builder pushAndPlayIFrameInterval(int pushAndPlayIFrameInterval) {
        this.pushAndPlayIFrameInterval = pushAndPlayIFrameInterval;
        return this;
      }

      public Builder stopPlayOnPause(boolean stopPlayOnPause) {
        this.stopPlayOnPause = stopPlayOnPause;
        return this;
      }

      public Builder disableAudioManager(boolean disableAudioManager) {
        this.disableAudioManager = disableAudioManager;
        return this;
      }

      public Builder enableDetectSpeakerAndVolume(boolean enableDetectSpeakerAndVolume) {
        this.enableDetectSpeakerAndVolume = enableDetectSpeakerAndVolume;
        return this;
      }

      public Builder reportNoneFatalRsTimeout(boolean reportNoneFatalRsTimeout) {
        this.reportNoneFatalRsTimeout = reportNoneFatalRsTimeout;
        return this;
      }

      public Builder aecMode(int aecMode) {
        this.aecMode = aecMode;
        return this;
      }

      /**
       * Rejects null as soon as it is passed, not when build() runs. For the three String
       * overrides, build()'s null checks therefore only catch setters that were never called.
       */
      public Builder pushUrlParamsOverride(String pushUrlParamsOverride) {
        if (pushUrlParamsOverride == null) {
          throw new NullPointerException("Null pushUrlParamsOverride");
        }
        this.pushUrlParamsOverride = pushUrlParamsOverride;
        return this;
      }

      public Builder linkUrlParamsOverride(String linkUrlParamsOverride) {
        if (linkUrlParamsOverride == null) {
          throw new NullPointerException("Null linkUrlParamsOverride");
        }
        this.linkUrlParamsOverride = linkUrlParamsOverride;
        return this;
      }

      public Builder encUrlParamsOverride(String encUrlParamsOverride) {
        if (encUrlParamsOverride == null) {
          throw new NullPointerException("Null encUrlParamsOverride");
        }
        this.encUrlParamsOverride = encUrlParamsOverride;
        return this;
      }

      /**
       * Accepts null, which matches build() not checking this field.
       */
      public Builder ijkExtraOptions(Object ijkExtraOptions) {
        this.ijkExtraOptions = ijkExtraOptions;
        return this;
      }

      /**
       * Collects the name of every unset property before throwing, so one exception lists them
       * all. For example, new Builder().pushVideo(true).build() throws "Missing required
       * properties: sdkPlayMode backgroundBehavior …", with a space before each name.
       */
      public Config build() {
        String missing = "";
        if (this.pushVideo == null) {
          missing += " pushVideo";
        }
        if (this.sdkPlayMode == null) {
          missing += " sdkPlayMode";
        }
        if (this.backgroundBehavior == null) {
          missing += " backgroundBehavior";
        }
        if (this.pushDelayThreshold == null) {
          missing += " pushDelayThreshold";
        }
        if (this.pushFailTimeout == null) {
          missing += " pushFailTimeout";
        }
        if (this.pushAndPlayIFrameInterval == null) {
          missing += " pushAndPlayIFrameInterval";
        }
        if (this.onlyPushIFrameInterval == null) {
          missing += " onlyPushIFrameInterval";
        }
        if (this.stopPlayOnPause == null) {
          missing += " stopPlayOnPause";
        }
        if (this.disableAudioManager == null) {
          missing += " disableAudioManager";
        }
        if (this.enableDetectSpeakerAndVolume == null) {
          missing += " enableDetectSpeakerAndVolume";
        }
        if (this.reportNoneFatalRsTimeout == null) {
          missing += " reportNoneFatalRsTimeout";
        }
        if (this.aecMode == null) {
          missing += " aecMode";
        }
        if (this.pushUrlParamsOverride == null) {
          missing += " pushUrlParamsOverride";
        }
        if (this.linkUrlParamsOverride == null) {
          missing += " linkUrlParamsOverride";
        }
        if (this.encUrlParamsOverride == null) {
          missing += " encUrlParamsOverride";
        }
        if (!missing.isEmpty()) {
          throw new IllegalStateException("Missing required properties:" + missing);
        }
        // Unboxing here cannot throw, because every boxed field passed in has just been checked
        // for null.
        return new Config(
            pushVideo,
            sdkPlayMode,
            backgroundBehavior,
            pushDelayThreshold,
            pushFailTimeout,
            pushAndPlayIFrameInterval,
            onlyPushIFrameInterval,
            stopPlayOnPause,
            disableAudioManager,
            enableDetectSpeakerAndVolume,
            reportNoneFatalRsTimeout,
            aecMode,
            pushUrlParamsOverride,
            linkUrlParamsOverride,
            encUrlParamsOverride,
            ijkExtraOptions);
      }
    }
  }
}
