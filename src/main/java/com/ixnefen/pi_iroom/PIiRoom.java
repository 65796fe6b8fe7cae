package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.core.RoomServerClient;
import com.ixnefen.pi_iroom.impl.AndroidJsonConverter;
import com.ixnefen.pi_iroom.impl.HttpDnsClient;
import com.ixnefen.pi_iroom.impl.LiveBaseNative;
import com.ixnefen.pi_iroom.impl.PsLogger;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;
import com.ixnefen.transcoder.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the iRoom SDK: the process-wide settings every peer reads, and the layout a peer
 * draws its windows in. initialize keeps the group and network selection and builds the shared
 * room server client; the ports, domain and timeout go to the native libraries, which are loaded by
 * the peers that use them, so they are not kept here.
 */
public class PIiRoom extends PIiRoomShared {

  public static final String CLIENT_SDK_VERSION = "1.8.0.1-20181112-1730R";

  /** Shared room server client with its response cache; null until initialize. */
  public static RoomServerClient RS_CACHE_MANAGER;

  private static int rsPostMaxTimes = 1;

  private PIiRoom() {
  }

  public static synchronized void initialize(Context context, String groupId, int ndSelect,
      int rsPort, int pisPort, String domain, int rsTimeoutMs, String deviceInfo,
      boolean loadLibraries) {
    PIiRoomShared.groupId = groupId;
    PIiRoomShared.ndSelect = ndSelect;
    if (RS_CACHE_MANAGER == null) {
      RS_CACHE_MANAGER = new RoomServerClient(LiveBaseNative.getInstance(),
          HttpDnsClient.getInstance(), AndroidJsonConverter.getInstance(), PsLogger.getInstance(),
          DeviceUtil.getDeviceId(), CLIENT_SDK_VERSION);
    }
  }

  public static void setGroupId(String groupId) {
    PIiRoomShared.groupId = groupId;
  }

  /**
   * How many times a room server post may be tried. The room server client retries by the rx
   * config it fetches (PIiRoomShared.getRxRetry), so this value is only kept.
   */
  public static void setRsPostMaxTimes(int times) {
    rsPostMaxTimes = Math.max(1, times);
  }

  /**
   * Where a peer shows its windows: the activity, the layout the window layer is put under, the
   * windows to start with and who hears about window changes.
   */
  public static final class LayoutConfig {
    private final Activity activity;
    private final ViewGroup rootLayout;
    private final List<UserWindow> initWindows;
    private final UserWindowUpdateListener userWindowUpdateListener;
    private final int dragDistanceThreshold;
    private final int pressTimeThreshold;
    private final boolean draggable;

    private LayoutConfig(Builder builder) {
      this.activity = builder.activity;
      this.rootLayout = builder.rootLayout;
      this.initWindows = Collections.unmodifiableList(new ArrayList<>(builder.initWindows));
      this.userWindowUpdateListener = builder.userWindowUpdateListener;
      this.dragDistanceThreshold = builder.dragDistanceThreshold;
      this.pressTimeThreshold = builder.pressTimeThreshold;
      this.draggable = builder.draggable;
    }

    /** Windows are not draggable; a drag starts after 15 px, a long press after the system time. */
    public static Builder builder() {
      return new Builder();
    }

    public Activity activity() {
      return activity;
    }

    public ViewGroup rootLayout() {
      return rootLayout;
    }

    public List<UserWindow> initWindows() {
      return initWindows;
    }

    public UserWindowUpdateListener userWindowUpdateListener() {
      return userWindowUpdateListener;
    }

    public int dragDistanceThreshold() {
      return dragDistanceThreshold;
    }

    public int pressTimeThreshold() {
      return pressTimeThreshold;
    }

    public boolean draggable() {
      return draggable;
    }

    public static final class Builder {
      private Activity activity;
      private ViewGroup rootLayout;
      private List<UserWindow> initWindows = Collections.emptyList();
      private UserWindowUpdateListener userWindowUpdateListener;
      private int dragDistanceThreshold = 15;
      private int pressTimeThreshold = ViewConfiguration.getLongPressTimeout();
      private boolean draggable;

      private Builder() {
      }

      public Builder activity(Activity activity) {
        this.activity = activity;
        return this;
      }

      public Builder rootLayout(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
        return this;
      }

      public Builder initWindows(List<UserWindow> initWindows) {
        this.initWindows = initWindows;
        return this;
      }

      public Builder userWindowUpdateListener(UserWindowUpdateListener listener) {
        this.userWindowUpdateListener = listener;
        return this;
      }

      /** The activity and root layout are required. */
      public LayoutConfig build() {
        if (activity == null || rootLayout == null) {
          throw new IllegalStateException("LayoutConfig needs an activity and a root layout");
        }
        return new LayoutConfig(this);
      }
    }
  }
}
