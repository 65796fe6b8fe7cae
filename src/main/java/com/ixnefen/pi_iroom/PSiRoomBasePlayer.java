/*
 * Plays one iRoom peer's stream in an IjkVideoView that sits in the window UserWindowManager
 * assigns to the peer's uid, and chooses the link or encrypted URL and play mode from linkMode.
 * The constructor builds and attaches the view while it is still hidden. startPlay shows and
 * starts the view, and stopPlay stops it and releases the window; both move to the main thread
 * when called from another thread. IjkVideoView listener callbacks set the buffering flag and
 * warningCount, which checkWarningLimit turns into a timeout verdict, and the first rendering
 * start is reported once through PlayerCallback. After stopPlay the view reference is null, so
 * later calls return defaults or log errors.
 */
package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowManager;
import com.ixnefen.transcoder.PSLog;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

/**
 * base class of iRoom players
 */
public class PSiRoomBasePlayer implements IjkVideoView.IjkVideoViewListener {

    protected final String creatorUid;
    protected final PeerInfo peerInfo; // 参与者/被回放者信息
    /**
     * Changed only by changeRole, and only when the view accepts the new mode.
     */
    protected volatile boolean linkMode; // 连麦模式

    private int buffering = 0; // 卡顿状态，0 正常，1 卡顿
    private int warningCount = 0; // 卡顿计数

    protected final Activity activity;
    protected final DragLayout mediaLayout; // iRoom 窗口
    protected final PlayerCallback playerCallback; // 播放器回调
    private final UserWindowManager userWindowManager; // 用户窗口管理者
    private IjkVideoView ijkVideoView; // 播放器控件

    /**
     * Nothing in the shown code resets it, so onReceiveSuccess fires at most once per player
     * instance.
     */
    private boolean renderStarted = false; // 本次正常传输视频有没有开始

    interface PlayerCallback {
        /**
         * 通知iRoom，对应peer首次renderStarted
         *
         * @param peerInfo 对应peer信息
         */
        void onReceiveSuccess(PeerInfo peerInfo);
    }

    /**
     * @param creatorUid     会议发起者uid
     * @param psdemux        processed data
     * @param peerInfo       iRoom 参与者信息
     * @param linkMode       先拉取连麦流还是加密流
     * @param callback       iRoom 回调
     * @param userWindowManager layout manager
     */
    PSiRoomBasePlayer(String creatorUid,
                      long psdemux,
                      PeerInfo peerInfo,
                      boolean linkMode,
                      Activity activity,
                      DragLayout mediaLayout,
                      PlayerCallback callback,
                      UserWindowManager userWindowManager) {
        this.creatorUid = creatorUid;
        this.peerInfo = peerInfo;
        this.linkMode = linkMode;
        this.activity = activity;
        this.mediaLayout = mediaLayout;
        playerCallback = callback;
        this.userWindowManager = userWindowManager;
        PSLog.s("PSiRoomBasePlayer", "new PSiRoomBasePlayer " + getUrl(linkMode));
        ijkVideoView = new IjkVideoView(this.activity);
        ijkVideoView.psInitMode(getPlayMode(linkMode), "");
        // 请求一个新窗口
        final UserWindow window = this.userWindowManager.requestWindow(peerInfo.getUid(), false);
        // The view takes the window's size and is placed through its top and start margins inside
        // mediaLayout; setMarginStart needs API 17, so older devices set leftMargin instead.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(window.getWidth(), window.getHeight());
        lps.topMargin = window.getTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lps.setMarginStart(window.getLeft());
        } else {
            lps.leftMargin = window.getLeft();
        }
        mediaLayout.addView(ijkVideoView);
        ijkVideoView.setLayoutParams(lps);
        ijkVideoView.setTag(window);
        // The psdemux handle is passed only to non-creator peers and only when it is non-zero; the
        // creator's player keeps the view's own handle, which getPsdemux reads back.
        if (!TextUtils.equals(peerInfo.getUid(), creatorUid) && psdemux != 0) {
            // not the creator's window: hand the psdemux over with the peer's link id
            int linkId = parseLinkId(peerInfo);
            PSLog.s("PSiRoomBasePlayer", "setPsdemux " + linkId + " " + psdemux);
            ijkVideoView.setPsdemux(linkId, psdemux);
        }
        ijkVideoView.setParams(1);
        ijkVideoView.setVideoPath(getUrl(linkMode));
        // Registering this instance sends rendering, buffering and completion events into the
        // fields below.
        ijkVideoView.addIjkVideoViewListener(this);

        // hidden until playback starts
        ijkVideoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the number that follows "mlinks" in the encrypted URL, cut at the next '/' and then
     * at the first '_'. For a URL containing "mlinks12_3/" the slice is "12_3" and the result is
     * 12. A URL without "mlinks", or without a '/' after it, throws
     * StringIndexOutOfBoundsException, and a non-numeric prefix throws NumberFormatException.
     */
    static int parseLinkId(PeerInfo info) {
        String s = info.getEncUrl();
        final int mlinksIdx = s.indexOf("mlinks");
        s = s.substring(mlinksIdx);
        String sub = s.substring("mlinks".length(), s.indexOf('/'));
        return Integer.parseInt(sub.split("_")[0]);
    }

    /**
     * Meant for the creator's player; on a participant it only logs an error and still returns.
     * Returns 0 once stopPlay has cleared the view.
     */
    long getPsdemux() {
        if (!TextUtils.equals(peerInfo.getUid(), creatorUid)) {
            PSLog.e("PSiRoomBasePlayer", "call getPsdmux on participant");
        }
        return ijkVideoView != null ? ijkVideoView.getPsdemux() : 0;
    }

    /**
     * linkMode changes only when setPSMode returns 0. A failed switch leaves the old URL and mode
     * in place, and a later call with the same argument tries again.
     */
    void changeRole(boolean link) {
        PSLog.s("PSiRoomBasePlayer", "changeRole " + link + " " + peerInfo);
        if (link == linkMode) {
            PSLog.s("PSiRoomBasePlayer", "changeRole for the same role: " + linkMode);
        } else {
            if (ijkVideoView.setPSMode(getPlayMode(link), getUrl(link)) == 0) {
                linkMode = link;
            }
        }
    }

    void startPlay() {
        PSLog.s("PSiRoomBasePlayer", "startPlay");
        // View work must run on the main thread, so calls from other threads are posted through
        // the activity.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doStartPlay();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doStartPlay();
                }
            });
        }
    }

    private void doStartPlay() {
        PSLog.s("PSiRoomBasePlayer", "doStartPlay");
        // Treating startup as a stall makes checkWarningLimit count warnings until the first
        // onRenderingStart or onBufferingEnd.
        buffering = 1; // 开始播放视为卡顿，等待 onRenderingStart
        ijkVideoView.setVisibility(View.VISIBLE);
        ijkVideoView.start();
    }

    // 注意: warningCount 只用在苟且的上层逻辑里面，比如 PSiRoomCreator.checkState 中
    protected boolean checkWarningLimit() {
        if (buffering == 1) {
            if (++warningCount > PSiRoom.receiveFailTimeout) {
                return false;
            }
        }
        Log.d("PSiRoomBasePlayer", "WarningTimeCount " + warningCount);
        return true;
    }

    void stopPlay() {
        PSLog.s("PSiRoomBasePlayer", "stopPlay");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doStopPlay();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doStopPlay();
                }
            });
        }
    }

    /**
     * Stops playback and returns the peer's window to the manager. The view is removed only if
     * mediaLayout is still its parent, and nulling the field makes repeated calls no-ops.
     */
    private void doStopPlay() {
        PSLog.s("PSiRoomBasePlayer", "doStopPlay");
        if (null != ijkVideoView) {
            ijkVideoView.stopPlayback();
            userWindowManager.releaseWindow(peerInfo.getUid());
            if (mediaLayout.equals(ijkVideoView.getParent())) {
                mediaLayout.removeView(ijkVideoView);
            }
            ijkVideoView = null;
        }
    }

    /**
     * Works only before stopPlay; afterwards the listener is logged and dropped.
     */
    void addIjkListener(IjkVideoView.IjkVideoViewListener listener) {
        if (ijkVideoView != null) {
            ijkVideoView.addIjkVideoViewListener(listener);
        } else {
            PSLog.e("PSiRoomBasePlayer", "registerIjkVideoViewListener when IjkVideoView is null");
        }
    }

    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }

    // IjkVideoViewListener 回调 ------------------------------------------------------------------

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onIAEvent(String event) {
    }

    @Override
    public void onIJKNeedRetry(int notUsed) {
    }

    @Override
    public void onRenderingStart() {
        // Any rendering start ends the stall and clears the warning count.
        buffering = 0;
        warningCount = 0;
        if (!renderStarted) {
            renderStarted = true;
            playerCallback.onReceiveSuccess(peerInfo);
        }
    }

    @Override
    public void onAudioRenderingStart() {
        // Audio rendering counts as a rendering start too, so a peer without video still reaches
        // onReceiveSuccess.
        onRenderingStart();
    }

    @Override
    public void onBufferingStart() {
        // Starts the stall that checkWarningLimit counts.
        buffering = 1;
    }

    @Override
    public void onBufferingEnd() {
        buffering = 0;
        warningCount = 0;
    }

    @Override
    public void onViewChangeEnd(Integer notUsed) {
    }

    /**
     * Set by onIjkplayerCompleted and cleared by restartPlay; owners poll it to choose between
     * restarting and resuming the player.
     */
    private volatile boolean playbackCompleted;

    public boolean isPlaybackCompleted() {
        return playbackCompleted;
    }

    @Override
    public void onIjkplayerCompleted() {
        PSLog.e("PSiRoomBasePlayer", "onIjkplayerCompleted " + getUrl(linkMode));
        playbackCompleted = true;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onBitRateChanged(String br) {
    }

    // helper --------------------------------------------------------------------------------------

    private String getUrl(boolean link) {
        return link ? peerInfo.getLinkUrl() : peerInfo.getEncUrl();
    }

    // 2: link stream, 1: encrypted stream
    private int getPlayMode(boolean linkMode) {
        return linkMode ? 2 : 1;
    }

    public long getExtraTs() {
        // Returns -1 once stopPlay has cleared the view.
        return ijkVideoView == null ? -1 : ijkVideoView.getExtraTs();
    }

    public void restartPlay() {
        // Cleared before the restart is posted, so a poll made right after this call no longer
        // sees the completion.
        playbackCompleted = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doRestart();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRestart();
                }
            });
        }
    }

    private void doRestart() {
        PSLog.s("PSiRoomBasePlayer", "restart player " + getUrl(linkMode));
        if (ijkVideoView == null) {
            PSLog.e("PSiRoomBasePlayer", "restart when IjkVideoView is null");
            return;
        }
        // Calling suspend and then resume on the same view makes it reopen its current video path.
        ijkVideoView.suspend();
        ijkVideoView.resume();
    }
}
