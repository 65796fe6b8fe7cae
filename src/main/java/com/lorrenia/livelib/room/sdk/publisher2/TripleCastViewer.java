/*
 * Switches between watching a live room and taking part in it. While watching, it drives a
 * KaxViewerParticipant built from the activity, creator peer info and root layout stored by setup.
 * getEncoder and getBackupEncoder stop that viewer, show the anchor mask and return a
 * TttParticipant that publishes with or without video. That participant hands this object back,
 * and release then rebuilds a fresh viewer and starts it again. setup must run before start,
 * release or either encoder call.
 */
package com.lorrenia.livelib.room.sdk.publisher2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.room.sdk.LiveRoomSession;
import com.lorrenia.livelib.room.sdk.LiveSessionCallback;
import com.lorrenia.livelib.room.sdk.LiveStatusListener;
import com.lorrenia.livelib.room.sdk.MediaEncoder2;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.LiveStreamController;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.livelib.room.sdk.publisher.KaxViewerParticipant;

public final class TripleCastViewer implements LiveRoomSession {
    /**
     * Replaced with a new instance on each release, because the encoder methods leave the previous
     * one stopped.
     */
    private KaxViewerParticipant kaxViewer = new KaxViewerParticipant();
    private LiveSessionCallback sessionCallback;
    private Activity activity;
    private ViewGroup rootLayout;
    private StreamConfig config;
    private String participantUserId;
    private long roomId;
    private LiveModel liveModel;
    private LiveStreamController.ParticipantCallback participantListener;
    /**
     * Kept so release can set up the replacement viewer with the same arguments as setup.
     */
    private String creatorPeerInfo;
    /**
     * May be null; it is made visible whenever watching stops or restarts.
     */
    private ImageView anchorMaskView;

    @Override
    public String getRoomId() {
        return "";
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        if (anchorMaskView != null) {
            anchorMaskView.setVisibility(View.VISIBLE);
        }
        kaxViewer = new KaxViewerParticipant();
        setupViewer(activity, creatorPeerInfo, rootLayout);
        this.start();
    }

    /**
     * Always returns true; the viewer is set up from the arguments before the remaining fields are
     * stored.
     */
    public final boolean setup(Activity activity, String creatorPeerInfo, ViewGroup rootLayout, StreamConfig mLiveConfig, String mParticipantUserId, long mRoomId, LiveModel mLiveModel, LiveStreamController.ParticipantCallback liveStreamPaticipantListener, ImageView mAnchorMaskView) {
        this.activity = activity;
        this.creatorPeerInfo = creatorPeerInfo;
        this.rootLayout = rootLayout;
        setupViewer(activity, creatorPeerInfo, rootLayout);
        config = mLiveConfig;
        participantUserId = mParticipantUserId;
        roomId = mRoomId;
        liveModel = mLiveModel;
        participantListener = liveStreamPaticipantListener;
        anchorMaskView = mAnchorMaskView;
        return true;
    }

    private void setupViewer(Activity activity, String creatorPeerInfo, ViewGroup rootLayout) {
        kaxViewer.setup(activity, creatorPeerInfo, rootLayout);
        // sessionCallback is still null if setCallback has not run yet; setCallback forwards it
        // later in that case.
        kaxViewer.setCallback(sessionCallback);
    }

    @Override
    public void start() {
        kaxViewer.start();
    }

    @Override
    public void stop() {
        kaxViewer.stop();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setCallback(LiveSessionCallback callback) {
        sessionCallback = callback;
        // Forwarded now for the current viewer; a viewer made later by release gets it through
        // setupViewer.
        kaxViewer.setCallback(callback);
    }

    @Override
    public void sendCall(PILiveCallModel call) {
    }

    @Override
    public MediaEncoder2 getEncoder() {
        // The participant returned below joins with video enabled (last argument true); the
        // listener from setup must also implement LiveStatusListener, or this cast throws
        // ClassCastException.
        kaxViewer.stop();
        if (anchorMaskView != null) {
            anchorMaskView.setVisibility(View.VISIBLE);
        }
        return new TttParticipant(this, activity, rootLayout, config, participantUserId, roomId, liveModel, (LiveStatusListener) participantListener, true);
    }

    @Override
    public MediaEncoder2 getBackupEncoder() {
        // Same hand-off as getEncoder, except the participant mutes its local video stream.
        kaxViewer.stop();
        if (anchorMaskView != null) {
            anchorMaskView.setVisibility(View.VISIBLE);
        }
        return new TttParticipant(this, activity, rootLayout, config, participantUserId, roomId, liveModel, (LiveStatusListener) participantListener, false);
    }
}
