/*
 * Tracks live-room heartbeats on the thread that builds it, since the Handler uses that thread's
 * Looper, so all calls should come from that thread. On the checking side, addCaller stamps each
 * caller uid with the current time and starts a once-per-second pass that times out callers silent
 * for over 25 seconds. The last caller removed stops that pass. On the sending side, startSend
 * posts a poke to the given anchor every 5 seconds until stopSend clears the id. The callback
 * constructor marks the ANCHOR role, the no-argument one LIVECALLER.
 */
package com.lorrenia.livelib.room.session;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间内心跳检测
 *
 */
public final class LiveHeartbeatManager {
    private HeartbeatRole role;

    public enum HeartbeatRole { ANCHOR, LIVECALLER }

    private final int timeoutMillis;
    private final Handler handler;
    /**
     * Maps caller uid to the time of its last addCaller, in milliseconds.
     */
    private final HashMap<Long, Long> callerHeartbeats;
    /**
     * Reposts itself each second only while running is true.
     */
    private Runnable checkRunnable;
    /**
     * Keeps reposting itself every 5 seconds for as long as anchorId is not 0.
     */
    private Runnable sendRunnable;
    private boolean running;
    private long anchorId;
    private HeartbeatCallback callback;

    public LiveHeartbeatManager() {
        timeoutMillis = 25 * 1000;

        handler = new Handler();

        callerHeartbeats = new HashMap<>();

        checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 0 means no timeout this pass, so a caller with uid 0 is never reported.
                long timeoutKey = 0;
                // If several callers are stale, only the last one found is handled now; the others
                // are caught on later passes, one per second.
                for (Map.Entry<Long, Long> entry : callerHeartbeats.entrySet()) {
                    // Example: stamped at t=0, at t=25001 the gap is 25001 > 25000, so the caller
                    // times out; at t=25000 it does not.
                    if (System.currentTimeMillis() - entry.getValue() > timeoutMillis) {
                        timeoutKey = entry.getKey();
                    }
                }

                if (timeoutKey != 0) {
                    if (callback != null) {
                        callback.onCallerTimeout(timeoutKey);
                    }
                    // Removing the last caller calls stopCheck, which sets running to false, so
                    // the repost below is skipped.
                    removeCaller(timeoutKey);
                }

                if (running) {
                    handler.postDelayed(checkRunnable, 1000);
                }
            }
        };

        sendRunnable = new Runnable() {
            @Override
            public void run() {
                if (anchorId != 0) {
                    LiveMessageSender.getInstance().sendPoke(anchorId, new GatewayResponseCallback<SendRoomMessageRes>() {
                        @Override
                        public void onFailure(int retCode, String msg) {

                        }

                        @Override
                        public void onSuccess(SendRoomMessageRes result) {

                        }
                    });
                    // Reposting inside the check means stopSend, by zeroing anchorId, also ends a
                    // run that is already queued.
                    handler.postDelayed(sendRunnable, 5000);
                }
            }
        };

        role = HeartbeatRole.LIVECALLER;

    }

    /**
     * Only this constructor sets a callback; without it timeouts are found and removed but
     * reported to no one.
     */
    public LiveHeartbeatManager(@NonNull HeartbeatCallback callback) {
        this();
        this.callback = callback;
        role = HeartbeatRole.ANCHOR;
    }

    public final void startCheck() {
        running = true;
        handler.post(checkRunnable);
    }

    public final void stopCheck() {
        running = false;
        handler.removeCallbacks(checkRunnable);
    }

    public final void addCaller(long uid) {
        // put replaces any older time, so calling this again for a known uid refreshes its
        // heartbeat.
        callerHeartbeats.put(uid, System.currentTimeMillis());
        if (!running) {
            startCheck();
        }
    }

    public final void removeCaller(long uid) {
        if (callerHeartbeats.containsKey(uid)) {
            callerHeartbeats.remove(uid);
        }
        if (running && callerHeartbeats.isEmpty()) {
            stopCheck();
        }
    }

    public final void onCallerTimeout(long uid) {
    }

    public final void startSend(long anchorId) {
        this.anchorId = anchorId;
        // The first poke goes out at once, then one every 5 seconds.
        handler.post(sendRunnable);
    }

    public final void stopSend() {
        anchorId = 0;
        handler.removeCallbacks(sendRunnable);
    }

    public final void stopHeartbeat() {
        stopCheck();
        stopSend();
    }

    public interface HeartbeatCallback {
        /**
         * 主播房间，炮友心跳超时
         *
         * @param uid the uid
         */
        void onCallerTimeout(long uid);
    }
}
