package com.ixnefen.pi_iroom;

/**
 * The value class of PSiRoom.Config in the form AutoValue generates it (this build runs no
 * annotation processing): every property is required and non-null, and build() names the ones
 * left unset.
 */
final class AutoValue_PSiRoom_Config extends PSiRoom.Config {

  private final String pushBaseUrl;
  private final String linkBaseUrl;
  private final String encBaseUrl;
  private final boolean pushVideo;
  private final String pushMainUrlParam;
  private final String pushSubUrlParam;
  private final String linkMainUrlParam;
  private final String linkSubUrlParam;
  private final String encMainUrlParam;
  private final String encSubUrlParam;
  private final int singlePushDelay;
  private final int multiPushDelay;
  private final int joinResponseTimeout;
  private final int joinConfirmTimeout;
  private final int pushDelayThreshold;
  private final int pushWarningTimeout;
  private final int pushFailTimeout;
  private final int receiveFailTimeout;
  private final boolean stopPlayOnPause;
  private final boolean disableAudioManager;

  private AutoValue_PSiRoom_Config(
      String pushBaseUrl,
      String linkBaseUrl,
      String encBaseUrl,
      boolean pushVideo,
      String pushMainUrlParam,
      String pushSubUrlParam,
      String linkMainUrlParam,
      String linkSubUrlParam,
      String encMainUrlParam,
      String encSubUrlParam,
      int singlePushDelay,
      int multiPushDelay,
      int joinResponseTimeout,
      int joinConfirmTimeout,
      int pushDelayThreshold,
      int pushWarningTimeout,
      int pushFailTimeout,
      int receiveFailTimeout,
      boolean stopPlayOnPause,
      boolean disableAudioManager) {
    this.pushBaseUrl = pushBaseUrl;
    this.linkBaseUrl = linkBaseUrl;
    this.encBaseUrl = encBaseUrl;
    this.pushVideo = pushVideo;
    this.pushMainUrlParam = pushMainUrlParam;
    this.pushSubUrlParam = pushSubUrlParam;
    this.linkMainUrlParam = linkMainUrlParam;
    this.linkSubUrlParam = linkSubUrlParam;
    this.encMainUrlParam = encMainUrlParam;
    this.encSubUrlParam = encSubUrlParam;
    this.singlePushDelay = singlePushDelay;
    this.multiPushDelay = multiPushDelay;
    this.joinResponseTimeout = joinResponseTimeout;
    this.joinConfirmTimeout = joinConfirmTimeout;
    this.pushDelayThreshold = pushDelayThreshold;
    this.pushWarningTimeout = pushWarningTimeout;
    this.pushFailTimeout = pushFailTimeout;
    this.receiveFailTimeout = receiveFailTimeout;
    this.stopPlayOnPause = stopPlayOnPause;
    this.disableAudioManager = disableAudioManager;
  }

  @Override
  public String pushBaseUrl() {
    return pushBaseUrl;
  }

  @Override
  public String linkBaseUrl() {
    return linkBaseUrl;
  }

  @Override
  public String encBaseUrl() {
    return encBaseUrl;
  }

  @Override
  public boolean pushVideo() {
    return pushVideo;
  }

  @Override
  public String pushMainUrlParam() {
    return pushMainUrlParam;
  }

  @Override
  public String pushSubUrlParam() {
    return pushSubUrlParam;
  }

  @Override
  public String linkMainUrlParam() {
    return linkMainUrlParam;
  }

  @Override
  public String linkSubUrlParam() {
    return linkSubUrlParam;
  }

  @Override
  public String encMainUrlParam() {
    return encMainUrlParam;
  }

  @Override
  public String encSubUrlParam() {
    return encSubUrlParam;
  }

  @Override
  public int singlePushDelay() {
    return singlePushDelay;
  }

  @Override
  public int multiPushDelay() {
    return multiPushDelay;
  }

  @Override
  public int joinResponseTimeout() {
    return joinResponseTimeout;
  }

  @Override
  public int joinConfirmTimeout() {
    return joinConfirmTimeout;
  }

  @Override
  public int pushDelayThreshold() {
    return pushDelayThreshold;
  }

  @Override
  public int pushWarningTimeout() {
    return pushWarningTimeout;
  }

  @Override
  public int pushFailTimeout() {
    return pushFailTimeout;
  }

  @Override
  public int receiveFailTimeout() {
    return receiveFailTimeout;
  }

  @Override
  public boolean stopPlayOnPause() {
    return stopPlayOnPause;
  }

  @Override
  public boolean disableAudioManager() {
    return disableAudioManager;
  }

  @Override
  public String toString() {
    return "Config{"
        + "pushBaseUrl=" + pushBaseUrl + ", "
        + "linkBaseUrl=" + linkBaseUrl + ", "
        + "encBaseUrl=" + encBaseUrl + ", "
        + "pushVideo=" + pushVideo + ", "
        + "pushMainUrlParam=" + pushMainUrlParam + ", "
        + "pushSubUrlParam=" + pushSubUrlParam + ", "
        + "linkMainUrlParam=" + linkMainUrlParam + ", "
        + "linkSubUrlParam=" + linkSubUrlParam + ", "
        + "encMainUrlParam=" + encMainUrlParam + ", "
        + "encSubUrlParam=" + encSubUrlParam + ", "
        + "singlePushDelay=" + singlePushDelay + ", "
        + "multiPushDelay=" + multiPushDelay + ", "
        + "joinResponseTimeout=" + joinResponseTimeout + ", "
        + "joinConfirmTimeout=" + joinConfirmTimeout + ", "
        + "pushDelayThreshold=" + pushDelayThreshold + ", "
        + "pushWarningTimeout=" + pushWarningTimeout + ", "
        + "pushFailTimeout=" + pushFailTimeout + ", "
        + "receiveFailTimeout=" + receiveFailTimeout + ", "
        + "stopPlayOnPause=" + stopPlayOnPause + ", "
        + "disableAudioManager=" + disableAudioManager
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PSiRoom.Config)) {
      return false;
    }
    PSiRoom.Config that = (PSiRoom.Config) o;
    return this.pushBaseUrl.equals(that.pushBaseUrl())
        && this.linkBaseUrl.equals(that.linkBaseUrl())
        && this.encBaseUrl.equals(that.encBaseUrl())
        && this.pushVideo == that.pushVideo()
        && this.pushMainUrlParam.equals(that.pushMainUrlParam())
        && this.pushSubUrlParam.equals(that.pushSubUrlParam())
        && this.linkMainUrlParam.equals(that.linkMainUrlParam())
        && this.linkSubUrlParam.equals(that.linkSubUrlParam())
        && this.encMainUrlParam.equals(that.encMainUrlParam())
        && this.encSubUrlParam.equals(that.encSubUrlParam())
        && this.singlePushDelay == that.singlePushDelay()
        && this.multiPushDelay == that.multiPushDelay()
        && this.joinResponseTimeout == that.joinResponseTimeout()
        && this.joinConfirmTimeout == that.joinConfirmTimeout()
        && this.pushDelayThreshold == that.pushDelayThreshold()
        && this.pushWarningTimeout == that.pushWarningTimeout()
        && this.pushFailTimeout == that.pushFailTimeout()
        && this.receiveFailTimeout == that.receiveFailTimeout()
        && this.stopPlayOnPause == that.stopPlayOnPause()
        && this.disableAudioManager == that.disableAudioManager();
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= pushBaseUrl.hashCode();
    h *= 1000003;
    h ^= linkBaseUrl.hashCode();
    h *= 1000003;
    h ^= encBaseUrl.hashCode();
    h *= 1000003;
    h ^= (pushVideo ? 1231 : 1237);
    h *= 1000003;
    h ^= pushMainUrlParam.hashCode();
    h *= 1000003;
    h ^= pushSubUrlParam.hashCode();
    h *= 1000003;
    h ^= linkMainUrlParam.hashCode();
    h *= 1000003;
    h ^= linkSubUrlParam.hashCode();
    h *= 1000003;
    h ^= encMainUrlParam.hashCode();
    h *= 1000003;
    h ^= encSubUrlParam.hashCode();
    h *= 1000003;
    h ^= singlePushDelay;
    h *= 1000003;
    h ^= multiPushDelay;
    h *= 1000003;
    h ^= joinResponseTimeout;
    h *= 1000003;
    h ^= joinConfirmTimeout;
    h *= 1000003;
    h ^= pushDelayThreshold;
    h *= 1000003;
    h ^= pushWarningTimeout;
    h *= 1000003;
    h ^= pushFailTimeout;
    h *= 1000003;
    h ^= receiveFailTimeout;
    h *= 1000003;
    h ^= (stopPlayOnPause ? 1231 : 1237);
    h *= 1000003;
    h ^= (disableAudioManager ? 1231 : 1237);
    return h;
  }

  static final class Builder extends PSiRoom.Config.Builder {
    private String pushBaseUrl;
    private String linkBaseUrl;
    private String encBaseUrl;
    private Boolean pushVideo;
    private String pushMainUrlParam;
    private String pushSubUrlParam;
    private String linkMainUrlParam;
    private String linkSubUrlParam;
    private String encMainUrlParam;
    private String encSubUrlParam;
    private Integer singlePushDelay;
    private Integer multiPushDelay;
    private Integer joinResponseTimeout;
    private Integer joinConfirmTimeout;
    private Integer pushDelayThreshold;
    private Integer pushWarningTimeout;
    private Integer pushFailTimeout;
    private Integer receiveFailTimeout;
    private Boolean stopPlayOnPause;
    private Boolean disableAudioManager;

    Builder() {
    }

    @Override
    public PSiRoom.Config.Builder pushBaseUrl(String pushBaseUrl) {
      if (pushBaseUrl == null) {
        throw new NullPointerException("Null pushBaseUrl");
      }
      this.pushBaseUrl = pushBaseUrl;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder linkBaseUrl(String linkBaseUrl) {
      if (linkBaseUrl == null) {
        throw new NullPointerException("Null linkBaseUrl");
      }
      this.linkBaseUrl = linkBaseUrl;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder encBaseUrl(String encBaseUrl) {
      if (encBaseUrl == null) {
        throw new NullPointerException("Null encBaseUrl");
      }
      this.encBaseUrl = encBaseUrl;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder pushVideo(boolean pushVideo) {
      this.pushVideo = pushVideo;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder pushMainUrlParam(String pushMainUrlParam) {
      if (pushMainUrlParam == null) {
        throw new NullPointerException("Null pushMainUrlParam");
      }
      this.pushMainUrlParam = pushMainUrlParam;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder pushSubUrlParam(String pushSubUrlParam) {
      if (pushSubUrlParam == null) {
        throw new NullPointerException("Null pushSubUrlParam");
      }
      this.pushSubUrlParam = pushSubUrlParam;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder linkMainUrlParam(String linkMainUrlParam) {
      if (linkMainUrlParam == null) {
        throw new NullPointerException("Null linkMainUrlParam");
      }
      this.linkMainUrlParam = linkMainUrlParam;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder linkSubUrlParam(String linkSubUrlParam) {
      if (linkSubUrlParam == null) {
        throw new NullPointerException("Null linkSubUrlParam");
      }
      this.linkSubUrlParam = linkSubUrlParam;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder encMainUrlParam(String encMainUrlParam) {
      if (encMainUrlParam == null) {
        throw new NullPointerException("Null encMainUrlParam");
      }
      this.encMainUrlParam = encMainUrlParam;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder encSubUrlParam(String encSubUrlParam) {
      if (encSubUrlParam == null) {
        throw new NullPointerException("Null encSubUrlParam");
      }
      this.encSubUrlParam = encSubUrlParam;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder singlePushDelay(int singlePushDelay) {
      this.singlePushDelay = singlePushDelay;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder multiPushDelay(int multiPushDelay) {
      this.multiPushDelay = multiPushDelay;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder joinResponseTimeout(int joinResponseTimeout) {
      this.joinResponseTimeout = joinResponseTimeout;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder joinConfirmTimeout(int joinConfirmTimeout) {
      this.joinConfirmTimeout = joinConfirmTimeout;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder pushDelayThreshold(int pushDelayThreshold) {
      this.pushDelayThreshold = pushDelayThreshold;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder pushWarningTimeout(int pushWarningTimeout) {
      this.pushWarningTimeout = pushWarningTimeout;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder pushFailTimeout(int pushFailTimeout) {
      this.pushFailTimeout = pushFailTimeout;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder receiveFailTimeout(int receiveFailTimeout) {
      this.receiveFailTimeout = receiveFailTimeout;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder stopPlayOnPause(boolean stopPlayOnPause) {
      this.stopPlayOnPause = stopPlayOnPause;
      return this;
    }

    @Override
    public PSiRoom.Config.Builder disableAudioManager(boolean disableAudioManager) {
      this.disableAudioManager = disableAudioManager;
      return this;
    }

    @Override
    public PSiRoom.Config build() {
      String missing = "";
      if (this.pushBaseUrl == null) {
        missing += " pushBaseUrl";
      }
      if (this.linkBaseUrl == null) {
        missing += " linkBaseUrl";
      }
      if (this.encBaseUrl == null) {
        missing += " encBaseUrl";
      }
      if (this.pushVideo == null) {
        missing += " pushVideo";
      }
      if (this.pushMainUrlParam == null) {
        missing += " pushMainUrlParam";
      }
      if (this.pushSubUrlParam == null) {
        missing += " pushSubUrlParam";
      }
      if (this.linkMainUrlParam == null) {
        missing += " linkMainUrlParam";
      }
      if (this.linkSubUrlParam == null) {
        missing += " linkSubUrlParam";
      }
      if (this.encMainUrlParam == null) {
        missing += " encMainUrlParam";
      }
      if (this.encSubUrlParam == null) {
        missing += " encSubUrlParam";
      }
      if (this.singlePushDelay == null) {
        missing += " singlePushDelay";
      }
      if (this.multiPushDelay == null) {
        missing += " multiPushDelay";
      }
      if (this.joinResponseTimeout == null) {
        missing += " joinResponseTimeout";
      }
      if (this.joinConfirmTimeout == null) {
        missing += " joinConfirmTimeout";
      }
      if (this.pushDelayThreshold == null) {
        missing += " pushDelayThreshold";
      }
      if (this.pushWarningTimeout == null) {
        missing += " pushWarningTimeout";
      }
      if (this.pushFailTimeout == null) {
        missing += " pushFailTimeout";
      }
      if (this.receiveFailTimeout == null) {
        missing += " receiveFailTimeout";
      }
      if (this.stopPlayOnPause == null) {
        missing += " stopPlayOnPause";
      }
      if (this.disableAudioManager == null) {
        missing += " disableAudioManager";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PSiRoom_Config(
          this.pushBaseUrl,
          this.linkBaseUrl,
          this.encBaseUrl,
          this.pushVideo,
          this.pushMainUrlParam,
          this.pushSubUrlParam,
          this.linkMainUrlParam,
          this.linkSubUrlParam,
          this.encMainUrlParam,
          this.encSubUrlParam,
          this.singlePushDelay,
          this.multiPushDelay,
          this.joinResponseTimeout,
          this.joinConfirmTimeout,
          this.pushDelayThreshold,
          this.pushWarningTimeout,
          this.pushFailTimeout,
          this.receiveFailTimeout,
          this.stopPlayOnPause,
          this.disableAudioManager);
    }
  }
}
