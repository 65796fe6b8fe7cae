/*
 * Reads framed packets from the socket on its own thread and passes each one to the client
 * callback. Each frame is three big-endian ints followed by that many payload bytes: a fixed magic
 * constant, reserved1, and reserved2, which serves as the payload length. A wrong magic value or a
 * negative length posts a ResultEvent with code 2 and ends the loop. close clears running before
 * it closes the source, so the exception that close triggers in a blocked read ends the thread
 * without an error event.
 */
package com.lorrenia.framework.socket;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okio.BufferedSource;

/**
 * Socket的读线程。
 */
public class SocketReader extends Thread {

    private BufferedSource source;
    private SocketClient.SocketCallback callback;
    /**
     * volatile because close runs on another thread while run keeps polling this flag.
     */
    private volatile boolean running = false;
    private String tag;

    public SocketReader(BufferedSource source, SocketClient.SocketCallback callback, String tag) {
        super("SMSocketReadThread");
        this.source = source;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    public void close() throws IOException {
        running = false;
        // Clearing callback stops delivery of a packet that is still being read.
        callback = null;
        source.close();
        interrupt();
    }

    @Override
    public void run() {
        super.run();
        try {
            while (running && !Thread.interrupted()) {
                int magicNumber = source.readInt();
                if (1470577171 != magicNumber) {
                    Gateway.log("receivePacket magicNumber is error: " + magicNumber, new Object[0]);
                    EventBus.getInstance().post(new ResultEvent(2, "socket read magicNumber error", tag));
                    break;
                }
                Gateway.log("--------- read packet start ---------", new Object[0]);
                ProtocolHeader packet = ProtocolHeader.create();
                packet.reserved1 = source.readInt();
                packet.reserved2 = source.readInt();
                if (packet.reserved2 < 0) {
                    Gateway.log("receivePacket length is error: " + packet.reserved2, new Object[0]);
                    EventBus.getInstance().post(new ResultEvent(2, "socket read length error", tag));
                    break;
                }
                packet.payload = readPayload(packet.reserved2);
                if (callback != null) {
                    callback.onPacket(packet);
                }
            }
        } catch (Exception e) {
            // An exception after close is the expected end of a shutdown and is not reported.
            if (!running) {
                return;
            }
            e.printStackTrace();
            EventBus.getInstance().post(new ResultEvent(2, "socket read exception-" + e.getMessage(), tag));
        }
    }

    private byte[] readPayload(int length) throws IOException {
        // Example: a length of 20000 is read as 8192, 8192, then a new 3616-byte array for the
        // rest. A length of 0 skips the loop and returns an empty array.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            if (remaining < chunk.length) {
                chunk = new byte[remaining];
            }
            // readFully blocks until the whole chunk is filled and throws EOFException if the
            // stream ends first.
            source.readFully(chunk);
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }
}
