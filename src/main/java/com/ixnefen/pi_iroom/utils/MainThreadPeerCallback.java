/*
 * Relays every PeerCallback event to a wrapped callback by posting a Runnable to the MainExecutor,
 * so the wrapped callback is invoked from that executor rather than from the thread raising the
 * event. The wrapped callback is held only through a WeakReference, and each Runnable reads it
 * when it runs. If it has been collected by then, the event is dropped and an error logged. Room
 * lifecycle events and errors are also logged on the calling thread before posting, so they are
 * recorded even when delivery is lost.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.PIiRoomShared.PeerCallback;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;

import java.lang.ref.WeakReference;

public class MainThreadPeerCallback implements PeerCallback {
  /**
   * Runs every relayed event; this wrapper adds no threading of its own.
   */
  private final MainExecutor uiExecutor;
  /**
   * Weak so that this wrapper does not keep the callback alive; whoever registers it must hold a
   * strong reference elsewhere, or events start being dropped once it is collected.
   */
  private final WeakReference<PeerCallback> callbackRef;
  /**
   * Used both for the immediate lifecycle logs and for reporting dropped events.
   */
  private final Logger logger;

  public MainThreadPeerCallback(MainExecutor uiExecutor, PeerCallback callback, Logger logger) {
    this.uiExecutor = uiExecutor;
    // Only the callback is weakly held; the executor and logger are kept strongly.
    this.callbackRef = new WeakReference<>(callback);
    this.logger = logger;
  }

  @Override
  public void onReceivePeerVideoSuccess(long roomId, String uid) {
    // The arguments are captured by the anonymous Runnable, so they are delivered exactly as
    // passed at call time.
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            // The reference is read at run time, not at post time, so a callback collected while
            // the Runnable is queued is caught here.
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onReceivePeerVideoSuccess(roomId, uid);
            } else {
              logger.error("UiMemSafePeerCallback", "onReceivePeerVideoSuccess null callback");
            }
          }
        });
  }

  @Override
  public void onReceivePeerAudioSuccess(long roomId, String uid) {
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onReceivePeerAudioSuccess(roomId, uid);
            } else {
              logger.error("UiMemSafePeerCallback", "onReceivePeerAudioSuccess null callback");
            }
          }
        });
  }

  @Override
  public void onIAEvent(long roomId, String uid, String data) {
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onIAEvent(roomId, uid, data);
            } else {
              logger.error("UiMemSafePeerCallback", "onIAEvent null callback");
            }
          }
        });
  }

  @Override
  public void onPeerLeft(long roomId, String uid) {
    // Logged before posting, on the caller's thread, so the event is recorded even if the callback
    // is gone when the Runnable runs.
    logger.severe("UiMemSafePeerCallback", "onPeerLeft " + roomId + " " + uid);
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onPeerLeft(roomId, uid);
            } else {
              logger.error("UiMemSafePeerCallback", "onPeerLeft null callback");
            }
          }
        });
  }

  @Override
  public void onLeftiRoom(long roomId) {
    // Same immediate logging as onPeerLeft; non-lifecycle events such as media success or messages
    // are logged only when dropped.
    logger.severe("UiMemSafePeerCallback", "onLeftiRoom " + roomId);
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onLeftiRoom(roomId);
            } else {
              logger.error("UiMemSafePeerCallback", "onLeftiRoom null callback");
            }
          }
        });
  }

  @Override
  public void onJoinediRoom(long roomId) {
    logger.severe("UiMemSafePeerCallback", "onJoinediRoom " + roomId);
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onJoinediRoom(roomId);
            } else {
              logger.error("UiMemSafePeerCallback", "onJoinediRoom null callback");
            }
          }
        });
  }

  @Override
  public void onLeftAlliRoom() {
    // Carries no room id, so only the event name is logged.
    logger.severe("UiMemSafePeerCallback", "onLeftAlliRoom");
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onLeftAlliRoom();
            } else {
              logger.error("UiMemSafePeerCallback", "onLeftAlliRoom null callback");
            }
          }
        });
  }

  @Override
  public void onMessageOutput(long roomId, String receiverUid, String message) {
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onMessageOutput(roomId, receiverUid, message);
            } else {
              logger.error("UiMemSafePeerCallback", "onMessageOutput null callback");
            }
          }
        });
  }

  @Override
  public void onError(int code, String desc) {
    // Logged at error level with code and description whether or not the callback is still
    // reachable.
    logger.error("UiMemSafePeerCallback", "onError " + code + " " + desc);
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onError(code, desc);
            } else {
              logger.error("UiMemSafePeerCallback", "onError null callback");
            }
          }
        });
  }

  @Override
  public void onAecStatusChanged(boolean isRunning) {
    // The boolean is captured by value, so later state changes do not alter what the callback
    // receives.
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onAecStatusChanged(isRunning);
            } else {
              logger.error("UiMemSafePeerCallback", "onAecStatusChanged null callback");
            }
          }
        });
  }

  @Override
  public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice audioDevice) {
    // The AudioDevice reference is passed through as given, so the callback sees the same object.
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onAudioDeviceChanged(audioDevice);
            } else {
              logger.error("UiMemSafePeerCallback", "onAudioDeviceChanged null callback");
            }
          }
        });
  }

  @Override
  public void oniRoomDestroyed(long roomId) {
    // Logged immediately, like the other room lifecycle events.
    logger.severe("UiMemSafePeerCallback", "oniRoomDestroyed " + roomId);
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.oniRoomDestroyed(roomId);
            } else {
              logger.error("UiMemSafePeerCallback", "oniRoomDestroyed null callback");
            }
          }
        });
  }

  @Override
  public void onTranscoderCreated() {
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onTranscoderCreated();
            } else {
              logger.error("UiMemSafePeerCallback", "onTranscoderCreated null callback");
            }
          }
        });
  }

  @Override
  public void onReceiveAppPrivateData(String data) {
    // Private app data is forwarded unchanged and is logged only if the callback is gone.
    uiExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            PeerCallback peerCallback = callbackRef.get();
            if (peerCallback != null) {
              peerCallback.onReceiveAppPrivateData(data);
            } else {
              logger.error(
                  "UiMemSafePeerCallback", "onReceiveAppPrivateDataCreated null callback");
            }
          }
        });
  }
}
