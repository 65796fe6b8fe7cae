/*
 * Stand-in for the app's servers: the gateway socket of the backend replacement, in the framing of
 * the app's socket client (framework/socket, gateway/protocol and gateway/codec):
 *   frame    = magic 0x57A73A13 (int) + type (int: 1 request, 2 response, 3 push) + length (int) + payload
 *   request  = uid (long) + method (int) + sequence (int) + length (int) + body + checksum (int)
 *   response = uid (long) + method (int) + sequence (int) + ret code (int) + length (int) + body + checksum (int)
 *   push     = uid (long) + method (int) + length (int) + body + checksum (int)
 *   body     = encryption (int, 0) + compression (int, 0) + length (int) + protobuf data
 * Numbers are big-endian; the checksum is the CRC32 of the payload without its last four bytes.
 * A connection first logs in (method 16777474: the LoginRequest carries the user's uid and a
 * session token, the sign-in access_token or the live session), then joins a room (33554689) and
 * sends room messages (33554697), which go to the other members of the room as RoomMessage
 * pushes (33554697) carrying the sender's NotifyPayload bytes unchanged. Field numbers of the
 * envelopes, in the order the app's builders set them:
 *   BaseRequest {1 room_type}; ResponseHeader {1 ret_code, 2 msg}
 *   JoinRoomRequest {1 base_request, 2 room_id, 3 password, 4 nick_name, ...}
 *   JoinRoomResponse {1 header, 2 token, 3 starlight, 4 room_mode}
 *   LeaveRoomRequest {1 base_request, 2 token}; LeaveRoomResponse {1 header}
 *   CommonMessageRequest {1 base_request, 2 token, 3 message (NotifyPayload), 4 from_nick_name, 5 to_uid}
 *   SendRoomMessageResponse {1 header}
 *   RoomMessage push {1 header {1 room_type}, 2 room_id, 3 from_uid, 4 from_nick_name, 5 payload (NotifyPayload)}
 *   GetStreamInfoRequest (33554708) {1 base_request, 2 room_id}
 *   GetSingerStreamInfoResponse {1 header, 2 stream_info, 3 stream_type, 4 room_mode}
 *   IncrSyncRequest (33554945, the member list) {1 base_request, 2 source, 3 uuid (room id), 4 version}
 *   IncrSyncResponse {1 header, 2 req_data_after_version, 3 source, 4 uuid, 5 packets}
 *   DataPacket {1 id (version), 2 label ("init"), 3 payload}; SeatList {1 seats, 2 guests}
 *   GameEntry {1 uid, 2 score, 3 roles, 4 nick_name, 5 profile_image}
 *   JoinQueueRequest (33554692) {1 base_request, 2 token, 3 song_id, 4 duration, 5 song_name, 6 sing_way,
 *     7 sing_part}; JoinQueueResponse {1 header}
 *   GetQueueRequest (33554693) {1 base_request, 2 token}; GetQueueResponse {1 header, 2 queue (Join), 3 singer (empty)}
 *   Join {1 user_id, 2 song id, 3 song name, 4 duration, 5 singing id, 6 sing way}; a join is pushed to the
 *   room's members as RoomMessage with NotifyPayload {1 type 2 (ktv), 2 SingingQueueEvent {1 operation 0, 3 song}}.
 * A member who leaves the room leaves its queue too.
 * Any other request is answered with ret code 1.
 */
package com.lorrenia.backend;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

final class GatewayServer {
    static final int MAGIC = 0x57A73A13;
    static final int LOGIN = 16777474;
    static final int HEARTBEAT = 16777473;
    static final int JOIN_ROOM = 33554689;
    static final int LEAVE_ROOM = 33554690;
    static final int ROOM_HEARTBEAT = 33554691;
    static final int ROOM_MESSAGE = 33554697;
    static final int STREAM_INFO = 33554708;
    static final int MEMBER_SYNC = 33554945;
    static final int JOIN_QUEUE = 33554692;
    static final int GET_QUEUE = 33554693;

    private final Store store;
    private final InetSocketAddress address;
    private ServerSocket server;
    private Thread acceptor;
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();
    /** Each room's member-list version, moved on by every join and leave of the room. */
    private final Map<Long, Long> memberVersions = new ConcurrentHashMap<>();
    /** Each room's song queue: the Join entries in asking order. */
    private final Map<Long, List<Queued>> queues = new ConcurrentHashMap<>();
    private long nextSingingId = 1;

    private static final class Queued {
        long uid;
        byte[] join;
    }

    GatewayServer(Store store, InetSocketAddress address) {
        this.store = store;
        this.address = address;
    }

    void start() throws IOException {
        server = new ServerSocket();
        server.bind(address);
        acceptor = new Thread(this::acceptLoop, "gateway-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Connection c : online.values()) {
            c.close();
        }
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(new Connection(s)::run, "gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection {
        final Socket socket;
        final OutputStream out;
        long uid;
        long roomId;
        long roomType;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int magic = in.readInt();
                    int type = in.readInt();
                    int length = in.readInt();
                    if (magic != MAGIC || length < 0) {
                        return;
                    }
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    if (type == 1) {
                        onRequest(payload);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        void onRequest(byte[] payload) throws IOException {
            ByteBuffer b = ByteBuffer.wrap(payload);
            b.getLong();
            int method = b.getInt();
            int seq = b.getInt();
            byte[] body = new byte[b.getInt()];
            b.get(body);
            ByteBuffer enc = ByteBuffer.wrap(body);
            enc.getInt();
            enc.getInt();
            byte[] data = new byte[enc.getInt()];
            enc.get(data);
            if (method == LOGIN) {
                respond(method, seq, login(Proto.parse(data)) ? 0 : 3, new byte[0]);
            } else if (uid == 0) {
                respond(method, seq, 3, new byte[0]);
            } else if (method == HEARTBEAT) {
                respond(method, seq, 0, new byte[0]);
            } else if (method == JOIN_ROOM) {
                joinRoom(seq, Proto.parse(data));
            } else if (method == LEAVE_ROOM) {
                if (roomId != 0) {
                    store.leave(roomId, uid);
                    memberVersions.merge(roomId, 1L, Long::sum);
                    leaveQueue();
                    roomId = 0;
                }
                respond(method, seq, 0, header(0, null));
            } else if (method == ROOM_HEARTBEAT) {
                respond(method, seq, roomId != 0 ? 0 : 2, header(roomId != 0 ? 0 : 1, roomId != 0 ? null : "not in a room"));
            } else if (method == ROOM_MESSAGE) {
                roomMessage(seq, Proto.parse(data));
            } else if (method == STREAM_INFO) {
                streamInfo(seq, Proto.parse(data));
            } else if (method == MEMBER_SYNC) {
                memberSync(seq, Proto.parse(data));
            } else if (method == JOIN_QUEUE) {
                joinQueue(seq, Proto.parse(data));
            } else if (method == GET_QUEUE) {
                getQueue(seq);
            } else {
                respond(method, seq, 1, new byte[0]);
            }
        }

        /** Accepts a uid with a session token of that user, sent as any of the login's fields. */
        boolean login(Proto login) {
            for (String token : login.strings()) {
                Store.User u = store.userByToken(token);
                if (u == null) {
                    u = store.userByLiveToken(token);
                }
                if (u != null && login.varints().contains(u.id)) {
                    uid = u.id;
                    Connection old = online.put(uid, this);
                    if (old != null && old != this) {
                        old.close();
                    }
                    return true;
                }
            }
            return false;
        }

        void joinRoom(int seq, Proto req) throws IOException {
            Proto base = Proto.parse(req.bytes(1) == null ? new byte[0] : req.bytes(1));
            try {
                Store.Room room = store.join(req.varint(2), uid, req.string(3));
                if (roomId != 0 && roomId != room.id) {
                    memberVersions.merge(roomId, 1L, Long::sum);
                    leaveQueue();
                }
                roomId = room.id;
                memberVersions.merge(roomId, 1L, Long::sum);
                roomType = base.varint(1);
                byte[] resp = new Proto.Writer()
                        .bytes(1, header(0, null))
                        .string(2, "room-" + room.id + "-" + uid)
                        .build();
                respond(JOIN_ROOM, seq, 0, resp);
            } catch (ApiError e) {
                respond(JOIN_ROOM, seq, 2, new Proto.Writer().bytes(1, header(e.code, e.getMessage())).build());
            }
        }

        /** Relays the NotifyPayload to the room's other members, or to to_uid alone when set. */
        void roomMessage(int seq, Proto req) throws IOException {
            if (roomId == 0) {
                respond(ROOM_MESSAGE, seq, 2, new Proto.Writer().bytes(1, header(110004, "not in a room")).build());
                return;
            }
            byte[] payload = req.bytes(3) == null ? new byte[0] : req.bytes(3);
            long toUid = req.varint(5);
            byte[] push = new Proto.Writer()
                    .bytes(1, new Proto.Writer().varint(1, roomType).build())
                    .varint(2, roomId)
                    .varint(3, uid)
                    .string(4, req.string(4))
                    .bytes(5, payload)
                    .build();
            List<Long> members = store.members(roomId);
            for (long member : members) {
                Connection c = online.get(member);
                if (member != uid && c != null && c.roomId == roomId && (toUid == 0 || toUid == member)) {
                    c.push(ROOM_MESSAGE, push);
                }
            }
            respond(ROOM_MESSAGE, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
        }

        /** The room's singer stream (type 1, the room's own stream) and its mode (0 KTV, 1 multi-voice). */
        void streamInfo(int seq, Proto req) throws IOException {
            try {
                Store.Room room = store.room(req.varint(2));
                respond(STREAM_INFO, seq, 0, new Proto.Writer().bytes(1, header(0, null)).string(2, "")
                        .varint(3, 1).varint(4, "1".equals(room.rules.get("room_mode")) ? 1 : 0).build());
            } catch (ApiError e) {
                respond(STREAM_INFO, seq, 2, new Proto.Writer().bytes(1, header(e.code, e.getMessage())).build());
            }
        }

        /**
         * The room's members as incremental sync: behind the room's version, one "init" packet
         * holding every member as a seat entry; at the version, no packets.
         */
        void memberSync(int seq, Proto req) throws IOException {
            long room = req.varint(3) != 0 ? req.varint(3) : roomId;
            long after = req.varint(4);
            long version = memberVersions.getOrDefault(room, 0L);
            Proto.Writer resp = new Proto.Writer().bytes(1, header(0, null)).varint(2, after)
                    .string(3, req.string(2)).varint(4, room);
            try {
                if (after < version) {
                    Proto.Writer seats = new Proto.Writer();
                    for (long member : store.members(room)) {
                        Store.User u = store.user(member);
                        seats.bytes(1, new Proto.Writer().varint(1, u.id).string(4, u.stageName).string(5, u.avatar).build());
                    }
                    resp.bytes(5, new Proto.Writer().varint(1, version).string(2, "init").bytes(3, seats.build()).build());
                }
                respond(MEMBER_SYNC, seq, 0, resp.build());
            } catch (ApiError e) {
                respond(MEMBER_SYNC, seq, 2, new Proto.Writer().bytes(1, header(e.code, e.getMessage())).build());
            }
        }

        /** Queues the song for this member and tells the room's members (the asker too) to fetch the queue. */
        void joinQueue(int seq, Proto req) throws IOException {
            if (roomId == 0) {
                respond(JOIN_QUEUE, seq, 2, new Proto.Writer().bytes(1, header(110004, "not in a room")).build());
                return;
            }
            Queued q = new Queued();
            q.uid = uid;
            synchronized (queues) {
                q.join = new Proto.Writer().varint(1, uid).varint(2, req.varint(3)).string(3, req.string(5))
                        .varint(4, req.varint(4)).varint(5, nextSingingId++).varint(6, req.varint(6)).build();
            }
            queues.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(q);
            respond(JOIN_QUEUE, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            byte[] event = new Proto.Writer().varint(1, 0).bytes(3, q.join).build();
            byte[] push = new Proto.Writer()
                    .bytes(1, new Proto.Writer().varint(1, roomType).build())
                    .varint(2, roomId)
                    .varint(3, uid)
                    .string(4, store.user(uid).stageName)
                    .bytes(5, new Proto.Writer().varint(1, 2).bytes(2, event).build())
                    .build();
            for (long member : store.members(roomId)) {
                Connection c = online.get(member);
                if (c != null && c.roomId == roomId) {
                    c.push(ROOM_MESSAGE, push);
                }
            }
        }

        /** The room's queue in asking order, and an empty singer: no one sings through this gateway. */
        void getQueue(int seq) throws IOException {
            if (roomId == 0) {
                respond(GET_QUEUE, seq, 2, new Proto.Writer().bytes(1, header(110004, "not in a room")).build());
                return;
            }
            Proto.Writer resp = new Proto.Writer().bytes(1, header(0, null)).bytes(3, new byte[0]);
            for (Queued q : queues.getOrDefault(roomId, new CopyOnWriteArrayList<>())) {
                resp.bytes(2, q.join);
            }
            respond(GET_QUEUE, seq, 0, resp.build());
        }

        void leaveQueue() {
            List<Queued> queue = queues.get(roomId);
            if (queue != null) {
                queue.removeIf(q -> q.uid == uid);
            }
        }

        byte[] header(long retCode, String msg) throws IOException {
            return new Proto.Writer().varint(1, retCode).string(2, msg).build();
        }

        void respond(int method, int seq, int retCode, byte[] data) throws IOException {
            byte[] body = encoded(data);
            ByteBuffer p = ByteBuffer.allocate(8 + 4 + 4 + 4 + 4 + body.length + 4);
            p.putLong(uid).putInt(method).putInt(seq).putInt(retCode).putInt(body.length).put(body);
            send(2, p);
        }

        void push(int method, byte[] data) throws IOException {
            byte[] body = encoded(data);
            ByteBuffer p = ByteBuffer.allocate(8 + 4 + 4 + body.length + 4);
            p.putLong(uid).putInt(method).putInt(body.length).put(body);
            send(3, p);
        }

        private byte[] encoded(byte[] data) {
            return ByteBuffer.allocate(12 + data.length).putInt(0).putInt(0).putInt(data.length).put(data).array();
        }

        private synchronized void send(int type, ByteBuffer p) throws IOException {
            CRC32 crc = new CRC32();
            crc.update(p.array(), 0, p.position());
            p.putInt((int) crc.getValue());
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(MAGIC);
            d.writeInt(type);
            d.writeInt(p.capacity());
            d.write(p.array());
            d.flush();
        }

        void close() {
            if (uid != 0) {
                online.remove(uid, this);
                if (roomId != 0) {
                    store.leave(roomId, uid);
                    memberVersions.merge(roomId, 1L, Long::sum);
                    leaveQueue();
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
