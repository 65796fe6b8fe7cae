/*
 * Declares the configuration types and callback interfaces for a room session, plus package-level
 * timeout fields. LayoutConfig bundles the host Activity, root ViewGroup, initial user windows and
 * an update listener, all built through the object returned by its builder(). Config is an
 * AutoValue type; applyConfig copies its six timing values into static fields that other package
 * code reads. The creator and participant callback interfaces share RoomUserCallback's window,
 * error, message and echo-cancellation events.
 */
package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.auto.value.AutoValue;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;

import java.util.List;

public class PSiRoom {

  /**
   * Plain abstract type with no AutoValue annotation; its values come from the
   * LayoutConfigBuilderImpl instance that builder() returns.
   */
  public static abstract class LayoutConfig {

    public static Builder builder() {
      return new LayoutConfigBuilderImpl();
    }

    public abstract Activity activity();

    public abstract ViewGroup rootLayout();

    public abstract List<UserWindow> initWindows();

    public abstract UserWindowUpdateListener userWindowUpdateListener();

    public abstract static class Builder {

      public abstract Builder activity(Activity activity);

      public abstract Builder rootLayout(ViewGroup rootLayout);

      public abstract Builder initWindows(List<UserWindow> initWindows);

      public abstract Builder userWindowUpdateListener(UserWindowUpdateListener listener);

      public abstract LayoutConfig build();
    }
  }

  @AutoValue
  public static abstract class Config {

    /**
     * Pre-fills every property except pushBaseUrl, linkBaseUrl and encBaseUrl. Under AutoValue's
     * rules, calling build() without setting those three throws IllegalStateException, and passing
     * null to any String setter throws NullPointerException.
     */
    public static Builder builder() {
      return new AutoValue_PSiRoom_Config.Builder()
          .pushVideo(true)
          .pushMainUrlParam("")
          .pushSubUrlParam("")
          .linkMainUrlParam("")
          .linkSubUrlParam("")
          .encMainUrlParam("")
          .encSubUrlParam("")
          .singlePushDelay(2000)
          .multiPushDelay(500)
          .joinResponseTimeout(30)
          .joinConfirmTimeout(30)
          .pushDelayThreshold(1000)
          .pushWarningTimeout(15)
          .pushFailTimeout(15)
          .receiveFailTimeout(30)
          .stopPlayOnPause(true)
          .disableAudioManager(false);
    }

    /**
     * Required with no default, as are linkBaseUrl and encBaseUrl.
     */
    public abstract String pushBaseUrl();

    public abstract String linkBaseUrl();

    public abstract String encBaseUrl();

    public abstract boolean pushVideo();

    public abstract String pushMainUrlParam();

    public abstract String pushSubUrlParam();

    public abstract String linkMainUrlParam();

    public abstract String linkSubUrlParam();

    public abstract String encMainUrlParam();

    public abstract String encSubUrlParam();

    public abstract int singlePushDelay();

    public abstract int multiPushDelay();

    public abstract int joinResponseTimeout();

    public abstract int joinConfirmTimeout();

    public abstract int pushDelayThreshold();

    public abstract int pushWarningTimeout();

    public abstract int pushFailTimeout();

    public abstract int receiveFailTimeout();

    public abstract boolean stopPlayOnPause();

    public abstract boolean disableAudioManager();

    @AutoValue.Builder
    public static abstract class Builder {

      public abstract Builder pushBaseUrl(String pushBaseUrl);

      public abstract Builder linkBaseUrl(String linkBaseUrl);

      public abstract Builder encBaseUrl(String encBaseUrl);

      public abstract Builder pushVideo(boolean pushVideo);

      public abstract Builder pushMainUrlParam(String pushMainUrlParam);

      public abstract Builder pushSubUrlParam(String pushSubUrlParam);

      public abstract Builder linkMainUrlParam(String linkMainUrlParam);

      public abstract Builder linkSubUrlParam(String linkSubUrlParam);

      public abstract Builder encMainUrlParam(String encMainUrlParam);

      public abstract Builder encSubUrlParam(String encSubUrlParam);

      public abstract Builder singlePushDelay(int singlePushDelay);

      public abstract Builder multiPushDelay(int multiPushDelay);

      public abstract Builder joinResponseTimeout(int joinResponseTimeout);

      public abstract Builder joinConfirmTimeout(int joinConfirmTimeout);

      public abstract Builder pushDelayThreshold(int pushDelayThreshold);

      public abstract Builder pushWarningTimeout(int pushWarningTimeout);

      public abstract Builder pushFailTimeout(int pushFailTimeout);

      public abstract Builder receiveFailTimeout(int receiveFailTimeout);

      public abstract Builder stopPlayOnPause(boolean stopPlayOnPause);

      public abstract Builder disableAudioManager(boolean disableAudioManager);

      public abstract Config build();
    }
  }

  /**
   * Creator-side events added to RoomUserCallback: a peer leaving, peer-list updates passed as
   * strings, and the room being destroyed, with byServer telling the cause.
   */
  public interface CreatorCallback extends RoomUserCallback {

    void onPeerLeft(String uid);

    void onPeersUpdate(
        String createTime, String joinedPeers, String leftPeers, String updateTime);

    void oniRoomDestroyed(boolean byServer);
  }

  public interface ParticipantCallback extends RoomUserCallback {

    /**
     * Reason codes passed to onLeftiRoom, numbered 1 through 4.
     */
    int LEFT_IROOM_MANUALLY = 1;
    int KICKOUT_BY_CREATOR = 2;
    int IROOM_DESTROYED_BY_CREATOR = 3;
    int LEFT_IROOM_BY_FAILURE = 4;

    void onLeftiRoom(int reason);

    void onPeerLeft(String uid);
  }

  public interface RoomUserCallback {

    void onUserWindowClicked(View container, String uid);

    void onReceivePeerSuccess(String uid);

    void onError(int errorCode, String msg);

    void onMessageOutput(String output, String uid);

    void onAecStatusChanged(boolean closed);
  }

  /**
   * Package-private, not volatile, and 0 until applyConfig runs, so readers must run after it on
   * the same thread or after some other synchronisation.
   */
  static int joinResponseTimeout;
  static int joinConfirmTimeout;
  static int pushDelayThreshold;
  static int pushWarningTimeout;
  static int pushFailTimeout;
  static int receiveFailTimeout;

  /**
   * Copies only the six timing values. Base URLs, URL params, push delays, pushVideo,
   * stopPlayOnPause and disableAudioManager are not stored here, and each call overwrites all six
   * fields.
   */
  static void applyConfig(Config config) {
    joinResponseTimeout = config.joinResponseTimeout();
    joinConfirmTimeout = config.joinConfirmTimeout();
    pushDelayThreshold = config.pushDelayThreshold();
    pushWarningTimeout = config.pushWarningTimeout();
    pushFailTimeout = config.pushFailTimeout();
    receiveFailTimeout = config.receiveFailTimeout();
  }
}
