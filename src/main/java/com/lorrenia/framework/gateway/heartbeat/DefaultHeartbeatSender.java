/*
 * Heartbeat with an empty payload, a fixed message type and no send listener, so each beat goes
 * through ClientManager.send without a callback.
 */
package com.lorrenia.framework.gateway.heartbeat;

import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.g.socket.SendListener;

public class DefaultHeartbeatSender extends HeartbeatSender {
    public DefaultHeartbeatSender(ClientManager clientManager) {
        super(clientManager);
    }

    @Override
    protected int getMessageType() {
        return 16777473;
    }

    @Override
    protected SendListener getSendListener() {
        return null;
    }

    @Override
    protected byte[] buildData() {
        return new byte[0];
    }
}
