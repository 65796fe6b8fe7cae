/*
 * Runs one non-creator member of an interactive room, either as role 2, which pushes its own
 * camera and audio through a Transcoder while playing the other peers, or as role 3, which only
 * plays the creator stream. The constructor validates its input, and configure must run before any
 * join, because it builds the drag layout, the window manager, the audio router and, for role 2,
 * the transcoder. A join call sets the room id once and starts one player per peer uid in the
 * players map, which is guarded by this object's monitor. Once joined or resumed, a one-second
 * timer task runs stateCheck, which moves the push state machine between states 33 and 35 based on
 * transcoder delay and bitrate. When the push stalls too long, stateCheck either stops the machine
 * or falls back to role 3. pause, resume and exitRoom drive the lifecycle, and exitRoom tears
 * everything down on the UI thread before calling onLeftiRoom.
 */
package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ixnefen.pi_iroom.impl.PsLogger;
import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowManager;
import com.ixnefen.pi_iroom.window.WindowHelper;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfig;
import com.ixnefen.transcoder.consumer.MediaCodecConsumerFactory;
import com.ixnefen.transcoder.consumer.PreviewConsumerFactory;
import com.ixnefen.transcoder.consumer.PrimaryConsumerFactory;
import com.ixnefen.transcoder.producer.CameraProducerFactory;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.ThreadedCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

/**
 * Serves as the PlayerCallback handed to every PSiRoomBasePlayer and as a preview callback
 * registered on the transcoder in createTranscoder.
 */
public class PSiRoomParticipant implements View.OnClickListener, PSiRoomBasePlayer.PlayerCallback,
    TranscoderCallbacks.PreviewCallback {

  private static final String TAG = "PSiRoomParticipant";

  /**
   * Matched against the uid in the participant join message and used as the key of this member's
   * own preview window.
   */
  private final String participantUid;
  private final String creatorId;
  /**
   * Parsed from JSON in the constructor; a null parse result is rejected there.
   */
  private final PeerInfo creatorInfo;
  /**
   * Wrapped by ThreadedCallbacks, so callers here invoke it from timer, UI and caller threads
   * alike.
   */
  private final PSiRoom.ParticipantCallback participantCallback;

  private PSiRoom.Config roomConfig;
  private Activity activity;
  private TranscoderConfig transcoderConfig;
  private PrimaryConsumerFactory primaryConsumerFactory;
  private TranscoderCallbacks.PreviewCallback previewCallback;

  private com.ixnefen.pi_iroom.api.PlayerWindowManager api;
  private com.ixnefen.pi_iroom.audio.AudioRouter audioManagerHelper;
  private com.ixnefen.pi_iroom.window.UserWindowManager windowManager;
  private com.ixnefen.pi_iroom.window.DragLayout windowLayout;

  /**
   * Players keyed by peer uid, with the creator's player under creatorId; all access is under
   * synchronized(this).
   */
  private final Map<String, PSiRoomBasePlayer> players = new HashMap<>();

  /**
   * Only ever 2 or 3; volatile because the timer thread reads it through stateCheck and
   * getOrCreatePlayer.
   */
  private volatile int role;
  /**
   * Non-null only while role is 2; changeRole and configure can null it, which stateCheck
   * tolerates.
   */
  private volatile StateMachine stateMachine;

  /**
   * Cancelled for good in exitRoom, after which scheduling would fail; startStateCheckTask checks
   * destroyed to avoid that.
   */
  private final Timer timer = new Timer();

  private TimerTask stateCheckTask;
  private String fullscreenUid;
  private PeerInfo selfPeer;
  private Transcoder transcoder;

  /**
   * True when constructed with role 2 and cleared on a change to role 3; on a push timeout it
   * selects stopping the state machine over falling back to viewer.
   */
  private volatile boolean pushing;
  /**
   * Set by startPush and consumed by the next onPreviewSizeChanged, which starts the actual stream
   * once the preview has a size.
   */
  private boolean pendingPush;

  private volatile boolean destroyed;

  private volatile com.ixnefen.pi_iroom.audio.AudioRouter.AudioRoute audioDevice = com.ixnefen.pi_iroom.audio.AudioRouter.AudioRoute.SPEAKER_PHONE;

  /**
   * Consecutive one-second ticks with bad push status in state 33, and ticks without recovery in
   * state 35.
   */
  private int badDelayCount = 0;
  private int stalledCount = 0;

  /**
   * 0 means not joined; setRoomId assigns only while it is still 0.
   */
  private long roomId = 0L;
  /**
   * Peers keyed by room id, merged into the peer list of a matching participant join message and
   * then cleared.
   */
  private HashMap<Long, List<PeerInfo>> pendingPeers = new HashMap<>();

  // Base timestamp of the creator stream, used for the subscribed streams.
  private volatile long baseTs;

  /**
   * Validates creatorInfo first and role second, throwing IllegalArgumentException on either, and
   * starts with the creator in fullscreen. Example: role 4 throws, while role 2 starts with
   * pushing true and a fresh state machine.
   */
  public PSiRoomParticipant(String uid, String creatorId, int role,
      String creatorInfo, PSiRoom.ParticipantCallback participantCallback, Context context) {
    participantUid = uid;
    this.creatorId = creatorId;
    this.creatorInfo = JSON.parseObject(creatorInfo, PeerInfo.class);
    if (this.creatorInfo == null) {
      throw new IllegalArgumentException("invalid creator info: " + creatorInfo);
    }
    this.participantCallback = ThreadedCallbacks.create(PSiRoom.ParticipantCallback.class,
        participantCallback);
    fullscreenUid = this.creatorId;
    if (role != 2 && role != 3) {
      throw new IllegalArgumentException("invalid role: " + role);
    }
    this.role = role;
    pushing = this.role == 2;
    if (this.role == 2) {
      stateMachine = new StateMachine(this);
    }
  }

  public void configure(PSiRoom.Config config, TranscoderConfig transcoderConfig,
      PSiRoom.LayoutConfig layoutConfig,
      TranscoderCallbacks.PreviewCallback previewCallback) {
    // Uses a PreviewConsumerFactory bound to the layout's activity as the primary consumer.
    configure(config, transcoderConfig, layoutConfig, new PreviewConsumerFactory(layoutConfig.activity()), previewCallback);
  }

  /**
   * roomConfig and activity must be assigned first, because checkGroupChatSupport reads both. The
   * window manager and DragLayout must exist before createTranscoder, since the transcoder renders
   * into windowLayout and tags its view with this member's UserWindow.
   */
  public void configure(PSiRoom.Config config, TranscoderConfig transcoderConfig,
                 PSiRoom.LayoutConfig layoutConfig, PrimaryConsumerFactory primaryFactory,
                 TranscoderCallbacks.PreviewCallback previewCallback) {
    PSLog.s(TAG, "configure:\n" + config + ",\n" + transcoderConfig +
        ",\n" + layoutConfig);

    roomConfig = config;
    activity = layoutConfig.activity();

    // Check and early return for not supportGroupChat
    if (this.role == 2) {
      // If the device cannot run group chat in the configured video or audio-only mode, it
      // downgrades to viewer; the check has already reported onError(1001).
      if (!checkGroupChatSupport("configure")) {
        this.role = 3;
        this.stateMachine = null;
      }
    }

    PSiRoom.applyConfig(roomConfig);

    audioManagerHelper = com.ixnefen.pi_iroom.audio.AudioRouter.create(activity);


    api = new DefaultPlayerWindowManager();

    windowManager = new UserWindowManager(PsLogger.getInstance(),
        layoutConfig.userWindowUpdateListener(), api, null);
    windowLayout = new DragLayout(activity, windowManager, 15,
        ViewConfiguration.getLongPressTimeout(), false);
    windowManager.setDragLayout(windowLayout);

    windowManager.addWindows(layoutConfig.initWindows());
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    windowLayout.setLayoutParams(layoutParams);
    // Index 0 places the window layout beneath the root's existing children.
    layoutConfig.rootLayout().addView(windowLayout, 0);

    this.transcoderConfig = transcoderConfig;
    this.primaryConsumerFactory = primaryFactory;
    this.previewCallback = previewCallback;

    // Only a pushing member needs the transcoder and the audio routing.
    if (this.role == 2) {
      createTranscoder();
      initAudioManager();
    }
  }

  @Override
  public void onClick(View view) {
    // Only views tagged with a UserWindow are reported, including the transcoder container tagged
    // in createTranscoder.
    if (view.getTag() instanceof UserWindow) {
      UserWindow userWindow = (UserWindow) view.getTag();
      participantCallback.onUserWindowClicked(view, userWindow.getUid());
    }
  }

  /**
   * Viewer join. Returns -1 if already joined, -2 if the role is not 3, -3 if the creator player
   * cannot be created, and otherwise setRoomId's result of 0. Example: a second call finds a
   * nonzero roomId and returns -1 without touching players.
   */
  public int joiniRoom(long creatorRoomId) {
    PSLog.s(TAG, "joiniRoom(viewer): " + roomId + ", " + creatorRoomId);
    int status = 0;
    if (roomId != 0) {
      status = -1;
    } else if (role != 3) {
      status = -2;
    } else {
      status = setRoomId(creatorRoomId);
      PSiRoomBasePlayer creatorPlayer = getOrCreatePlayer(creatorInfo, 0);
      if (creatorPlayer == null) {
        PSLog.e(TAG, "joiniRoom: play creator stream fail");
        status = -3;
      } else {
        PSLog.e(TAG, "joiniRoom: creatorPlayer started");
        startStateCheckTask();
      }
    }
    return status;
  }

  /**
   * Participant join. Returns -4 for a non-2 role or an unsupported device, 2007 for an empty or
   * unparseable message, and 2006 for a type other than 52, a foreign uid or an invalid message;
   * each error is also reported through onError.
   */
  public int joiniRoom(String message) {
    PSLog.s(TAG, "joiniRoom(participant): " + message);
    int status = 0;

    // Check and early return for not supportGroupChat
    if (role != 2 || !checkGroupChatSupport("joiniRoom")) {
      status = -4;
      return status;
    }

    // stateMachine is non-null here because role 2 was just checked.
    PSLog.s(TAG, "joiniRoom: " + message + " @ " + stateMachine.getState());

    PSiRoomMessage psiRoomMessage = JSON.parseObject(message, PSiRoomMessage.class);

    if (psiRoomMessage == null) {
      PSLog.e(TAG, "checkMessageValidity Message is empty!");
      participantCallback.onError(2007, "");
      status = 2007;

    } else if (psiRoomMessage.getType() != 52) {
      PSLog.e(TAG, "joiniRoom(participant) message type error!");
      participantCallback.onError(2006, "");
      status = 2006;

    } else if (!TextUtils.equals(psiRoomMessage.getPeerInfo().getUid(), participantUid)) {
      PSLog.e(TAG, "joiniRoom(participant) message uid error!");
      participantCallback.onError(2006, "");
      status = 2006;

    } else {
      int code = psiRoomMessage.isValid(roomId);
      if (code != 0) {
        PSLog.e(TAG, "joiniRoom(participant) message error! code:" + code);
        participantCallback.onError(2006, "");
        status = 2006;

      } else {
        // Collect peer infos
        if (switchState(31, 33)) {
          setRoomId(psiRoomMessage.getRoomId());
          List<PeerInfo> peers = psiRoomMessage.getPeers();
          if (pendingPeers.containsKey(psiRoomMessage.getRoomId())) {
            for (PeerInfo peerInfo : pendingPeers.get(psiRoomMessage.getRoomId())) {
              // Deduplication depends on PeerInfo's equals.
              if (!peers.contains(peerInfo)) {
                peers.add(peerInfo);
              }
            }
          }
          // Its own PeerInfo becomes selfPeer, whose push URL onPreviewSizeChanged uses later.
          applyPeerList(psiRoomMessage.getPeerInfo(), peers);
          pendingPeers.clear();
          // Run after the players start so that AEC follows the current audio device and role.
          updateAudioRoute();
        } else {
          status = -5;
        }
      }
    }
    return status;
  }

  /**
   * Does nothing when the device is unsupported or the role is unchanged, and throws for any role
   * other than 2 or 3. An upgrade builds a new state machine, transcoder and audio routing, reruns
   * the participant join with the message and ignores its status, then makes every player
   * interactive.
   */
  private void changeRole(int role, String message, boolean notifyCreator) {
    PSLog.s(TAG, "changeRole " + role);
    if (!checkGroupChatSupport("changeRole")) {
      return;
    }
    if (role == this.role) {
      PSLog.s(TAG, "changeRole for the same role: " + role);
      return;
    }

    if (role == 2 || role == 3) {
      this.role = role;
    } else {
      throw new IllegalArgumentException("invalid role: " + role);
    }
    //需要判断是停推流，还是开推流。

    if (this.role == 2) {
      stateMachine = new StateMachine(this);
      createTranscoder();
      initAudioManager();
      joiniRoom(message);
      synchronized (this) {
        for (PSiRoomBasePlayer player : players.values()) {
          player.changeRole(true);
        }
      }

    } else {
      // AEC is switched off before the transcoder is destroyed, because setAecEnabled acts only
      // while a transcoder exists.
      setAecEnabled(false);
      releaseAudioManager();
      pushing = false;
      if (notifyCreator) {
        String msg = JSON.toJSONString(PSiRoomMessage.newPeerBecomeViewer(roomId, participantUid));
        PSLog.s(TAG, "onMessageOutput: " + creatorId + ", msg = " + msg);
        participantCallback.onMessageOutput(creatorId, msg);
      }
      stateMachine = null;
      if (transcoder != null) {
        transcoder.stop(1);
        transcoder.destroy(PSiRoomCreator.DEFUSED);
        transcoder = null;
      }
      // This member's own preview goes away with the transcoder, so fullscreen returns to the
      // creator.
      if (TextUtils.equals(fullscreenUid, participantUid)) {
        toggleFullscreen(creatorId);
      }
      setPlayersMode(false);
    }
  }

  public void leaveiRoom() {
    // A pushing member tells the creator it is leaving and stops the state machine with reason 1;
    // a viewer tears down directly.
    if (role == 2) {
      PSLog.s(TAG, "leaveiRoom @ " + stateMachine.getState());
      String msg = JSON.toJSONString(PSiRoomMessage.newPeerExit(roomId, participantUid));
      PSLog.s(TAG, "onMessageOutput: " + creatorId + ", msg = " + msg);
      participantCallback.onMessageOutput(creatorId, msg);
      stateMachine.stop(1);
    } else {
      PSLog.s(TAG, "leaveiRoom @ VIEWER");
      exitRoom(1);
    }
  }

  public Transcoder getTranscoder() {
    return transcoder;
  }

  /**
   * @return -1 if the uid is not in list
   */
  public long getExtraTs(String uid) {
    synchronized (this) {
      PSiRoomBasePlayer player = players.get(uid);
      return player != null ? player.getExtraTs() : -1L;
    }
  }

  /**
   * AEC is on only for role 2 on a route other than a wired headset or Bluetooth; for example, the
   * default SPEAKER_PHONE enables it.
   */
  private void updateAudioRoute() {
    if (role == 3) {
      setAecEnabled(false);
    } else {
      switch (audioDevice) {
        case WIRED_HEADSET:
        case BLUETOOTH:
          setAecEnabled(false);
          break;
        default:
          setAecEnabled(true);
          break;
      }
    }
  }

  /**
   * Without a transcoder this does nothing, so onAecStatusChanged fires only when a toggle is
   * actually applied.
   */
  private void setAecEnabled(boolean enabled) {
    if (transcoder != null) {
      transcoder.toggleAec(enabled);
      participantCallback.onAecStatusChanged(enabled);
    }
  }

  /**
   * The player is looked up under the lock, but the listener is added outside it.
   */
  public void registerPlayerListener(String vid, IjkVideoView.IjkVideoViewListener listener) {
    PSiRoomBasePlayer player = null;
    synchronized (this) {
      player = players.get(vid);
    }
    if (player != null) {
      player.addIjkListener(listener);
    }
  }

  public IjkVideoView getPlayer(String vid) {
    PSiRoomBasePlayer player = null;
    synchronized (this) {
      player = players.get(vid);
    }
    return player == null ? null : player.getIjkVideoView();
  }

  /**
   * Asking for the current fullscreen uid is a no-op, and fullscreenUid changes only when
   * WindowHelper reports a successful switch.
   */
  public void toggleFullscreen(String uid) {
    PSLog.s(TAG, "toggleFullscreen " + uid);
    if (TextUtils.equals(fullscreenUid, uid)) {
      return;
    }
    synchronized (this) {
      if (WindowHelper.switchFullscreen(api, windowManager, windowLayout, participantUid, transcoder, uid)) {
        fullscreenUid = uid;
      }
    }
  }

  /**
   * pendingPush is set before posting so that the preview-size callback triggered by
   * transcoder.start() sees it. The flag is cleared if no transcoder exists, so no stream can
   * start later.
   */
  void startPush() {
    PSLog.s(TAG, "startPush");
    pendingPush = true;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (transcoder == null) {
          pendingPush = false;
          PSLog.e(TAG, "call startPush when mTranscoder is null");
        } else {
          transcoder.getViewContainer().setVisibility(View.VISIBLE);
          transcoder.start();
        }
      }
    });
  }

  @Override
  public void onPreviewSizeChanged(int width, int height) {
    int needWaitMs = 0;
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      needWaitMs = 50;
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      needWaitMs = 200;
    }
    if (needWaitMs == 0) {
      WindowHelper.setLayoutEnabled(windowLayout, false);
    } else {
      windowLayout.postDelayed(new Runnable() {
        @Override
        public void run() {
          WindowHelper.setLayoutEnabled(windowLayout, false);
        }
      }, needWaitMs);
    }

    // Requires selfPeer, which applyPeerList sets during the participant join.
    if (pendingPush) {
      transcoder.startStreaming(selfPeer.getPushUrl());
      transcoder.setTargetDelay(roomConfig.multiPushDelay());
      pendingPush = false;
    }
  }

  void resume() {
    // A destroyed instance cannot be revived, because the timer is already cancelled.
    if (destroyed) {
      PSLog.e(TAG, "resume after destroyed");
      return;
    }

    if (role == 2) {
      if (transcoder != null) {
        transcoder.start();
      }
    }

    startStateCheckTask();
    synchronized (this) {
      for (PSiRoomBasePlayer player : players.values()) {
        // A completed player is restarted, while others are resumed with background mode 0, the
        // reverse of pause's mode 1.
        if (player.isPlaybackCompleted()) {
          player.restartPlay();

        } else {
          IjkVideoView ijkVideoView = player.getIjkVideoView();
          if (ijkVideoView != null) {
            ijkVideoView.setBackground(0);
            ijkVideoView.start();
          }
        }
      }
    }
  }

  void pause() {
    // stop(0) here, unlike stop(1) used when tearing down, and players pause only if the config
    // asks for it.
    stopStateCheckTask();
    if (transcoder != null) {
      transcoder.stop(0);
    }

    synchronized (this) {
      if (roomConfig.stopPlayOnPause()) {
        for (PSiRoomBasePlayer player : players.values()) {
          IjkVideoView ijkVideoView = player.getIjkVideoView();
          if (ijkVideoView != null) {
            ijkVideoView.setBackground(1);
            ijkVideoView.pause();
          }
        }
      }
    }
  }

  void exitRoom(final int reason) {
    // Set first so that any concurrent startStateCheckTask refuses to schedule on the cancelled
    // timer.
    destroyed = true;
    setAecEnabled(false);
    releaseAudioManager();
    stopStateCheckTask();
    timer.cancel();
    // Teardown runs on the UI thread, and onLeftiRoom fires only after the transcoder and all
    // players are stopped.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (transcoder != null) {
          transcoder.stop(1);
          transcoder.destroy(PSiRoomCreator.DEFUSED);
          transcoder = null;
        }
        synchronized (PSiRoomParticipant.this) {
          // The creator player is taken out first and stopped last, after the subscriber players
          // timed against its baseTs.
          PSiRoomBasePlayer creatorPlayer = players.remove(creatorId);

          for (PSiRoomBasePlayer player : players.values()) {
            player.stopPlay();
          }

          players.clear();
          if (creatorPlayer != null) {
            creatorPlayer.stopPlay();
          }
        }
        participantCallback.onLeftiRoom(reason);
      }
    });
  }

  /**
   * The transcoder is built for the current display rotation and renders into windowLayout. Its
   * container is tagged with this member's UserWindow so clicks report its uid, and it stays
   * invisible until startPush.
   */
  private void createTranscoder() {
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    transcoder = Transcoder.getTranscoder(rotation,
            windowLayout, transcoderConfig.toV2(),
            new CameraProducerFactory(), primaryConsumerFactory,
            new MediaCodecConsumerFactory(activity));
    transcoder.getViewContainer().setTag(windowManager.getUserWindow(participantUid, true));
    // This instance is registered before the external preview callback.
    transcoder.addPreviewCallback(this);
    transcoder.addPreviewCallback(previewCallback);
    transcoder.getViewContainer().setVisibility(View.INVISIBLE);
  }

  /**
   * Assigns only while roomId is 0, returning 0 on assignment and -1 otherwise.
   */
  private int setRoomId(long roomId) {
    if (this.roomId == 0) {
      this.roomId = roomId;
      return 0;
    }
    return -1;
  }

  private void applyPeerList(PeerInfo selfPeer, List<PeerInfo> peers) {
    this.selfPeer = selfPeer;
    startPlayers(peers);
    startStateCheckTask();
  }

  /**
   * If the creator player is missing, no player is changed at all.
   */
  private void setPlayersMode(boolean interactive) {
    synchronized (this) {
      PSiRoomBasePlayer creatorPlayer = players.get(creatorId);
      if (creatorPlayer == null) {
        PSLog.e(TAG, "setPlayersMode: creator null");
      } else {
        creatorPlayer.changeRole(interactive);
        for (String uid : players.keySet()) {
          if (!TextUtils.equals(creatorId, uid)) {
            players.get(uid).changeRole(interactive);
          }
        }
      }
    }
  }

  /**
   * Idempotent while a task exists. The first run comes after 1 s and then repeats every 1 s on
   * the timer thread.
   */
  private synchronized void startStateCheckTask() {
    PSLog.s(TAG, "startStateCheckTask");
    if (destroyed) {
      return;
    }
    if (stateCheckTask != null) {
      PSLog.s(TAG, "startStateCheckTask: task already started");
      return;
    }
    stateCheckTask = new TimerTask() {
      @Override
      public void run() {
        stateCheck();
      }
    };
    timer.schedule(stateCheckTask, 1000, 1000);
  }

  private synchronized void stopStateCheckTask() {
    PSLog.s(TAG, "stopStateCheckTask");
    if (stateCheckTask != null) {
      stateCheckTask.cancel();
      stateCheckTask = null;
    }
  }

  /**
   * Runs on the timer thread and does nothing unless a transcoder is streaming. In state 33, a bad
   * tick is one with delay at or above pushDelayThreshold or with no net bitrate. For example,
   * with pushWarningTimeout of 3, three consecutive bad ticks move the machine to 35.
   */
  private void stateCheck() {
    PSLog.d(TAG, "stateCheck");
    if (transcoder == null || !transcoder.streaming()) {
      return;
    }

    int mState;
    try {
      // stateMachine may have been released.
      mState = stateMachine.checkState();
    } catch (NullPointerException npe) {
      return;
    }
    PSLog.d(TAG, "stateCheck: " + StateMachine.stateName(mState));

    if (mState == 33) {
      Transcoder.Status status = transcoder.getStatus();

      if (status.delayMs < PSiRoom.pushDelayThreshold && status.netBr > 0) {
        badDelayCount = 0;
      } else {
        ++badDelayCount;
      }

      if (badDelayCount >= PSiRoom.pushWarningTimeout) {
        switchState(33, 35);
      }
    }

    // mState is the snapshot taken at the start of the tick, so a move into 35 during this tick is
    // evaluated on the next one.
    if (mState == 35) {
      Transcoder.Status status = transcoder.getStatus();
      if (status.delayMs < PSiRoom.pushDelayThreshold && status.netBr > 0) {
        switchState(35, 33);
        badDelayCount = 0;
        stalledCount = 0;
      } else {
        ++stalledCount;
      }
      // Once stalledCount passes pushFailTimeout, a pushing member stops the machine with reason
      // 4; otherwise it drops to viewer on the UI thread and reports 2003.
      if (stalledCount > PSiRoom.pushFailTimeout) {
        if (pushing) {
          PSLog.s(TAG, "push timeout, shutdown :(");
          stateMachine.stop(4);
        } else {
          //  change to VIEWER
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              changeRole(3, "", false);
              participantCallback.onError(2003, "");
            }
          });
        }
        badDelayCount = 0;
        stalledCount = 0;
      }
    }
  }

  /**
   * Starts the creator player from the list if it is missing, then starts the subscriber players
   * once the creator's demuxer provides a nonzero base timestamp.
   */
  private void startPlayers(List<PeerInfo> peerInfos) {
    PSLog.s(TAG, "startPlayers(peers): " + peerInfos);
    // Check and early return for not supportGroupChat
    if (!checkGroupChatSupport("startPlayers")) {
      return;
    }

    // A one-element array so the anonymous Runnable can read a value assigned after its
    // declaration.
    final PSiRoomBasePlayer[] creatorPlayer = new PSiRoomBasePlayer[1];

    synchronized (this) {
      creatorPlayer[0] = players.get(creatorId);
    }


    if (creatorPlayer[0] == null) {
      PSLog.s(TAG, "startPlayers: creator player null, start it");
      PeerInfo creatorInfo = null;
      for (PeerInfo peer : peerInfos) {
        if (TextUtils.equals(creatorId, peer.getUid())) {
          creatorInfo = peer;
          break;
        }
      }
      if (creatorInfo == null) {
        PSLog.e(TAG, "startPlayers: creator info not included in JOIN_REQUEST_RESULT");
        return;
      }
      // Removing the creator from the caller's list keeps the subscriber loop from starting it
      // twice.
      peerInfos.remove(creatorInfo);
      creatorPlayer[0] = getOrCreatePlayer(creatorInfo, 0);
      if (creatorPlayer[0] == null) {
        PSLog.e(TAG, "startPlayers: play creator stream fail");
        return;
      }
      PSLog.s(TAG, "startPlayers: creatorPlayer started");
    }


    final List<PeerInfo> subStreams = peerInfos;
    Runnable task = new Runnable() {
      @Override
      public void run() {
        baseTs = creatorPlayer[0].getPsdemux();
        // While baseTs is 0, it retries every 10 ms through windowLayout; the first attempt runs
        // on the calling thread.
        if (baseTs == 0) {
          windowLayout.postDelayed(this, 10);
        } else {
          for (PeerInfo peerViewer : subStreams) {
            getOrCreatePlayer(peerViewer, baseTs);
          }

          PSLog.s(TAG, "startPlayers: subPlayers started");
        }
      }
    };
    task.run();
  }

  /**
   * A new player is created with interactive set to role == 2, started and stored; an existing one
   * is only switched to the current role. The creator is created with baseTs 0.
   */
  private PSiRoomBasePlayer getOrCreatePlayer(PeerInfo peerInfo, long baseTs) {
    synchronized (PSiRoomParticipant.this) {
      PSiRoomBasePlayer player;
      if (!players.containsKey(peerInfo.getUid())) {
        player = new PSiRoomBasePlayer(creatorId,
            baseTs,
            peerInfo,
            role == 2,
            activity, windowLayout, this, windowManager);
        player.startPlay();
        players.put(peerInfo.getUid(), player);
      } else {
        player = players.get(peerInfo.getUid());
        player.changeRole(role == 2);
      }
      return player;
    }
  }

  @Override
  public void onReceiveSuccess(PeerInfo peerInfo) {
    PSLog.s(TAG, "onReceiveSuccess " + peerInfo);
    participantCallback.onReceivePeerSuccess(peerInfo.getUid());
  }

  private void initAudioManager() {
    // With the audio manager disabled, no routing listener is added and AEC stays as the last
    // updateAudioRoute left it.
    if (roomConfig.disableAudioManager()) {
      return;
    }

    // Supported devices follow route changes by storing the selected device and recomputing AEC;
    // others are forced onto the speakerphone.
    if (DeviceUtil.supportModifyAudioSetting(activity)) {
      audioManagerHelper.addListener(new com.ixnefen.pi_iroom.audio.AudioRouter.RouteListener() {

        @Override
        public void onRouteChanged(com.ixnefen.pi_iroom.audio.AudioRouter.AudioRoute selectedDevice,
                                   Set<com.ixnefen.pi_iroom.audio.AudioRouter.AudioRoute> availableDevices) {
          PSLog.s(TAG, "onAudioManagerDevicesChanged: " + availableDevices
                  + ", selected: " + selectedDevice);
          audioDevice = selectedDevice;
          updateAudioRoute();
        }
      });
    } else {
      // Force speaker on
      ((AudioManager) activity.getApplicationContext().
              getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);
    }
  }

  private void releaseAudioManager() {
    if (roomConfig.disableAudioManager()) {
      return;
    }

    if (DeviceUtil.supportModifyAudioSetting(activity)) {
      // The release runs on the main thread, posted through windowLayout when called from
      // elsewhere, such as the timer.
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        audioManagerHelper.release();
      } else {
        windowLayout.post(new Runnable() {
          @Override
          public void run() {
            audioManagerHelper.release();
          }
        });
      }
    }
  }

  /**
   * Video push requires supportGroupChat and audio-only push requires supportAudioGroupChat. Every
   * failed check reports onError(1001) again.
   */
  private boolean checkGroupChatSupport(String action) {
    boolean supportAudioGroupChat = Utils.supportAudioGroupChat(activity);
    boolean supportGroupChat = Utils.supportGroupChat(activity);
    boolean bSupportGroupChat = true;
    if ((roomConfig.pushVideo() && supportGroupChat) || (!roomConfig.pushVideo() && supportAudioGroupChat)) {
      // OK
    } else {
      bSupportGroupChat = false;
      PSLog.s(TAG, action + ": device not supportGroupChat " + DeviceUtil.getDeviceId() + ", early return");
      participantCallback.onError(1001, "");
    }
    return bSupportGroupChat;
  }

  /**
   * Synchronized, so concurrent callers cannot interleave their expect/update pairs on the state
   * machine.
   */
  private synchronized boolean switchState(int expect, int update) {
    if (stateMachine.switchTo(expect, update)) {
      PSLog.s(TAG, "switchTo success from " + StateMachine.stateName(expect)
          + " to " + StateMachine.stateName(update));
      return true;
    }
    PSLog.s(TAG, "switchTo fail mState " + stateMachine.getState() + " from " +
        StateMachine.stateName(expect) + " to " + StateMachine.stateName(update));
    return false;
  }

}
