/*
 * Owns the socket link to the gateway server: connect() checks the configured host and port,
 * replaces any earlier SocketClient and starts a new one. That client's received packets go to a
 * PacketForwarder, which decodes them and hands them to clientManager.sender. The connected flag
 * follows the inherited login events: a TagEvent turns it on, and a ResultEvent or disconnect()
 * turns it off, so isConnected() reports that state rather than the raw socket's. onStart() must
 * run before send(), because it creates the encoder from the gateway uid.
 */
package com.lorrenia.framework.g.connection;

import android.text.TextUtils;

import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.socket.SocketClient;
import com.lorrenia.framework.gateway.codec.PacketDecoder;
import com.lorrenia.framework.gateway.codec.PacketEncoder;
import com.lorrenia.framework.gateway.config.GatewayConfig;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.event.TagEvent;
import com.lorrenia.framework.gateway.protocol.EncodedProtocol;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;

import java.lang.ref.WeakReference;

public class GatewaySocketHandler extends SessionHandler {
    /**
     * Volatile because isConnected() is read by other handlers without any lock.
     */
    private volatile boolean connected = false;
    private boolean connecting = false;
    private SocketClient socketThread;
    private PacketEncoder packetEncoder;
    private SocketClient.SocketCallback packetForwarder;

    @Override
    void onStart() {
        packetEncoder = new PacketEncoder(gatewayInfo.uid);
    }

    @Override
    void onStop() {
        if (socketThread != null) {
            socketThread.disconnect();
        }
    }

    @Override
    void onLoginEvent(TagEvent event) {
        connected = true;
        connecting = false;
    }

    @Override
    void onLoginEvent(ResultEvent event) {
        connected = false;
        connecting = false;
    }

    public synchronized void connect() {
        if (connecting) {
            return;
        }
        // Ports 0 through 65535 pass; an empty or null host, or a port such as -1 or 70000, logs
        // and returns without setting connecting.
        if (TextUtils.isEmpty(gatewayInfo.host) || gatewayInfo.port < 0 || gatewayInfo.port > 65535) {
            Gateway.log("SMGatewaySocketManager : 服务器地址或端口不合法");
            return;
        }
        // Set before any work so concurrent calls return early; login events and disconnect() clear it.
        connecting = true;
        // Asks the reconnect side to drop any pending timer, so a scheduled retry doesn't start a
        // second connection on top of this one.
        clientManager.receiver.cancelReconnect();
        // An earlier client is closed before the new one is made, so at most one SocketClient from
        // this handler is live at a time.
        if (socketThread != null) {
            socketThread.disconnect();
            socketThread = null;
        }
        Gateway.log("connect socket server");
        packetForwarder = new PacketForwarder(clientManager);
        socketThread = new SocketClient(gatewayInfo.host, gatewayInfo.port, packetForwarder, clientTag);
        socketThread.connect();
    }

    public void disconnect() {
        if (socketThread != null) {
            socketThread.disconnect();
            socketThread = null;
        }
        packetForwarder = null;
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean send(EncodedProtocol messageBody) {
        // Returns false when no client exists, as before any connect() or after disconnect().
        if (socketThread == null) {
            Gateway.log("the mGatewaySocketThread is null");
            return false;
        }
        ProtocolHeader packet = packetEncoder.encode(messageBody);
        if (GatewayConfig.debug) {

        }
        if (socketThread != null) {
            socketThread.send(packet);
        }

        return true;

    }

    private static class PacketForwarder implements SocketClient.SocketCallback {

        /**
         * Weak so the forwarder held by a SocketClient doesn't keep the ClientManager alive; once
         * the manager is collected, incoming packets are dropped.
         */
        WeakReference<ClientManager> clientRef;
        private PacketDecoder encoder;

        public PacketForwarder(ClientManager clientManager) {
            clientRef = new WeakReference<>(clientManager);
            encoder = new PacketDecoder();
        }

        @Override
        public void onPacket(ProtocolHeader packet) {
            if (GatewayConfig.debug) {

            }
            ClientManager clientManager = clientRef.get();
            if (clientManager != null) {
                clientManager.sender.dispatch(encoder.decode(packet));
            }
        }
    }
}
