/*
 * Opens a TCP connection to a gateway on a background ConnectThread and hands the socket's Okio
 * streams to a SocketReader thread and a SocketWriter thread. A timeout check runs on the
 * constructing thread's Handler: if the socket is still not connected 10 seconds after the attempt
 * began, it disconnects and posts a ResultEvent with code 1. Connect errors post code 2, and a
 * successful connect posts a TagEvent carrying the tag. send reaches the writer queue only while
 * connected is set. disconnect clears the callback, cancels the timeout and hands the closing of
 * reader, writer and connect thread to TaskExecutor.
 */
package com.lorrenia.framework.socket;

import android.os.Handler;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.event.TagEvent;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.event.EventBus;
import com.lorrenia.framework.utils.threading.TaskExecutor;

import java.io.IOException;
import java.net.Socket;

/**
 * SM Gateway客户端
 * 建立Socket连接后启动读线程和写线程，连接超时10秒。
 */
public class SocketClient {
    private final String address;
    private final int port;
    private boolean connected = false;
    private ConnectThread connectThread;
    private SocketCallback callback;
    private SocketReader reader;
    private SocketWriter writer;
    /**
     * Carried in every ResultEvent and TagEvent so that listeners can tell which client an event
     * came from.
     */
    private String tag;
    /**
     * Wall-clock start of the last connect attempt in ms; while it is still 0 (no attempt yet),
     * checkTimeout never fires.
     */
    private long connectTime;
    private Handler handler;
    private Runnable timeoutTask;

    public SocketClient(String address, int port, SocketCallback callback, String tag) {
        this.address = address;
        this.port = port;
        this.callback = callback;
        this.tag = tag;
        // new Handler() binds to the constructing thread's Looper, so the client must be built on
        // a thread that has one, and checkTimeout runs on that thread.
        handler = new Handler();
        timeoutTask = this::checkTimeout;
    }

    /**
     * 连接网关
     */
    public void connect() {
        if (connectThread != null) {
            connectThread.interrupt();
        }
        try {
            connectThread = new ConnectThread();
            connectThread.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Gateway.log("connect create thread:" + e.getMessage(), new Object[0]);
        }
    }

    /**
     * 断开网关
     */
    public void disconnect() {
        // connected is cleared first so that send stops enqueuing at once.
        connected = false;
        callback = null;
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        try {
            // Closing each stream also ends the blocked read or take in its thread.
            TaskExecutor.execute(() -> {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                    if (connectThread != null) {
                        connectThread.interrupt();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Gateway.log("disconnect create thread:" + e.getMessage(), new Object[0]);
        }
    }

    private void checkTimeout() {
        // Example: an attempt started at t=0 and still unconnected at t=10001 ms gives an elapsed
        // 10001 > 10000, so the client disconnects and reports a timeout.
        if (!connected && connectTime != 0L && (System.currentTimeMillis() - connectTime) > 10 * 1000) {
            Gateway.log("connect time out", new Object[0]);
            disconnect();
            EventBus.getInstance().post(new ResultEvent(1, "connect time out", tag));
        }
    }

    /**
     * 发送一个数据包
     */
    public void send(ProtocolHeader packet) {
        // Packets sent before the connection is up or after disconnect are dropped without notice.
        if (connected && writer != null) {
            writer.enqueue(packet);
        }
    }

    private class ConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                connectTime = System.currentTimeMillis();
                handler.removeCallbacks(timeoutTask);
                // Any earlier pending check is removed, so only one timeout is scheduled per
                // attempt.
                handler.postDelayed(timeoutTask, 10 * 1000);
                Socket socket = new Socket(address, port);
                // A disconnect() while connecting (the 10 s timeout) cleared callback: the late
                // socket is closed unused.
                if (callback == null) {
                    socket.close();
                    return;
                }
                // 创建输出流
                BufferedSink mSink = Okio.buffer(Okio.sink(socket));
                // 创建输入流
                BufferedSource mSource = Okio.buffer(Okio.source(socket));
                // Once connected is set, checkTimeout no longer disconnects; it is set before the
                // reader and writer are started.
                connected = true;
                reader = new SocketReader(mSource, callback, tag);
                reader.start();
                writer = new SocketWriter(mSink, tag);
                writer.start();
                EventBus.getInstance().post(new TagEvent(tag));
            } catch (Exception e) {
                e.printStackTrace();
                Gateway.log("connectService:" + e.getMessage(), new Object[0]);
                EventBus.getInstance().post(new ResultEvent(2, "socket exception-" + e.getMessage(), tag));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Gateway.log("connectService:" + e.getMessage(), new Object[0]);
                EventBus.getInstance().post(new ResultEvent(2, "socket exception-" + e.getMessage(), tag));
            }
        }
    }

    public interface SocketCallback {
        void onPacket(ProtocolHeader packet);
    }
}
