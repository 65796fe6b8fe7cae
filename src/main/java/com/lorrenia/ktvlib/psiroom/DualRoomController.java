/*
 * Runs a listening room and a pushing room together and relays their events to the inherited
 * statisticsCallback and participantCallback. startStream creates both rooms, starts the
 * participant with the anchor id and the creator with the room id, and registers itself as the
 * callback for each. setStreamUrl only makes the participant join. Once the participant reports
 * onStreamReady, the push side is started and paused is set; that flag later decides whether stop
 * or onClosed forwards the close event.
 */
package com.lorrenia.ktvlib.psiroom;

import com.lorrenia.ktvlib.stream.RoomStreamer;
import com.lorrenia.ktvlib.stream.StreamCallback;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.ktvlib.stream.StreamSdk;

/**
 * 串流控制器
 */
public class DualRoomController extends RoomStreamer implements StreamCallback {

    @Override
    public void startStream(StreamSdk config, String creatorId, long anchorId, long roomId) {
        controller = new ParticipantRoom();
        pushStreamer = new CreatorRoom();

        controller.push(config, creatorId, anchorId);
        controller.setCallback(this);

        pushStreamer.push(config, creatorId, roomId);
        pushStreamer.setCallback(this);
    }

    @Override
    public void setStreamUrl(String playUrl, String pushUrl) {

        // The play and push URLs are ignored; passing pause and foreground as true makes
        // ParticipantRoom join the room id it stored in push.
        if (controller != null) {
            controller.setPlayState(true, true);
        }
    }

    /**
     * 停止串流
     */
    @Override
    public void stop() {

        //控制器需要断开连接
        if (controller != null) {
            // On ParticipantRoom, connect stops its monitor and leaves the room, which is what
            // disconnects the listening side here.
            controller.connect();
        }

        //推流器停止
        if (pushStreamer != null) {
            pushStreamer.stop();

            // If paused is still false, push never started because onStreamReady never came, so
            // stop reports onClosed itself; once paused is true, the close is left to the onClosed
            // relay below.
            if (!paused) {
                if (statisticsCallback != null) {
                    statisticsCallback.onClosed();
                }
            }
        }
    }

    public long getPlayPosition() {
        return controller == null ? 0 : controller.getCurrentTime();
    }

    //----------------------------------
    // StreamCallback
    //----------------------------------
    @Override
    public void onPauseChanged(boolean pause) {
        if (statisticsCallback != null) {
            statisticsCallback.onPauseChanged(pause);
        }
    }


    @Override
    public void onStreamReady(StreamEvent streamEvent) {

        if (pushStreamer != null) {

            // The push room is created and started only after the participant has received the
            // peer stream, which puts the two rooms in order; setUrls is called with no arguments
            // because CreatorRoom ignores them.
            pushStreamer.setUrls();
            pushStreamer.connect();

            paused = true;

            if (participantCallback != null) {
                // onTimeout receives the participant player position at the moment pushing starts,
                // or 0 when there is no controller.
                participantCallback.onTimeout(getPlayPosition());
            }
        }
    }


    @Override
    public void onBufferingStart() {

        if (statisticsCallback != null) {
            statisticsCallback.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {

        if (statisticsCallback != null) {
            statisticsCallback.onBufferingEnd();
        }
    }

    @Override
    public void onStreamError(StreamEvent event) {

        if (statisticsCallback != null) {
            statisticsCallback.onStreamError(event);
        }
    }

    @Override
    public void onReconnectRequired(StreamEvent streamEvent) {

        // retryCount is never reset here, so participantCallback hears from the second request on:
        // the first call makes it 1 and reaches only statisticsCallback, and the second makes it 2
        // and reaches both.
        retryCount++;
        if (participantCallback != null && retryCount > 1) {
            participantCallback.onStreamEvent(streamEvent);
        }
        if (statisticsCallback != null) {
            statisticsCallback.onReconnectRequired(streamEvent);
        }
    }

    //---------------------------------------------------------
    // 推流回调
    //---------------------------------------------------------

    @Override
    public void onConnected() {
        if (statisticsCallback != null) {
            statisticsCallback.onConnected();
        }
    }

    @Override
    public void onDisconnected() {

        if (statisticsCallback != null) {
            statisticsCallback.onDisconnected();
        }
    }

    @Override
    public void onError(String err) {
        if (statisticsCallback != null) {
            statisticsCallback.onError(err);
        }
    }


    @Override
    public void onStats(int bitRate, int fps, StreamEvent event) {
        if (statisticsCallback != null) {
            statisticsCallback.onStats(bitRate, fps, event);
        }
    }

    @Override
    public void onReconnecting() {

        if (statisticsCallback != null) {
            statisticsCallback.onReconnecting();
        }
    }

    @Override
    public void onClosed() {

        // Close events from the push room are forwarded only after onStreamReady has set paused;
        // before that, stop reports the close.
        if (paused) {
            if (statisticsCallback != null) {
                statisticsCallback.onClosed();
            }
        }
    }
}
