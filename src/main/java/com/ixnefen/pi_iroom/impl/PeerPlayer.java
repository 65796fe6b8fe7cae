/*
 * Plays one remote peer's stream in an IjkVideoView. The class creates the view, configures it and
 * places it in a DragLayout at the position of a UserWindow. The constructor does all the setup:
 * optional empty audio and video callbacks, the stream mode and psdemux binding, layout, player
 * options and the URL. After that, startPlay, init, stopReconnect and checkFrameReceived drive the
 * view. Rendering-start and audio-start events are forwarded to the IjkPlayerCallback with the
 * current PlayTarget. stopPlay releases the view and nulls it, and the methods that touch the view
 * then skip it.
 */
package com.ixnefen.pi_iroom.impl;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.powerinfo.misc.EmptyHijkAVCallback;
import cn.com.powerinfo.player.HijkFFFeatures;
import cn.com.powerinfo.player.HijkFFOptions;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.Player2;
import com.ixnefen.pi_iroom.api.Player2.IjkPlayerCallback;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.utils.ActionCallback;
import com.ixnefen.pi_iroom.utils.ConfigUtils;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindow;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

public class PeerPlayer implements Player2, IMediaPlayer.OnInfo2Listener, IjkVideoView.IjkVideoViewListener {

    private final Logger logger;
    private final PIiRoomShared.Config config;
    private final MainExecutor scheduler;
    private final DragLayout container;

    private PlayTarget target;
    private final IjkPlayerCallback listener;

    private IjkVideoView videoView;

    public PeerPlayer(Logger logger, PIiRoomShared.Config config, MainExecutor scheduler, DragLayout container, long psDemuxId, PlayTarget playTarget, UserWindow window,
                      int needNVCallback, Object arc, IjkPlayerCallback controller) {
        this.logger = logger;
        this.config = config;
        this.scheduler = scheduler;
        this.container = container;
        this.target = playTarget;
        this.listener = controller;
        videoView = new IjkVideoView(container.getContext());

        EmptyHijkAVCallback emptyHijkAVCallback = new EmptyHijkAVCallback();
        // needNVCallback chooses which empty callbacks to attach. 3 attaches both video and audio,
        // 2 video only, 1 audio only, and any other value attaches none.
        switch (needNVCallback) {
            case 3:
                videoView.setRemoteVideoCallback(emptyHijkAVCallback);
                videoView.setRemoteAudioCallback(emptyHijkAVCallback);
                break;
            case 2:
                videoView.setRemoteVideoCallback(emptyHijkAVCallback);
                break;
            case 1:
                videoView.setRemoteAudioCallback(emptyHijkAVCallback);
                break;
            default:
                break;
        }

        // The pzbc info always uses the first URL and the first pzb_data entry, whatever the
        // stream mode.
        IjkMediaPlayer.psglobal_pzbcinfo(this.target.getUrl().get(0), ConfigUtils.nullToEmpty(this.target.getPzb_data().get(0)));
        int playMode = this.target.getPlay_stream_mode();
        // The lists are indexed by mode minus one. Mode 2 reads pzb_data[1] here and url[1]
        // through currentUrl. In mode 5 this entry is used below as the HTTP host instead of going
        // to psInitMode.
        String httpHost = this.target.getPzb_data().get(playMode - 1);
        if (playMode != 5) {
            videoView.psInitMode(playTarget.getPlay_stream_mode(), ConfigUtils.nullToEmpty(this.target.getPzb_data().get(playTarget.getPlay_stream_mode() - 1)));
        }
        logger.severe("PeerPlayer", "setPsdemux " + this.target.getSlot() + " " + psDemuxId);
        videoView.setPsdemux(playTarget.getSlot(), psDemuxId);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(window.getWidth(), window.getHeight());
        params.topMargin = window.getTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginStart(window.getLeft());
        } else {
            params.leftMargin = window.getLeft();
        }


        // Looks for a view already tagged with this window. For example, if that view is child 2,
        // addView puts the new view at index 2 and moves the old one to 3, so the old one stays
        // drawn over it until it is removed. With no match, -1 adds the new view at the end.
        int preViewIndex = -1;
        for (int i = 0; i < container.getChildCount(); i++) {
            View preview = container.getChildAt(i);
            if (preview.getTag() == window) {
                preViewIndex = i;
                break;
            }
        }

        this.container.addView(videoView, preViewIndex);
        videoView.setLayoutParams(params);
        // The tag lets a later PeerPlayer for the same window find this view through the loop
        // above.
        videoView.setTag(window);
        videoView.setParams(1);

        // Options, path and listeners are set only when a URL exists. Without one, the view is
        // placed in the layout but never given a path.
        String url = currentUrl();
        if (url != null) {
            videoView.setAudioFocusMode(0);

            // Only mode 5 uses an HTTP host, and only when that pzb_data entry is non-empty.
            if (playMode == 5 && !TextUtils.isEmpty(httpHost)) {
                logger.severe("PeerPlayer", "setHttpHost " + httpHost);
                videoView.setHttpHost(httpHost);
            }
            HijkFFOptions ffOptions = HijkFFOptions.defaultOption();
            // Speaker and volume detection follows the shared config and is set explicitly either
            // way.
            if (config.enableDetectSpeakerAndVolume()) {
                ffOptions.enableFeature(HijkFFFeatures.HIJKMP_FID_PS_MSC_DETECT_SPEAKER_AND_VOLUME);
            }else {
                ffOptions.disableFeature(HijkFFFeatures.HIJKMP_FID_PS_MSC_DETECT_SPEAKER_AND_VOLUME);
            }
            // The link's extra parameters reach the player as the option ps_arrc_param, and only
            // when they are non-empty.
            if (!TextUtils.isEmpty(playTarget.getLink_extra_params())) {
                ffOptions.setPlayerOption("ps_arrc_param", playTarget.getLink_extra_params());
            }
            videoView.setFFOptions(ffOptions);
            logger.severe("PeerPlayer", "setVideoPath " + url);
            videoView.setVideoPath(url);
            videoView.addIjkVideoViewListener(this);
            videoView.addInfo2Listener(this);
        }
    }

    @Override
    public boolean onInfo(int what, int arg1, int arg2, Object obj) {
        return false;
    }

    @Override
    public void onIAEvent(String content) {
        listener.onIAEvent(target, content);
    }

    @Override
    public void onBitRateChanged(String br) {

    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public synchronized void onIJKNeedRetry(int errCode) {
        listener.onIJKNeedRetry(errCode);
    }


    /**
     * Reads target under the object lock; mode 1 gives url[0].
     */
    private synchronized String currentUrl() {
        return target.getUrl().get(target.getPlay_stream_mode() - 1);
    }

    @Override
    public void onAudioRenderingStart() {
        logger.severe("PeerPlayer", "onAudioRenderingStart " + target.getRid() + " " + target.getFrom_uid());
        listener.onReceiveAudioSuccess(target);
        // Volume-change callbacks are switched on only after audio starts rendering, and only
        // while the view still exists.
        if (videoView != null) {
            videoView.psSwitchVolumeChangeCallback(true, (short) 0x100);
        }
    }


    @Override
    public void onViewChangeEnd(Integer integer) {

    }

    @Override
    public void onRenderingStart() {
        logger.severe("PeerPlayer", "onRenderingStart " + target.getRid() + " " + target.getFrom_uid());
        listener.onReceiveVideoSuccess(target);
    }

    @Override
    public void onIjkplayerCompleted() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void startPlay() {
        logger.severe("PeerPlayer", "startPlay");
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public synchronized void init() {
        logger.severe("PeerPlayer", "restart player " + currentUrl());
        // onPrepared is reported before the view is touched, and it is reported even when the view
        // has already been released.
        listener.onPrepared();
        if (videoView != null) {
            // Cycles the view through suspend and resume before starting it again.
            videoView.suspend();
            videoView.resume();
            videoView.start();
        }
    }

    @Override
    public synchronized void stopReconnect() {
        if (videoView != null) {
            // Clears the background flag that checkFrameReceived sets, then resumes playback.
            videoView.setBackground(0);
            videoView.start();
        }
    }

    @Override
    public synchronized void checkFrameReceived() {
        if (videoView != null) {
            // Ends any recording first, then flags the view as background and pauses it;
            // stopReconnect reverses the flag and the pause.
            stopRecord();
            videoView.setBackground(1);
            videoView.pause();
        }
    }

    @Override
    public void reconnect(boolean force) {
        // A call without force does nothing.
        if (videoView != null && force) {
            videoView.psReconnect(1);
        }
    }

    @Override
    public void stopPlay(ActionCallback callback) {
        logger.severe("PeerPlayer", "stopPlay " + target);
        if (videoView != null) {
            videoView.stopPlayback();
            // Removes the view only if it is still a direct child of this container.
            if (container.equals(videoView.getParent())) {
                container.removeView(videoView);
            }
            videoView = null;
        }
        // The callback runs in every case, including when the view was already gone.
        callback.call();
    }

    @Override
    public void toggleMute(boolean mute) {
        if (videoView != null) {
            videoView.psAudioMute(mute ? 1 : 0);
        }
    }

    public synchronized void stopRecord() {

        if (videoView != null) {
            videoView.record(0, "", 0, 0, 0);
        }
    }

    @Override
    public void updatePlayTarget(PlayTarget target) {
        // The target is replaced even when the view is gone, so later logs and callbacks carry the
        // new target.
        this.target = target;
        if (videoView != null) {
            int streamMode = this.target.getPlay_stream_mode();
            // Uses the same mode-minus-one indexing as currentUrl; the setPSMode result is only
            // logged.
            String url = this.target.getUrl().get(this.target.getPlay_stream_mode() - 1);
            logger.severe("PeerPlayer", "setPSMode " + streamMode + " " + url);
            int result = videoView.setPSMode(streamMode, url);
            logger.severe("PeerPlayer", "setPSMode result " + result);
        } else {
            logger.error("PeerPlayer", "updatePlayTarget player is null");
        }
    }

    public synchronized IjkVideoView getVideoView() {
        return videoView;
    }
}
