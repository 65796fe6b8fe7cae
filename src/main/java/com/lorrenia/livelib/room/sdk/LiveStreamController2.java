/*
 * Front for two optional streaming back ends. One is a RoomPusher made by startLiveStream; the
 * other is a LiveStreamController made by startPublish. Nearly every method forwards to whichever
 * back end is non-null, so calls before either start, or after release, do nothing. The listener,
 * camera id and preview scheduler are handed over when a back end is created, so they must be set
 * first. Camera controls go straight to the preview scheduler.
 */
package com.lorrenia.livelib.room.sdk;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.ViewGroup;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.room.sdk.push.PsiStreamListener;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.controller.LiveController;
import com.lorrenia.quasato.live.video.PreviewFilterType;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder;

public class LiveStreamController2 {

    private LiveStreamController session;
    private RoomPusher streamer;
    /**
     * Read only when a back end is created; setCameraId has no effect on one that already exists.
     */
    private int cameraId = 1;
    private SMRecordingPreviewScheduler previewScheduler;
    private Activity activity;
    /**
     * Passed into both back ends at creation, so setStreamListener must run before startLiveStream
     * or startPublish.
     */
    private StreamControlListener streamListener;

    public LiveStreamController2(SMRecordingPreviewScheduler scheduler) {
        previewScheduler = scheduler;
        Log.w("SMLiveStreamController", "SMLiveStreamController()");
    }

    public void startLiveStream(Activity act, LiveModel initialData, long roomId, ViewGroup layout,
                                PsiStreamListener listener, RoomPusher.AccompanyListener accompanyCallback) {
        activity = act;
        streamer = new RoomPusher(act, roomId);
        streamer.initRoom(initialData, layout, cameraId, listener, streamListener, previewScheduler);
        streamer.setAccompanyCallback(accompanyCallback);
    }

    public boolean startPublish(Activity act, LiveModel initialData, long roomId, String cdnEndpoint,
                                ViewGroup previewContainer, PsiStreamListener listener, int width, int height, int audioBitrate) {
        activity = act;
        session = new LiveStreamController(act, roomId);
        // Returns setupRoom's result; the session field is assigned even if that result is false.
        return session.setupRoom(initialData, cdnEndpoint, previewContainer, cameraId, listener, width, height, audioBitrate, streamListener);
    }

    /**
     * Stops the streamer and only the session's viewer.
     */
    public void suspend() {
        if (streamer != null) streamer.onStop();
        if (session != null) session.stopViewer();
    }

    public void setStreamListener(StreamControlListener listener) {
        streamListener = listener;
    }

    /**
     * Despite the name, asks the streamer to restart its push.
     */
    public void pauseStream() {
        if (streamer != null) streamer.restartPush();
    }

    /**
     * Session role changes: this one moves to participant, pausePublish moves to push participant,
     * and stopParticipant moves back to viewer.
     */
    public void resumePublish() {
        if (session != null) session.changeToParticipant();
    }

    /**
     * Stops only the accompaniment track, not the stream.
     */
    public void stopStreaming() {
        if (streamer != null) streamer.stopAccompany();
    }

    public void switchCamera() {
        if (previewScheduler != null) previewScheduler.switchCameraFacing();
        // After the camera facing flips, the streamer's pusher is resumed.
        if (streamer != null) streamer.resumePusher();
    }

    public void toggleCameraLamp() {
        if (previewScheduler != null) previewScheduler.switchCameraLamp();
    }

    /**
     * Restarts the streamer's pusher rather than ending it.
     */
    public void stopLive() {
        if (streamer != null) streamer.restartPusher();
    }

    public void toggleMirror() {
        if (previewScheduler != null) previewScheduler.switchMirrorMode();
    }

    public void setBeautyEnabled(boolean enabled) {
        // Also needs the activity, which is set only by the two start methods and cleared by
        // release.
        if (previewScheduler == null || activity == null) return;
        AssetManager assets = activity.getAssets();
        if (assets == null) return;
        // Enabled selects PREVIEW_ORIGIN and disabled selects PREVIEW_NONE.
        previewScheduler.switchPreviewFilter(assets, enabled ? PreviewFilterType.PREVIEW_ORIGIN : PreviewFilterType.PREVIEW_NONE);
    }

    public void pausePublish() {
        if (session != null) session.changeToPushParticipant();
    }

    public void resumeLive() {
        Log.i("SMLiveStreamController", "onResume ");
        if (streamer != null) streamer.onResume();
        if (session != null) session.resumeViewer();
    }

    public void suspendLive() {
        Log.i("SMLiveStreamController", "onPause");
        if (streamer != null) streamer.onPause();
        // On the session, this clears disposables rather than pausing its viewer.
        if (session != null) session.clearDisposables();
    }

    public void endLive() {
        if (session != null) session.stopPusher();
        if (streamer != null) streamer.suspendPusher();
    }

    public void updateRoom(LiveModel liveModel, String creatorPeerInfo) {
        if (session != null) session.reloadRoom(liveModel, creatorPeerInfo);
    }

    public void addRoomUser(long roomId, String serverUrl) {
        if (streamer != null) streamer.subscribeUser(roomId, serverUrl);
    }

    public void removeRoomUser(long roomId, String serverUrl) {
        if (streamer != null) streamer.unsubscribeUser(roomId, serverUrl);
    }

    /**
     * When both back ends exist, the same model goes to both.
     */
    public void dispatchCallModel(PILiveCallModel model) {
        if (streamer != null && streamer.getCurrentPusher() != null) {
            streamer.getCurrentPusher().sendCallModel(model);
        }
        if (session != null && session.getViewer() != null) {
            session.getViewer().sendCall(model);
        }
    }

    public void endCallSession() {
        if (session != null) session.prepareLiveEnd();
    }

    public void stopParticipant() {
        if (session != null) session.changeToViewer();
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    public void handleCallModel(PILiveCallModel model) {
    }

    /**
     * Reads only the streamer's pusher and never returns null; without a pusher it returns
     * all-zero stats.
     */
    public LiveStreamer.StreamStats getStreamStats() {
        LiveStreamer.StreamStats stats;
        if (streamer != null && streamer.getCurrentPusher() != null) {
            stats = streamer.getCurrentPusher().getStats();
            Log.i("SMLiveStreamController", stats.toString());
        } else {
            stats = new LiveStreamer.StreamStats();
        }
        return stats;
    }

    /**
     * Pauses the accompaniment; stopRecording resumes it.
     */
    public void startRecording() {
        if (streamer != null) streamer.pauseAccompany();
    }

    public void sendCallModel(PILiveCallModel model) {
        // Unlike dispatchCallModel, this reaches only the session, through onPiLiveCall.
        if (session != null) session.onPiLiveCall(model);
    }

    public void stopRecording() {
        if (streamer != null) streamer.resumeAccompany();
    }

    public void playAudioFile(String filePath) {
        if (streamer != null) streamer.setMusicFile(filePath);
    }

    public void applyAudioEffect(EffectType type) {
        if (streamer != null) streamer.setEffect(type);
    }

    public void setPhoneCallBlocked(boolean enabled) {
        // Applies only through a controller; there is no fallback to the back ends.
        LiveController controller = getActiveController();
        if (controller != null) controller.setBlockedByPhone(enabled);

    }

    public void setAudioEffectLevel(int singer, int level) {
        if (streamer != null) streamer.setPresentEffect(singer, level);
    }

    public void setHeadphoneMode(boolean enable) {
        // A controller takes precedence; without one, both back ends get the setting directly.
        LiveController controller = getActiveController();
        if (controller != null) controller.setMonitor(enable);
        else {
            if (streamer != null) streamer.setEarbackEnabled(enable);
            if (session != null) session.setConnected(enable);
        }
    }

    public void setHeadphonePlugged(boolean isPlugHeadphone) {
        LiveController controller = getActiveController();
        if (controller != null) controller.setHeadphoneState(isPlugHeadphone);
        else {
            // The plug state is passed to setMuted as is, so plugging headphones passes true.
            if (streamer != null) streamer.setMuted(isPlugHeadphone);
            if (session != null) session.setMuted(isPlugHeadphone);
        }
        // Runs whether or not a controller handled the change.
        if (streamer != null) streamer.onReset();
    }

    public long getDurationMs() {
        if (streamer != null) {
            // Reports the accompaniment position, and 0 when there is no streamer.
            return streamer.getAccompanyPosition();
        }
        return 0L;
    }

    public void resetStreamState() {
        // Flips the camera on the streamer.
        if (streamer != null) streamer.flipCamera();
    }

    public boolean startInstrumental(String path, String name) {
        if (streamer != null) return streamer.startAccompany(path, name);
        return false;
    }

    public void setPreviewScheduler(SMRecordingPreviewScheduler scheduler) {
        previewScheduler = scheduler;
        // Updates the camera-control scheduler and the session; the streamer keeps the scheduler
        // it received in initRoom.
        if (session != null) session.updatePreviewScheduler(previewScheduler);
    }

    public void restartPreview() {
        // Releases the streamer's previous pusher.
        if (streamer != null) streamer.releasePreviousPusher();
    }

    private LiveController getActiveController() {
        // A non-null streamer wins even if its controller is null, and then the session is not
        // consulted.
        return streamer != null ? streamer.getCurrentController() :
                session != null ? session.getCurrentController() : null;
    }

    public void setAccompanyCallback(LiveRoomSdk accompanyCallback) {
        if (streamer != null) streamer.setRoomEventListener(accompanyCallback);
    }

    public MediaCodecSurfaceEncoder.VideoFrameEncodeCallback getFrameEncodeCallback() {
        // Both back ends serve as the frame-encode callback; the streamer is preferred.
        return streamer != null ? streamer : session != null ? session : null;
    }

    public void setUserId(long userId) {
        // setUserId mutes that user, and removeUser unmutes them.
        if (streamer != null) streamer.muteUser(userId);
    }

    public void setLiveModel(LiveModel model) {
        // Switches the streamer's pusher to the given model.
        if (streamer != null) streamer.switchPusher(model);
    }

    public void removeUser(long uid) {
        if (streamer != null) streamer.unmuteUser(uid);
    }

    /**
     * Releases both back ends and nulls them, so a new start call is needed before further
     * forwarding takes effect.
     */
    public void release() {
        if (streamer != null) {
            streamer.release();
            streamer = null;
        }
        if (session != null) {
            session.release();
            session = null;
        }
        activity = null;
    }
}
