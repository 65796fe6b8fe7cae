package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.ixnefen.pi_iroom.data.Cmd;
import com.ixnefen.pi_iroom.data.LegacyCmd;
import com.ixnefen.pi_iroom.utils.PeerHook;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

/**
 * Stand-in for the iRoom peer: the SDK's room engine, which joins rooms through the room server
 * and moves media through its native push and play libraries (devices here). This peer keeps the
 * room state the app reads back (joined rooms, windows and who is in them) and reports it through
 * the callbacks as the engine would: joining a room on its first command, taking a window for
 * itself when it pushes, giving a window up on kickout, leaving every room on shutdown. It makes
 * the transcoder for its own camera when it is the creator or first asked to push; no stream is
 * sent or played, so there are no remote peers and getPlayer gives null. Callbacks arrive on the
 * main thread.
 */
public class PIiRoomPeer {

  private final Activity activity;
  private final String uid;
  private final boolean creator;
  private final PIiRoomShared.PeerCallback callback;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final Set<Long> joinedRooms = new LinkedHashSet<>();
  private final List<UserWindow> windows = new ArrayList<>();
  private UserWindowUpdateListener windowListener;
  private PIiRoom.LayoutConfig layoutConfig;
  private TranscoderConfigV2 transcoderConfig;
  private TranscoderCallbacks.PreviewCallback previewCallback;
  private FrameLayout container;
  private Transcoder transcoder;
  private View externalPreview;
  private PeerHook peerHook;
  private int pushTcsMode = -1;
  private boolean paused;

  public PIiRoomPeer(Activity activity, String uid, boolean creator,
      PIiRoomShared.PeerCallback callback) {
    this.activity = activity;
    this.uid = uid;
    this.creator = creator;
    this.callback = callback;
  }

  /**
   * Puts the window layer under the root layout's children and, for the creator, makes the
   * transcoder at once.
   */
  public void configure(PIiRoomShared.Config config, PIiRoom.LayoutConfig layoutConfig,
      TranscoderConfigV2 transcoderConfig, TranscoderCallbacks.PreviewCallback previewCallback) {
    this.layoutConfig = layoutConfig;
    this.transcoderConfig = transcoderConfig;
    this.previewCallback = previewCallback;
    this.windowListener = layoutConfig.userWindowUpdateListener();
    windows.clear();
    windows.addAll(layoutConfig.initWindows());
    container = new FrameLayout(activity);
    layoutConfig.rootLayout().addView(container, 0, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    if (creator) {
      createTranscoder();
    }
  }

  private void createTranscoder() {
    if (transcoder != null || transcoderConfig == null || container == null) {
      return;
    }
    transcoder = Transcoder.getTranscoder(container, transcoderConfig.mode(),
        transcoderConfig.sourceFormat());
    if (previewCallback != null) {
      transcoder.addPreviewCallback(previewCallback);
    }
    post(new Runnable() {
      @Override
      public void run() {
        callback.onTranscoderCreated();
      }
    });
  }

  public Transcoder getTranscoder() {
    return transcoder;
  }

  /**
   * Applies one command per room. A room is joined on its first command. A push mode other than 1
   * means this peer pushes: its transcoder is made if needed and it takes the first free window
   * (the full window for the creator).
   */
  public void changeBehavior(boolean isNewList, List<Cmd> cmds) {
    for (Cmd cmd : cmds) {
      final long room = cmd.getRid();
      LegacyCmd legacyCmd = cmd.getCmd() == null ? null : JSON.parseObject(cmd.getCmd(), LegacyCmd.class);
      if (joinedRooms.add(room)) {
        post(new Runnable() {
          @Override
          public void run() {
            callback.onJoinediRoom(room);
          }
        });
      }
      if (legacyCmd != null && legacyCmd.getPush_mode() != 1) {
        if (legacyCmd.getPush_config() != null) {
          pushTcsMode = legacyCmd.getPush_config().getTcs_mode();
        }
        createTranscoder();
        takeWindow(uid);
      }
    }
  }

  private void takeWindow(String who) {
    if (findWindow(who) != null) {
      return;
    }
    for (final UserWindow window : windows) {
      if (window.getUid() == null) {
        window.setUid(who);
        notifyWindow(new Runnable() {
          @Override
          public void run() {
            windowListener.onWindowAdded(window);
          }
        });
        return;
      }
    }
  }

  private UserWindow findWindow(String who) {
    for (UserWindow window : windows) {
      if (who != null && who.equals(window.getUid())) {
        return window;
      }
    }
    return null;
  }

  /** Peer messages come from the room server's link, which this stand-in has none of. */
  public void onMessageInput(String message) {
  }

  public void refresh() {
  }

  public void onResume() {
    paused = false;
  }

  public void onPause() {
    paused = true;
  }

  public void kickout(long roomId, String peerUid) {
    removePeer(roomId, peerUid);
  }

  public void removePlayerManually(long roomId, String peerUid) {
    removePeer(roomId, peerUid);
  }

  private void removePeer(final long roomId, final String peerUid) {
    final UserWindow window = findWindow(peerUid);
    if (window == null) {
      return;
    }
    window.setUid(null);
    notifyWindow(new Runnable() {
      @Override
      public void run() {
        windowListener.onWindowRemoved(window);
      }
    });
    post(new Runnable() {
      @Override
      public void run() {
        callback.onPeerLeft(roomId, peerUid);
      }
    });
  }

  /** Leaves every joined room, reporting each and then the whole, and takes the windows down. */
  public void forceShutdown() {
    final List<Long> rooms = new ArrayList<>(joinedRooms);
    joinedRooms.clear();
    for (UserWindow window : windows) {
      window.setUid(null);
    }
    if (transcoder != null) {
      transcoder.destroy(null);
      transcoder = null;
    }
    if (container != null && layoutConfig != null) {
      layoutConfig.rootLayout().removeView(container);
      container = null;
    }
    post(new Runnable() {
      @Override
      public void run() {
        for (long room : rooms) {
          callback.onLeftiRoom(room);
        }
        callback.onLeftAlliRoom();
      }
    });
  }

  /** The windows someone is shown in. */
  public List<UserWindow> getUsedUserWindows() {
    List<UserWindow> used = new ArrayList<>();
    for (UserWindow window : windows) {
      if (window.getUid() != null) {
        used.add(window);
      }
    }
    return used;
  }

  /** Replaces the layout; users named in the new windows are in them from now on. */
  public void resetUserWindows(List<UserWindow> userWindows) {
    windows.clear();
    windows.addAll(userWindows);
  }

  /** The slot of the window the user is in, or -1. */
  public int getSlot(long roomId, String peerUid) {
    UserWindow window = findWindow(peerUid);
    return window == null ? -1 : window.getSlot();
  }

  /** This peer's own push mode once it pushes; -1 for anyone else or before. */
  public int getPlayerPushTcsMode(long roomId, String peerUid) {
    return uid.equals(peerUid) && findWindow(peerUid) != null ? pushTcsMode : -1;
  }

  /** No stream is played, so there is no player. */
  public IjkVideoView getPlayer(long roomId, String peerUid) {
    return null;
  }

  /** Swaps the user's window with the full window (slot 0). */
  public void toggleFullscreen(String peerUid) {
    final UserWindow window = findWindow(peerUid);
    if (window == null || window.getSlot() == 0) {
      return;
    }
    for (final UserWindow full : windows) {
      if (full.getSlot() == 0) {
        String previous = full.getUid();
        full.setUid(peerUid);
        window.setUid(previous);
        notifyWindow(new Runnable() {
          @Override
          public void run() {
            windowListener.onWindowMoved(window, full);
          }
        });
        return;
      }
    }
  }

  public void setExternalPreview(View preview) {
    this.externalPreview = preview;
  }

  public void encodeAudioData(byte[] data, int size, long timestamp) {
    if (transcoder != null && !paused) {
      transcoder.encodeAudioFrame(data, size, timestamp);
    }
  }

  public void setPeerHook(PeerHook peerHook) {
    this.peerHook = peerHook;
  }

  private void notifyWindow(Runnable runnable) {
    if (windowListener != null) {
      post(runnable);
    }
  }

  private void post(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }
}
