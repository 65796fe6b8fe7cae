/*
 * Push side of a room. A streamer is prepared, started with a stream URI, can be reconfigured with
 * a new PushTarget, and is stopped or destroyed with a background behaviour code. isReady,
 * isStreaming and isStopped expose its state, and getPushStats exposes its data counters.
 * PlayerWindowManager.createTranscoder takes a Streamer along with a window.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.ChangeRefreshResult;
import com.ixnefen.pi_iroom.data.PushTarget;
import com.ixnefen.pi_iroom.utils.ActionCallback;

import java.util.List;

public interface Streamer {
    @ObjectiveCName("startStreaming:") void startStreaming(String streamUri);

    void prepare();

    @ObjectiveCName("stopStreaming:") void stopStreaming(int backgroundBehaviour);

    /**
     * 重新配置推流参数
     */
    @ObjectiveCName("reconfigure:")
    void reconfigure(PushTarget pushTarget);

    boolean isStreaming();

    @ObjectiveCName("setTargetDelay:") void setTargetDelay(int delayMillis);

    /**
     * get push data stats
     */
    PushStats getPushStats();

    boolean isReady();

    boolean isStopped();

    @ObjectiveCName("stop:backgroundBehavior:") void stop(int stopMode, int backgroundBehavior);

    @ObjectiveCName("updatePushPlayStatus:") void updatePushPlayStatus(boolean remoteSoundVideoIsNormal);

    /**
     * Forwards the events of a ChangeRefreshResult stream event command along with their version
     * and slot.
     */
    @ObjectiveCName("sendStreamEvent:slot:events:") void sendStreamEvent(long version, int slot, List<ChangeRefreshResult.StreamEventCmd.Event> streamEvents);

    @ObjectiveCName("addPzbcInfo:pzbData:") void addPzbcInfo(String pzbInfo, String pzbData);

    @ObjectiveCName("destroy:") void destroy(ActionCallback callback);
}
