/*
 * Serialises queued packets onto the socket on its own thread. run blocks on an unbounded
 * LinkedBlockingQueue and writes each packet's magic, reserved1, reserved2 and payload, flushing
 * after every packet. enqueue accepts packets only after start and before close. close stops the
 * loop, closes the sink, discards unsent packets and interrupts the blocked take. A write failure
 * posts a ResultEvent with code 2.
 */
package com.lorrenia.framework.socket;

import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.event.EventBus;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import okio.BufferedSink;

public class SocketWriter extends Thread {

    private BufferedSink sink;
    private LinkedBlockingQueue<ProtocolHeader> queue = new LinkedBlockingQueue<>();
    private boolean running = false;
    private final String tag;

    public SocketWriter(BufferedSink sink, String tag) {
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

    /**
     * Packets are dropped while the writer is not running; since the queue is unbounded, put does
     * not wait for space.
     */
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
                sink.writeInt(packet.magic);
                sink.writeInt(packet.reserved1);
                sink.writeInt(packet.reserved2);
                sink.write(packet.payload);
                // Flushing after every packet sends each frame at once instead of waiting for the
                // buffer to fill.
                sink.flush();
            }
        }
        catch (InterruptedException e) {
            // close() interrupts the blocking take() on normal shutdown
        }
        catch (Exception e) {
            e.printStackTrace();
            EventBus.getInstance().post(new ResultEvent(2, "socket write exception-" + e.getMessage(), tag));
        }
    }

    public void close() throws IOException {
        running = false;
        sink.close();
        // Packets still queued at this point are never written.
        getQueue().clear();
        interrupt();
    }
}
