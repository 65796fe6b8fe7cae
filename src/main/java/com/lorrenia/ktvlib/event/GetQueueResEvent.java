/*
 * Wraps one GetQueueRes response, which is fixed after construction and read through getQueueRes.
 */
package com.lorrenia.ktvlib.event;

import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;

public class GetQueueResEvent {
    private GetQueueRes queueRes;

    public GetQueueResEvent(GetQueueRes queueRes) {
        this.queueRes = queueRes;
    }

    public GetQueueRes getQueueRes() {
        return queueRes;
    }
}
