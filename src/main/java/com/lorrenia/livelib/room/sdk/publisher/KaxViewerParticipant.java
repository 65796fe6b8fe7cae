/*
 * Plays a remote live stream for a viewer. setup puts a single player view into the stage's frame
 * at alpha 0, and start opens streamUrl after restoring the stream hosts cached for the current
 * account. KaxPlayerListener turns player callbacks into session callback calls. It reveals the
 * view and drops other children on the first frame, and on completion or error it reopens the same
 * URL three seconds later. Buffering passes through BufferingDelayNotifier so that stalls under
 * one second go unreported. setup must run before start and stop, because only setup assigns
 * playerView and videoContainer.
 */
package com.lorrenia.livelib.room.sdk.publisher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.sdk.KaxLoader;
import com.lorrenia.livelib.room.sdk.LiveRoomSession;
import com.lorrenia.livelib.room.sdk.LiveSessionCallback;
import com.lorrenia.livelib.room.sdk.MediaEncoder2;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.quasato.user.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.stari.net.StreamSettings;
import sdk.stari.player.PlayerCallbacks;
import sdk.stari.player.PlayerVersion;

public class KaxViewerParticipant implements LiveRoomSession {

    /**
     * Runs on the enclosing instance's fields; createVideoView attaches one to the player view it
     * builds.
     */
    class KaxPlayerListener implements PlayerCallbacks.Listener {
        //hack,ignore all left player events
        boolean ignoreEvents = false;

        /**
         * The stall is reported first. With a notifier it counts as buffering start, so the
         * session hears onError only if recovery takes over a second; without one it is onError at
         * once. Nothing is reported if no callback is set, but the restart still happens.
         */
        private void restartPlayer() {
            Log.i("KaxViewer", "restart player...");
            ignoreEvents = true;
            if (viewerListener != null) {
                if (bufferingNotifier != null) {
                    bufferingNotifier.onBufferingStart();
                } else {
                    viewerListener.onError();
                }
            }
            // After stop, playerView is null, so no restart is posted for a torn-down viewer.
            if (playerView != null) {
                playerView.stopPlayback();
                // The task reads playerView when it runs; stop removes all handler callbacks, so a
                // restart pending at stop never runs.
                handler.postDelayed(() -> {
                    ignoreEvents = false;
                    playerView.setVideoURI(Uri.parse(streamUrl));
                    playerView.start();
                }, 3000);
            }
        }

        /**
         * Keeps only renderedView in the container; since onFirstFrame sets renderedView to
         * playerView first, any other child left from earlier is removed.
         */
        protected void removeStaleViews(){
            Log.d("KaxViewer","removeOldVideoView in...");
            List<View> views = new ArrayList<>();
            int count = videoContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = videoContainer.getChildAt(i);
                if (v != renderedView) {
                    views.add(v);
                }
            }
            // Removal happens in a second loop because removing inside the index loop would shift
            // later children down and skip some.
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                videoContainer.removeView(v);
                Log.d("KaxViewer","removeOldVideoView view: " + v);
            }
            Log.d("KaxViewer","removeOldVideoView out...");
        }

        /**
         * Any first frame makes the view visible, since it was created at alpha 0. Only video
         * first frames drive the start and buffering reports.
         */
        @Override
        public void onFirstFrame(boolean video) {
            if (ignoreEvents) {
                return;
            }
            Log.i("KaxViewer", "onRenderingStart");
            renderedView = playerView;
            if(playerView != null){
                playerView.setAlpha(1.f);
            }
            if (viewerListener != null) {
                if(video) {
                    // The first video frame of the session sends onStop (the listener's video
                    // start) once and persists the stream hosts. Later starts, which follow a
                    // restart, are reported as the end of buffering.
                    if(awaitingFirstFrame){
                        awaitingFirstFrame = false;
                        // From IDLE, onBufferingEnd would only log a warning, so it is called only
                        // when a start is pending or already notified, for example a restart or
                        // stall that began before the first frame.
                        if(bufferingNotifier != null && bufferingNotifier.state != bufferingNotifier.STATE_IDLE){
                            bufferingNotifier.onBufferingEnd();
                        }
                        viewerListener.onStop();
                        // awaitingFirstFrame is never set back, so hosts are saved once per
                        // instance, after the stream has produced video.
                        KaxHostCache.saveCacheHost();
                    }else{
                        // Without a notifier, recovery goes straight to onReset, pairing with the
                        // immediate onError sent when the stall began.
                        if(bufferingNotifier == null){
                            viewerListener.onReset();
                        }else {
                            bufferingNotifier.onBufferingEnd();
                        }
                    }
                }
            }
            removeStaleViews();
        }

        /**
         * Completion is handled exactly like an error: the same URL is reopened after the delay.
         */
        @Override
        public void onCompletion() {
            if (ignoreEvents) {
                return;
            }
            Log.i("KaxViewer", "onIjkplayerCompleted");
            restartPlayer();
        }

        @Override
        public void onError(int frameworkError, int implError) {
            if (ignoreEvents) {
                return;
            }
            Log.i("KaxViewer", "onIJKError,"+frameworkError+","+implError);
            restartPlayer();
        }

        @Override
        public void onBufferingUpdate(int ms) {
            if (ignoreEvents) {
                return;
            }
        }

        /**
         * Buffering start and end route the same way as restartPlayer and onFirstFrame: through
         * the notifier when present, otherwise directly as onError and onReset.
         */
        @Override
        public void onBufferingStart() {
            if (ignoreEvents) {
                return;
            }
            Log.i("KaxViewer", "onBufferingStart");
            if(viewerListener != null){
                if(bufferingNotifier != null){
                    bufferingNotifier.onBufferingStart();
                }else {
                    viewerListener.onError();
                }
            }
        }

        @Override
        public void onBufferingEnd() {
            if (ignoreEvents) {
                return;
            }
            Log.i("KaxViewer", "onBufferingEnd");
            if(viewerListener != null){
                if(bufferingNotifier != null){
                    bufferingNotifier.onBufferingEnd();
                }else{
                    viewerListener.onReset();
                }
            }
        }

        @Override
        public void onSourceChanged(String newStreamUrl) {
        }
    }

    /**
     * Debounces buffering by one second. Start moves IDLE to DELAYED and posts itself, the post
     * moves DELAYED to NOTIFIED and sends onError, and end returns to IDLE, sending onReset only
     * from NOTIFIED. Example: a stall from 0 to 600 ms removes the post and reports nothing; one
     * from 0 to 1500 ms sends onError at 1000 ms and onReset at 1500 ms.
     */
    class BufferingDelayNotifier implements Runnable {

        final int STATE_IDLE = -1;
        final int STATE_DELAYED = 0;
        final int STATE_NOTIFIED = 1;

        /**
         * Calls arriving in an unexpected state are logged and dropped, so repeated starts never
         * stack posts and repeated ends never send a second onReset.
         */
        protected int state = STATE_IDLE;

        void onBufferingStart(){
            if(state != STATE_IDLE){
                Log.w("KaxViewer","buffering delay notify,notifyBufferingStart,state wrong?!,state:"+state);
                return;
            }
            Log.d("KaxViewer","buffering delay notify,notifyBufferingStart,do delay");
            state = STATE_DELAYED;
            handler.postDelayed(this,1000);
        }

        void onBufferingEnd(){
            if(state == STATE_DELAYED){
                Log.d("KaxViewer","buffering delay notify,notifyBufferingEnd,skip");
                handler.removeCallbacks(this);
                state = STATE_IDLE;
                return;
            }
            if(state != STATE_NOTIFIED){
                Log.w("KaxViewer","notifyBufferingEnd,delya,state wrong?!,state:"+state);
                return;
            }
            state = STATE_IDLE;
            Log.d("KaxViewer","buffering delay notify,notifyBufferingEnd,do notify end");
            if(viewerListener != null) {
                viewerListener.onReset();
            }
        }

        /**
         * Removes a pending post but leaves state unchanged; stop drops the notifier right after
         * this.
         */
        void cancel(){
            if(handler != null) {
                handler.removeCallbacks(this);
            }
        }

        public void run() {
            // With no session callback, state stays DELAYED, so a later end still resolves it
            // silently back to IDLE.
            if(viewerListener != null){
                if(state == STATE_DELAYED){
                    Log.d("KaxViewer","buffering delay notify,delay runable,do notify buffering start");
                    state = STATE_NOTIFIED;
                    viewerListener.onError();
                }else{
                    Log.w("KaxViewer","buffering delay notify,delay runable,state wrong?!,state:"+state);
                }
            }
        }
    }

    /**
     * Persists the stream host map for the current account in the account preferences under
     * KEY_KAX_STREAM_HOST. saveCacheHost writes it after a stream plays, and loadCacheHost hands
     * it back to StreamSettings before the next start. Its static fields are shared by every
     * viewer in the process.
     */
    static class KaxHostCache{

        /**
         * Account for which loadCacheHost last ran; successive calls for the same account return
         * at once without reading preferences.
         */
        static private String cachedUid;
        /**
         * Last map written in this process. An unchanged map skips the JSON and preference write,
         * while the first save after process start writes if the other checks pass.
         */
        static private Map<String,String> cachedHosts;

        /**
         * userId is filled from the current account at construction; loadCacheHost compares it
         * against the account on read.
         */
        static class HostConfig {
            String userId = UserAccount.UserAccountHelper.getUserId();
            Map<String,String> hosts = new HashMap<>();
        }

        static void saveCacheHost(){
            Log.d("KaxViewer","saveCacheHost");
            HostConfig configs = new HostConfig();
            // getHosts fills configs.hosts and returns an id. The map is kept only if that id is
            // non-empty and equals the current account's id, and the map has entries.
            String uid = StreamSettings.getHosts(configs.hosts);
            if(TextUtils.isEmpty(uid)){
                return;
            }
            if(configs.hosts.size() <= 0){
                return;
            }
            if(uid.compareTo(UserAccount.UserAccountHelper.getUserId()) != 0){
                return;
            }
            // Skips the write when the map equals the one last saved by this process.
            if(configs.hosts.equals(cachedHosts)){
                return;
            }
            String config = JsonUtils.toJson(configs);
            if(config == null){
                return;
            }
            // cachedHosts is updated only after serialization succeeded, so a failed toJson leaves
            // the next save free to try again.
            cachedHosts = configs.hosts;
            Log.d("KaxViewer","saveCacheHost,"+config);
            SharedPreferences.Editor editor = UserAccount.UserAccountHelper.getPreferences().edit();
            editor.putString("KEY_KAX_STREAM_HOST",config);
            editor.apply();
        }

        static void loadCacheHost(){
            Log.d("KaxViewer","loadCacheHost");
            if(cachedUid != null) {
                if (cachedUid.compareTo(UserAccount.UserAccountHelper.getUserId()) == 0) {
                    return;
                }
            }
            cachedUid = UserAccount.UserAccountHelper.getUserId();
            String cacheHost = UserAccount.UserAccountHelper.getPreferences().getString("KEY_KAX_STREAM_HOST",null);
            if(cacheHost == null){
                return;
            }
            // Any unparsable entry, empty userId, missing or empty host map, or an entry for
            // another account leaves StreamSettings untouched.
            HostConfig config = JsonUtils.fromJson(cacheHost,HostConfig.class);
            if(config == null){
                return;
            }
            if(TextUtils.isEmpty(config.userId)){
                return;
            }
            if(config.hosts == null){
                return;
            }
            if(config.hosts.isEmpty()){
                return;
            }
            if(config.userId.compareTo(UserAccount.UserAccountHelper.getUserId()) != 0){
                return;
            }
            Log.d("KaxViewer","loadCacheHost,"+config.hosts);
            // Applies the stored hosts with the current id and token, then overwrites the entry
            // with an empty string. Stored hosts are thus consumed by one load, and saveCacheHost
            // must write them again.
            StreamSettings.setHosts(UserAccount.UserAccountHelper.getUserId(),UserAccount.UserAccountHelper.getToken(),config.hosts);
            SharedPreferences.Editor editor = UserAccount.UserAccountHelper.getPreferences().edit();
            editor.putString("KEY_KAX_STREAM_HOST","");
            editor.apply();
        }
    }

    protected Activity activity;
    protected ViewGroup videoContainer;
    /**
     * The view being driven. stop sets it to null, which restartPlayer and stop both check.
     */
    protected PlayerCallbacks playerView;
    /**
     * The view that last delivered a first frame; removeStaleViews keeps only this child.
     */
    protected PlayerCallbacks renderedView;
    protected String streamUrl;
    protected LiveSessionCallback viewerListener;

    /**
     * Bound to the constructing thread's looper, so restart and buffering posts run on that
     * thread; stop removes all of them.
     */
    protected Handler handler = new Handler();
    /**
     * True until the first video frame; the onStop report and the host save happen once per
     * instance.
     */
    protected boolean awaitingFirstFrame = true;

    /**
     * Created in setup and set to null in stop; the listener falls back to direct onError and
     * onReset while it is null.
     */
    protected BufferingDelayNotifier bufferingNotifier;

    /**
     * Calls KaxLoader.loadKax with the current account's id and token, uses the ijkview_frame
     * child of frame_stage as the container, and adds a new player view that stays transparent
     * until its first frame.
     */
    public void setup(Activity activity, String streamUrl, ViewGroup frame_stage) {
        KaxLoader.loadKax(UserAccount.UserAccountHelper.getUserId(), UserAccount.UserAccountHelper.getToken(), false);
        this.streamUrl = streamUrl;
        this.activity = activity;
        FrameLayout vf = frame_stage.findViewById(R.id.ijkview_frame);
        vf.setVisibility(View.VISIBLE);
        videoContainer = vf;
        bufferingNotifier = new BufferingDelayNotifier();
        PlayerCallbacks playerView = createVideoView();
        videoContainer.addView(playerView);
        videoContainer.setVisibility(View.VISIBLE);
        frame_stage.invalidate();
        this.playerView = playerView;

        // Each setup resets the segment timeout flag to the "5" value.
        setSegmentTimeout(false);

        Log.i("KaxViewer", "setupParticipant," + streamUrl + ",kaxVer:" + PlayerVersion.getVersion());
    }

    @Override
    public String getRoomId() {
        return null;
    }

    /**
     * Hosts are restored before the URL is set, so StreamSettings already holds them when playback
     * opens.
     */
    @Override
    public void start() {
        Log.i("KaxViewer", "joinRoom," + streamUrl);
        KaxHostCache.loadCacheHost();
        playerView.setVideoURI(Uri.parse(streamUrl));
        playerView.start();
    }

    /**
     * playerView is cleared before it is stopped, so a restartPlayer reached while stopping finds
     * no view to reopen. After stop, start cannot run until setup runs again.
     */
    @Override
    public void stop() {
        Log.i("KaxViewer", "leaveRoom in");
        if (playerView != null) {
            PlayerCallbacks play = playerView;
            playerView = null;
            play.stopPlayback();
            play.release(true);
        }
        if(bufferingNotifier != null){
            bufferingNotifier.cancel();
            bufferingNotifier = null;
        }
        videoContainer.removeAllViews();
        // Runs last so it also cancels anything posted during the steps above, including a pending
        // restart or buffering post.
        handler.removeCallbacksAndMessages(null);
        Log.i("KaxViewer", "leaveRoom out");
    }

    /**
     * Pause and resume are no-ops; playback continues until stop.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void sendCall(PILiveCallModel model) {

    }

    @Override
    public void release() {

    }

    @Override
    public MediaEncoder2 getEncoder() {
        return null;
    }

    @Override
    public MediaEncoder2 getBackupEncoder() {
        return null;
    }

    @Override
    public void reset() {

    }

    /**
     * Sets the kax_segment_timeout_duration flag option to "2" when the network seems bad, and to
     * "5" otherwise.
     */
    public void setSegmentTimeout(boolean seemsBadNetFlag){
        if(seemsBadNetFlag){
            StreamSettings.setFlagOption("kax_segment_timeout_duration","2");
        }else{
            StreamSettings.setFlagOption("kax_segment_timeout_duration","5");
        }
    }

    @Override
    public void setCallback(LiveSessionCallback viewerListener) {
        this.viewerListener = viewerListener;
    }

    /**
     * Builds a full-size, unfocusable player view with a fresh KaxPlayerListener; onFirstFrame
     * raises its alpha from 0 to 1.
     */
    private PlayerCallbacks createVideoView() {
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PlayerCallbacks videoView = new PlayerCallbacks(activity);
        videoView.setLayoutParams(vlp);
        videoView.setPlayerListener(new KaxPlayerListener());
        videoView.setVisibility(View.VISIBLE);
        // The option string is passed only above SDK level 19; older levels get an empty string.
        videoView.setPlayOptions(1, Build.VERSION.SDK_INT > 19 ? "fcc-_es2" : "", false, false, false, true);
        videoView.setAlpha(0.f);
        videoView.setFocusable(false);
        videoView.clearFocus();
        return videoView;
    }
}
