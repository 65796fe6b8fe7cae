package com.lorrenia.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Paths;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The gateway socket: login, room join and the relay of room messages, in the app's framing. */
public class GatewayTest {
    private Backend backend;

    @Before
    public void start() throws IOException {
        backend = new Backend(Store.load(Paths.get("stubs/backend/seed-example.json"))).start(0, 0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** One decoded frame from the server. */
    static final class Frame {
        int type;
        int method;
        int retCode;
        long uid;
        byte[] data;
    }

    final class Client implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final long uid;
        int seq;

        Client(long uid) throws IOException {
            this.uid = uid;
            socket = new Socket("127.0.0.1", backend.gatewayPort());
            socket.setSoTimeout(5000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        void send(int method, byte[] data) throws IOException {
            byte[] body = ByteBuffer.allocate(12 + data.length).putInt(0).putInt(0).putInt(data.length).put(data).array();
            ByteBuffer p = ByteBuffer.allocate(24 + body.length);
            p.putLong(uid).putInt(method).putInt(++seq).putInt(body.length).put(body);
            CRC32 crc = new CRC32();
            crc.update(p.array(), 0, p.position());
            p.putInt((int) crc.getValue());
            out.writeInt(GatewayServer.MAGIC);
            out.writeInt(1);
            out.writeInt(p.capacity());
            out.write(p.array());
            out.flush();
        }

        Frame read() throws IOException {
            assertEquals(GatewayServer.MAGIC, in.readInt());
            Frame f = new Frame();
            f.type = in.readInt();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            ByteBuffer b = ByteBuffer.wrap(payload);
            f.uid = b.getLong();
            f.method = b.getInt();
            if (f.type == 2) {
                b.getInt();
                f.retCode = b.getInt();
            }
            byte[] body = new byte[b.getInt()];
            b.get(body);
            CRC32 crc = new CRC32();
            crc.update(payload, 0, payload.length - 4);
            assertEquals((int) crc.getValue(), b.getInt());
            ByteBuffer e = ByteBuffer.wrap(body);
            e.getInt();
            e.getInt();
            f.data = new byte[e.getInt()];
            e.get(f.data);
            return f;
        }

        Frame call(int method, byte[] data) throws IOException {
            send(method, data);
            return read();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    private byte[] login(long uid, String token) throws IOException {
        return new Proto.Writer().bytes(1, new byte[0]).varint(2, uid).string(3, token).varint(4, 7300).string(5, "device").build();
    }

    private byte[] join(long roomId) throws IOException {
        return new Proto.Writer().bytes(1, new Proto.Writer().varint(1, 2).build()).varint(2, roomId).string(4, "nick").build();
    }

    @Test
    public void roomMessagesReachTheOtherMembersOfTheRoom() throws IOException {
        Store store = backend.store();
        String miraToken = store.openSession(store.user(1001)).token;
        String tomasToken = store.liveToken(store.user(1002));
        String noorToken = store.openSession(store.user(1003)).token;
        try (Client mira = new Client(1001); Client tomas = new Client(1002); Client noor = new Client(1003)) {
            assertEquals(0, mira.call(GatewayServer.LOGIN, login(1001, miraToken)).retCode);
            assertEquals(0, tomas.call(GatewayServer.LOGIN, login(1002, tomasToken)).retCode);
            assertEquals(0, noor.call(GatewayServer.LOGIN, login(1003, noorToken)).retCode);
            Frame joined = mira.call(GatewayServer.JOIN_ROOM, join(5001));
            assertEquals(0, joined.retCode);
            assertEquals("room-5001-1001", Proto.parse(joined.data).string(2));
            assertEquals(0, tomas.call(GatewayServer.JOIN_ROOM, join(5001)).retCode);
            assertEquals(2, noor.call(GatewayServer.ROOM_MESSAGE, new byte[0]).retCode);

            byte[] notify = new Proto.Writer().varint(1, 0).bytes(2, new Proto.Writer().string(1, "hello room").build()).build();
            byte[] message = new Proto.Writer().bytes(1, new byte[0]).string(2, "room-5001-1001").bytes(3, notify).string(4, "Mira").build();
            assertEquals(0, mira.call(GatewayServer.ROOM_MESSAGE, message).retCode);

            Frame push = tomas.read();
            // the room's member-list sync of his own join comes first
            while (push.method == GatewayServer.INCR_SYNC) {
                push = tomas.read();
            }
            assertEquals(3, push.type);
            assertEquals(GatewayServer.ROOM_MESSAGE, push.method);
            Proto roomMessage = Proto.parse(push.data);
            assertEquals(2, Proto.parse(roomMessage.bytes(1)).varint(1));
            assertEquals(5001, roomMessage.varint(2));
            assertEquals(1001, roomMessage.varint(3));
            assertEquals("Mira", roomMessage.string(4));
            assertArrayEquals(notify, roomMessage.bytes(5));
            assertEquals(0, tomas.call(GatewayServer.HEARTBEAT, new byte[0]).retCode);
        }
    }

    @Test
    public void loginNeedsATokenOfThatUser() throws IOException {
        Store store = backend.store();
        String miraToken = store.openSession(store.user(1001)).token;
        try (Client c = new Client(1002)) {
            assertEquals(3, c.call(GatewayServer.LOGIN, login(1002, miraToken)).retCode);
            assertEquals(3, c.call(GatewayServer.JOIN_ROOM, join(5001)).retCode);
            assertEquals(0, c.call(GatewayServer.LOGIN, login(1001, miraToken)).retCode);
            assertEquals(0, c.call(GatewayServer.JOIN_ROOM, join(5001)).retCode);
        }
    }

    /** The answer to the request, past the pushes that come before it. */
    private Frame answer(Client c, int method, byte[] data) throws IOException {
        c.send(method, data);
        Frame f = c.read();
        while (f.type != 2 || f.method != method) {
            f = c.read();
        }
        return f;
    }

    /** A seat's member and state ("uid/state") in the seat list (SyncInfo {1 seat, 2 uid, 3 state}). */
    private String seat(Client c, int seatId) throws IOException {
        for (Object info : Proto.parse(answer(c, GatewayServer.GET_SEATS, new byte[0]).data).fields.get(2)) {
            Proto s = Proto.parse((byte[]) info);
            if (s.varint(1) == seatId) {
                return s.varint(2) + "/" + s.varint(3);
            }
        }
        return null;
    }

    /** Seats: a member takes an open seat that no second member can take; only the owner mutes or closes it. */
    @Test
    public void aSeatHoldsOneMemberAndOnlyTheOwnerMutesIt() throws IOException {
        Store store = backend.store();
        try (Client mira = new Client(1001); Client tomas = new Client(1002); Client noor = new Client(1003)) {
            for (Client c : new Client[] {mira, tomas, noor}) {
                assertEquals(0, c.call(GatewayServer.LOGIN, login(c.uid, store.openSession(store.user(c.uid)).token)).retCode);
                assertEquals(0, answer(c, GatewayServer.JOIN_ROOM, join(5001)).retCode);
            }
            byte[] seat101 = new Proto.Writer().varint(4, 101).build();
            assertEquals(0, answer(tomas, GatewayServer.JOIN_SEAT, seat101).retCode);
            assertEquals(2, answer(noor, GatewayServer.JOIN_SEAT, seat101).retCode);
            assertEquals(2, answer(tomas, GatewayServer.SEAT_STATE, new Proto.Writer().varint(3, 101).varint(4, 1).build()).retCode);
            assertEquals(0, answer(mira, GatewayServer.SEAT_STATE, new Proto.Writer().varint(3, 101).varint(4, 1).build()).retCode);
            assertEquals("1002/1", seat(noor, 101));
            assertEquals(0, answer(mira, GatewayServer.SEAT_STATE, new Proto.Writer().varint(3, 101).varint(4, 2).build()).retCode);
            assertEquals("0/2", seat(noor, 101));
            assertEquals(2, answer(noor, GatewayServer.JOIN_SEAT, seat101).retCode);
        }
    }

    private Proto nextKtvEvent(Client c) throws IOException {
        while (true) {
            Frame f = c.read();
            if (f.type == 3) {
                Proto payload = Proto.parse(Proto.parse(f.data).bytes(5));
                if (payload.varint(1) == 2) {
                    return Proto.parse(payload.bytes(2));
                }
            }
        }
    }

    /**
     * Turns: the first queued song's singer gets the turn (Singer Init), only the singer may start or end it,
     * only the owner may move another's entry, and the finished turn hands over to the next entry.
     */
    @Test
    public void theQueuesSingersTakeTurns() throws IOException {
        Store store = backend.store();
        try (Client mira = new Client(1001); Client tomas = new Client(1002)) {
            mira.call(GatewayServer.LOGIN, login(1001, store.openSession(store.user(1001)).token));
            tomas.call(GatewayServer.LOGIN, login(1002, store.openSession(store.user(1002)).token));
            mira.call(GatewayServer.JOIN_ROOM, join(5001));
            tomas.call(GatewayServer.JOIN_ROOM, join(5001));
            byte[] base = new Proto.Writer().bytes(1, new byte[0]).build();

            assertEquals(0, tomas.call(GatewayServer.JOIN_QUEUE, new Proto.Writer().bytes(1, new byte[0])
                    .varint(3, 7).varint(4, 180).string(5, "River Lights").build()).retCode);
            assertEquals(0, nextKtvEvent(tomas).varint(1));
            Proto init = nextKtvEvent(tomas);
            assertEquals(5, init.varint(1));
            Proto singer = Proto.parse(init.bytes(4));
            assertEquals(1002, singer.varint(1));
            assertEquals(0, singer.varint(6));

            mira.send(GatewayServer.JOIN_QUEUE, new Proto.Writer().bytes(1, new byte[0]).varint(3, 8).string(5, "Tide").build());
            assertEquals(0, nextKtvEvent(tomas).varint(1));
            mira.send(GatewayServer.SINGER_STATUS, new Proto.Writer().bytes(1, base).varint(3, 1).build());
            Frame refused = mira.read();
            while (refused.method != GatewayServer.SINGER_STATUS) {
                refused = mira.read();
            }
            assertEquals(2, refused.retCode);
            byte[] miraEntry = new Proto.Writer().bytes(3, new Proto.Writer().varint(1, 1001).varint(2, 8).build()).build();
            assertEquals(2, tomas.call(GatewayServer.QUIT_QUEUE, miraEntry).retCode);
            assertEquals(2, tomas.call(GatewayServer.MOVE_QUEUE, miraEntry).retCode);

            assertEquals(0, tomas.call(GatewayServer.SINGER_STATUS, new Proto.Writer().varint(3, 1).build()).retCode);
            Proto start = nextKtvEvent(tomas);
            assertEquals(2, start.varint(1));
            assertEquals(1, Proto.parse(start.bytes(4)).varint(6));
            assertEquals(0, tomas.call(GatewayServer.SINGER_STATUS, new Proto.Writer().varint(3, 2)
                    .varint(6, singer.varint(7)).varint(7, 2).build()).retCode);
            Proto finish = nextKtvEvent(tomas);
            assertEquals(3, finish.varint(1));
            assertEquals(2, finish.varint(5));
            Proto next = nextKtvEvent(tomas);
            assertEquals(5, next.varint(1));
            assertEquals(1001, Proto.parse(next.bytes(4)).varint(1));
        }
    }
}
