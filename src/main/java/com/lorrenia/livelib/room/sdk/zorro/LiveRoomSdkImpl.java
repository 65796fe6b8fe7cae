/*
 * Implements LiveRoomSession by keeping the room and view context passed to bind and forwarding
 * start, stop and callback updates to a KaxViewerParticipant delegate. bind must run first,
 * because it stores the activity, peer info and root layout that bindDelegate and release reuse.
 * getEncoder and getBackupEncoder stop the delegate, show the mask view and return a new
 * ZorroParticipant built from the stored state. The two differ only in its final flag. release
 * swaps in a fresh delegate, sets it up again and starts it. reset, pause, resume and sendCall
 * have empty bodies.
 */
package com.lorrenia.livelib.room.sdk.zorro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.room.sdk.LiveRoomSession;
import com.lorrenia.livelib.room.sdk.LiveSessionCallback;
import com.lorrenia.livelib.room.sdk.LiveStatusListener;
import com.lorrenia.livelib.room.sdk.LiveStreamController;
import com.lorrenia.livelib.room.sdk.MediaEncoder2;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.livelib.room.sdk.publisher.KaxViewerParticipant;

public final class LiveRoomSdkImpl implements LiveRoomSession {
    private Activity activity;
    private ViewGroup rootLayout;
    private String peerInfo;
    private StreamConfig config;
    private String participantUserId;
    private long roomId;

    private LiveModel liveModel;
    /**
     * Starts as a new instance and is replaced on each release. Only the current instance receives
     * start, stop and callback calls.
     */
    private KaxViewerParticipant delegate = new KaxViewerParticipant();

    private ImageView anchorMaskView;

    private LiveStreamController.ParticipantCallback participantListener;

    /**
     * Kept so that a delegate set up later, in bind or release, gets the same callback as the
     * current one.
     */
    private LiveSessionCallback listener;

    @Override
    public void reset() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        // Shows the mask while the new delegate starts. It is null when bind received no mask view
        // or has not run.
        if (anchorMaskView != null) {
            anchorMaskView.setVisibility(View.VISIBLE);
        }

        // The new delegate is set up with the activity, peer info and layout stored by bind.
        // Before bind they are still null.
        delegate = new KaxViewerParticipant();
        bindDelegate(activity, peerInfo, rootLayout);
        start();
    }


    public final boolean bind(
        Activity activity,
        String peerInfo,
        ViewGroup rootLayout,
        StreamConfig config,
        String participantUserId,
        long roomId,
        LiveModel liveModel,
        LiveStreamController.ParticipantCallback participantListener,
        ImageView anchorMaskView
    ) {
        this.activity = activity;
        this.peerInfo = peerInfo;
        this.rootLayout = rootLayout;

        // The delegate is set up before config and the remaining fields are stored. It receives
        // whatever listener is held so far, which is null unless setCallback ran earlier.
        bindDelegate(activity, peerInfo, rootLayout);

        this.config = config;
        this.participantUserId = participantUserId;
        this.roomId = roomId;
        this.liveModel = liveModel;
        this.participantListener = participantListener;
        this.anchorMaskView = anchorMaskView;
        return true;
    }


    final private void bindDelegate(Activity activity, String peerInfo, ViewGroup rootLayout) {
        delegate.setup(activity, peerInfo, rootLayout);

        // Passes null if setCallback has not been called yet. A later setCallback updates the
        // delegate directly.
        delegate.setCallback(listener);
    }


    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }


    @Override
    public void setCallback(LiveSessionCallback callback) {
        // Stored as well as forwarded, so release can hand it to the replacement delegate.
        this.listener = callback;
        delegate.setCallback(callback);
    }


    @Override
    public void sendCall(PILiveCallModel data) {
    }


    @Override
    public MediaEncoder2 getEncoder() {

        // Stops the viewer delegate before the participant takes over. The returned object
        // receives this session as its first argument.
        delegate.stop();
        if (anchorMaskView != null) {
            anchorMaskView.setVisibility(View.VISIBLE);
        }

        // participantListener must also implement LiveStatusListener, or the cast throws
        // ClassCastException. The final true is the only difference from getBackupEncoder, which
        // passes false.
        return new ZorroParticipant(
            this,
            activity,
            rootLayout,
            config,
            participantUserId,
            roomId,
            liveModel,
            (LiveStatusListener) participantListener,
            true
        );
    }


    @Override
    public MediaEncoder2 getBackupEncoder() {
        // Same steps as getEncoder. Each call builds a new participant rather than reusing an
        // earlier one.
        delegate.stop();

        if (anchorMaskView != null) {
            anchorMaskView.setVisibility(View.VISIBLE);
        }

        return new ZorroParticipant(
            this,
            activity,
            rootLayout,
            config,
            participantUserId,
            roomId,
            liveModel,
            (LiveStatusListener) participantListener,
            false
        );
    }


    @Override
    public String getRoomId() {
        return "";
    }
}
