/*
 * Sends heartbeats from a background thread through a ClientManager, sleeping the given number of
 * seconds between beats. Subclasses supply the message type, an optional listener and the payload,
 * which is built on the first beat and reused until clearData. start replaces any earlier thread,
 * stop clears its flag and interrupts it, and release also drops the manager reference.
 */
package com.lorrenia.framework.gateway.heartbeat;

import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.config.GatewayConfig;
import com.lorrenia.framework.g.socket.SendListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 心跳发送
 *
 */
public abstract class HeartbeatSender {
    /**
     * 心跳线程
     */
    private HeartbeatThread thread;

    protected abstract int getMessageType();
    protected abstract SendListener getSendListener();
    protected abstract byte[] buildData();

    /**
     * Written by the heartbeat thread and cleared by clearData, which forces a rebuild on the next
     * beat.
     */
    private byte[] heartbeatData;

    private ClientManager clientManager;

    public HeartbeatSender(ClientManager clientManager) {
        this.clientManager = clientManager;
    }


    protected void clearData() {
        heartbeatData = null;
    }


    /**
     * 开始执行发送心跳包任务
     *
     * @param heartInterval 间隔s
     */
    public synchronized void start(int heartInterval) {
        // An earlier thread is told to stop before the new one begins, so a second login success
        // does not leave two threads beating.
        stop();
        thread = new HeartbeatThread(heartInterval,clientManager);
        thread.setRunning(true);
        thread.start();
    }

    /**
     * 停止心跳包发送
     */
    public synchronized void stop() {
        if (thread != null) {
            thread.setRunning(false);
            // The interrupt wakes the thread from its sleep, so it sees running false and exits
            // without waiting out the interval.
            if (!thread.isInterrupted()) {
                thread.interrupt();
                thread = null;
            }
        }
    }


    public void release(){
        stop();
        clientManager = null;
    }

    /**
     * 心跳线程
     */
    private class HeartbeatThread extends Thread {
        /**
         * 间隔
         */
        private int interval = 0;
        /**
         * 运行
         */
        private boolean running = false;

        /**
         * A weak reference, so the thread does not keep the manager alive; once it is collected,
         * beats are skipped but the loop goes on.
         */
        WeakReference<ClientManager> clientRef;

        public HeartbeatThread(int heartInterval,ClientManager clientManager) {
            super("HeartbeatTask");
            if (GatewayConfig.debug) {
                Gateway.log("心跳启动.间隔 = " + heartInterval);
            }
            interval = heartInterval;
            clientRef = new WeakReference<>(clientManager);

        }

        /**
         * 设置运行
         *
         * @param workingEnable 是否继续运行
         */
        public void setRunning(boolean workingEnable) {
            running = workingEnable;
        }

        @Override
        public void run() {
            // The first beat goes out at once and each sleep follows; with interval 10, beats
            // leave at about 0, 10 and 20 seconds.
            while (running && !this.isInterrupted()) {
                if (GatewayConfig.debug) {
                    Gateway.log(String.format("heart beat has sent ## on Thread id: %d", getId()));
                }
                if (heartbeatData == null) {
                    heartbeatData = buildData();
                }
                SendListener listener = getSendListener();

                //具备listener，发送具有回调的数据包

                ClientManager clientManager = clientRef.get();
                if (clientManager != null) {
                    if (listener == null) {
                        clientManager.send(heartbeatData, getMessageType());
                    } else {
                        clientManager.sendWithCallback(heartbeatData, getMessageType(), listener);
                    }
                }
                // An interrupt during the sleep is caught and logged; catching it clears the
                // interrupt flag, so the loop then exits only if running has been set false.
                try {
                    TimeUnit.SECONDS.sleep(interval);
                } catch (InterruptedException e) {
                    Gateway.log(e.getMessage());
                }
            }
        }
    }

}
