package com.lorrenia.framework.socket;

import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.event.EventBus;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketWriter extends Thread {

    private b.d sink;
    private LinkedBlockingQueue<ProtocolHeader> queue;
    private boolean running = false;
    private final String tag;

    public SocketWriter(b.d sink, String tag) {
        super("SMGatewaySocketWriteThread");
        this.sink = sink;
        this.tag = tag;
    }

    private LinkedBlockingQueue<ProtocolHeader> getQueue() {
        if (queue == null) {
            queue = new LinkedBlockingQueue<>();
        }
        return queue;
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    public void enqueue(ProtocolHeader packet) {
        if (running) {
            synchronized (getQueue()) {
                try {
                    getQueue().put(packet);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            while (running && !Thread.interrupted()) {
                ProtocolHeader packet = getQueue().take();
                if (packet == null) {
                    break;
                }
                sink.i(packet.magic);
                sink.i(packet.reserved1);
                sink.i(packet.reserved2);
                sink.c(packet.payload);
                sink.flush();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            EventBus.getInstance().post(new ResultEvent(2, "socket write exception-" + e.getMessage(), tag));
        }
    }

    public void close() throws IOException {
        running = false;
        sink.close();
        getQueue().clear();
        interrupt();
    }
}
