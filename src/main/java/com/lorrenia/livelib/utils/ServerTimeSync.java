/*
 * Asks the gateway for the current server time and, on success, passes it to
 * ServerClock.syncServerTime; failures are ignored.
 */
package com.lorrenia.livelib.utils;

import com.lorrenia.quasato.online.smgateway.ServerClock;
import com.lorrenia.quasato.online.smgateway.bean.response.CurrentTimeRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

public final class ServerTimeSync {
    public static final void syncServerTime() {
        LiveMessageSender.getInstance().getServerTime(new GatewayResponseCallback<CurrentTimeRes>() {
            @Override
            public void onFailure(int retCode, String msg) {
            }

            @Override
            public void onSuccess(CurrentTimeRes result) {
                // A zero timestamp is taken as no value and leaves the clock as it was.
                if ((long)0 != result.currentTimeMillis) {
                    ServerClock.INSTANCE.syncServerTime(result.currentTimeMillis);
                }

            }
        });
    }
}
