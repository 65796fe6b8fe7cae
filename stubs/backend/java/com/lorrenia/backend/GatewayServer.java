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
 *   with source "notice_source": the room's notices after the version (DataPacket label "barrage" or
 *   "send_gift"; a member who joined after some asks from before its join and gets an "empty" packet at the
 *   join's version first, so earlier notices are not replayed), each announced to the room's members by an IncrSync push (33554946)
 *   {1 header {1 room_type}, 2 source, 3 version, 4 uuid (room id)}; live/gift/send with work_type 2 or to a live adds them
 *   GameEntry {1 uid, 2 score, 3 roles, 4 nick_name, 5 profile_image}
 *   JoinQueueRequest (33554692) {1 base_request, 2 token, 3 song_id, 4 duration, 5 song_name, 6 sing_way,
 *     7 sing_part}; JoinQueueResponse {1 header}
 *   GetQueueRequest (33554693) {1 base_request, 2 token}; GetQueueResponse {1 header, 2 queue (Join), 3 singer (empty)}
 *   Join {1 user_id, 2 song id, 3 song name, 4 duration, 5 singing id, 6 sing way}; a join is pushed to the
 *   room's members as RoomMessage with NotifyPayload {1 type 2 (ktv), 2 SingingQueueEvent {1 operation 0, 3 song}}.
 * Singing turns: with no turn running, the queue's first entry leaves the queue and becomes the singer
 * (Performance, status 0 init; SingingQueueEvent operation 5), the singer's UpdateSingerStatus (33554695)
 * starts singing (1, operation 2), gives up (3, operation 6) or finishes (2, operation 3), and the next turn
 * starts; a chorus turn still singing 5 s past its duration is finished by the gateway (reason 2). Quit (33554694), kick (33554701) and move (33554703) change the queue (operations 1, 1, 4); the
 * room's owner kicks the singer (33554704, operation 7) or a member (33554702: RoomMessage type 3, KickNotice
 * type 0, and the member leaves the room); chorus applies (33554706) add to an entry's Session members
 * (operations 8 and 9). Field numbers are in the methods below.
 * A member who leaves the room leaves its queue too, and its turn ends.
 * Seats of a multi-voice room (100 the host's, 101-104, 201-204), each {uid, state 0 open, 1 muted, 2 closed}:
 * GetSeats (33555203) answers GetSeatResponse {1 header, 2 SyncInfo {1 seat id, 2 uid, 3 state, 4 starlight}};
 * a member takes an open empty seat (JoinSeat 33555201 {3 join type, 4 seat}), leaves its own (LeaveSeat
 * 33555202 {3 seat}) or moves to another (MoveSeat 33555205 {3 from, 4 to}); the room's owner puts a member on
 * a seat or takes the seat's member down (AssignSeat 33555204 {3 seat, 4 uid}) and mutes, opens or closes a seat
 * (SetSeatState 33555206 {3 seat, 4 state}; closing takes its member down). Each change answers CommonRes
 * {1 header} and adds a "room_seat_change" notice (SeatChange {1 seat, 2 operator, 3 target uid, 5 action:
 * the method's last digit}), on which the members ask for the seats again; a member leaving the room leaves its seat.
 * A live's PK status (33554710) comes from Store.livePks (pkStatus below); PK invitations run as
 * CommonMethodRequest (33554709, commonMethod below).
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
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
    static final int QUIT_QUEUE = 33554694;
    static final int SINGER_STATUS = 33554695;
    static final int KICK_QUEUE = 33554701;
    static final int KICK_USER = 33554702;
    static final int MOVE_QUEUE = 33554703;
    static final int KICK_SINGER = 33554704;
    static final int APPLY_CHORUS = 33554706;
    static final int SINGER_STARLIGHT = 33554707;
    static final int INCR_SYNC = 33554946;
    static final int PK_STATUS = 33554710;
    static final int COMMON_METHOD = 33554709;
    /** PK invitations not yet answered, by pk id: {invite live, invite uid, beinvite live, beinvite uid}. */
    private final Map<String, long[]> pkInvites = new ConcurrentHashMap<>();
    /** The sides ("from", "to") that confirmed a PK's stream, by pk id. */
    private final Map<String, java.util.Set<String>> pkConfirms = new ConcurrentHashMap<>();
    static final int JOIN_SEAT = 33555201;
    static final int SEAT_STATE = 33555206;
    static final int GET_SEATS = 33555203;
    static final int[] SEAT_IDS = {100, 101, 102, 103, 104, 201, 202, 203, 204};
    /** Each multi-voice room's seats: seat id to {uid, state}. */
    private final Map<Long, Map<Integer, long[]>> seats = new ConcurrentHashMap<>();

    private final Store store;
    private final InetSocketAddress address;
    private ServerSocket server;
    private Thread acceptor;
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();
    /** Each room's member-list version, moved on by every join and leave of the room. */
    private final Map<Long, Long> memberVersions = new ConcurrentHashMap<>();
    /** Each room's song queue: the Join entries in asking order. */
    private final Map<Long, List<Queued>> queues = new ConcurrentHashMap<>();
    /** Each room's singer: the queue entry whose turn it is (status 0 init, 1 singing, 2 finish, 3 give-up). */
    private final Map<Long, Queued> singers = new ConcurrentHashMap<>();
    private long nextSingingId = 1;
    /** Ends singing turns whose time is up (see singerStatus). */
    private final ScheduledExecutorService turnTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gateway-turns");
        t.setDaemon(true);
        return t;
    });

    /** A queue entry, and the singer's turn once it leaves the queue. */
    private static final class Queued {
        long uid;
        long songId;
        String songName;
        long duration;
        long singingId;
        long singWay;
        long singPart;
        long status;
        long chorusUid;
        /** Chorus applicants: uid to 0 applied, 1 ready. */
        final Map<Long, Long> applies = new ConcurrentHashMap<>();

        /** QueueExtra's Session {1 members map (uid text to Status {3 state}), 3 sing part, 4 chorus uid}. */
        byte[] session() throws IOException {
            Proto.Writer w = new Proto.Writer();
            for (Map.Entry<Long, Long> e : applies.entrySet()) {
                w.bytes(1, new Proto.Writer().string(1, String.valueOf(e.getKey()))
                        .bytes(2, new Proto.Writer().varint(3, e.getValue()).build()).build());
            }
            return w.varint(3, singPart).varint(4, chorusUid).build();
        }

        /** ChorusProto.Join {1 uid, 2 song id, 3 song name, 4 duration, 5 singing id, 6 sing way, 7 session}. */
        byte[] join() throws IOException {
            return new Proto.Writer().varint(1, uid).varint(2, songId).string(3, songName).varint(4, duration)
                    .varint(5, singingId).varint(6, singWay).bytes(7, session()).build();
        }

        /** ChorusProto.Performance {1 uid, 2 song id, 3 name, 4 duration, 6 status, 7 singing id, 8 sing way, 9 session, 10 stream type 1}. */
        byte[] performance() throws IOException {
            return new Proto.Writer().varint(1, uid).varint(2, songId).string(3, songName).varint(4, duration)
                    .varint(6, status).varint(7, singingId).varint(8, singWay).bytes(9, session()).varint(10, 1).build();
        }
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
        turnTimer.shutdownNow();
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

    /** A RoomMessage push {1 header {1 room type 0}, 2 room id, 3 from uid, 4 from nick name, 5 payload}. */
    private byte[] roomPush(long room, long from, byte[] notifyPayload) throws IOException {
        return new Proto.Writer().bytes(1, new byte[0]).varint(2, room).varint(3, from)
                .string(4, store.user(from).stageName).bytes(5, notifyPayload).build();
    }

    /**
     * Tells every member of the room a SingingQueueEvent (NotifyPayload type 2) {1 operation, 2 room stats,
     * 3 song (Join), 4 singer (Performance), 5 position}.
     */
    private void notifyKtv(long room, long from, int operation, byte[] song, byte[] singer, byte[] stats, int position)
            throws IOException {
        byte[] event = new Proto.Writer().varint(1, operation).bytes(2, stats).bytes(3, song).bytes(4, singer)
                .varint(5, position).build();
        byte[] push = roomPush(room, from, new Proto.Writer().varint(1, 2).bytes(2, event).build());
        for (long member : store.members(room)) {
            Connection c = online.get(member);
            if (c != null && c.roomId == room) {
                c.push(ROOM_MESSAGE, push);
            }
        }
    }

    /** Each room's notices ("notice_source" sync): {type, data}; a notice's version is its place + 1. */
    private final Map<Long, List<Object[]>> notices = new ConcurrentHashMap<>();

    /**
     * Adds a notice to the room (barrage: RoomEvent, send_gift: RoomState) and tells its members to sync:
     * IncrSync push {1 header {1 room type}, 2 source, 3 version, 4 uuid (room id)}.
     */
    void notice(long room, String type, byte[] data) throws IOException {
        List<Object[]> list = notices.computeIfAbsent(room, k -> new CopyOnWriteArrayList<>());
        long version;
        synchronized (list) {
            list.add(new Object[] {type, data});
            version = list.size();
        }
        for (long member : store.members(room)) {
            Connection c = online.get(member);
            if (c != null && c.roomId == room) {
                c.push(INCR_SYNC, new Proto.Writer().bytes(1, new Proto.Writer().varint(1, c.roomType).build())
                        .string(2, "notice_source").varint(3, version).varint(4, room).build());
            }
        }
    }

    /** Adds the notice to every room that has a member on the gateway (a big gift's banner). */
    void noticeRooms(String type, byte[] data) throws IOException {
        Set<Long> rooms = new HashSet<>();
        for (Connection c : online.values()) {
            if (c.roomId != 0) {
                rooms.add(c.roomId);
            }
        }
        for (long room : rooms) {
            notice(room, type, data);
        }
    }

    /**
     * A random match ({invite live, invite uid, beinvite live, beinvite uid}): the inviting room is told whom it
     * matched (type 20) and the other is invited (type 1) as by live_pk_apply; its host's accept starts the PK.
     */
    void matchPk(long[] pk) throws IOException {
        pkNotice(pk[0], 20, invitePk(pk), pk);
    }

    /** An invitation to a PK ({invite live, invite uid, beinvite live, beinvite uid}), kept until answered: the invited live's room gets type 1. */
    String invitePk(long[] pk) throws IOException {
        String pkId = "pk-" + pk[0] + "-" + pk[2];
        pkInvites.put(pkId, pk);
        pkNotice(pk[2], 1, pkId, pk);
        return pkId;
    }

    /**
     * A PK between two lives ({invite live, invite uid, beinvite live, beinvite uid}) starts, as an accepted
     * invitation starts it: it goes into Store.livePks and both rooms get type 2 (start).
     */
    void startPk(long[] lives) throws IOException {
        long[] pk = {lives[0], lives[1], lives[2], lives[3], 0, 0, System.currentTimeMillis() / 1000};
        store.livePks.put(pk[0], pk);
        store.livePks.put(pk[2], pk);
        pkNotice(pk[0], 2, "pk-" + pk[0] + "-" + pk[2], pk);
        pkNotice(pk[2], 2, "pk-" + pk[0] + "-" + pk[2], pk);
    }

    /** A "live_room_pk_notify" common_msg notice to the live's room: type, pk id, both lives and hosts. */
    void pkNotice(long room, int type, String pkId, long[] pk) throws IOException {
        com.google.gson.JsonObject n = new com.google.gson.JsonObject();
        n.addProperty("type", type);
        n.addProperty("pk_id", pkId);
        n.addProperty("invite_live_id", pk[0]);
        n.addProperty("invite_live_uid", pk[1]);
        n.add("invite_user_info", pkUser(pk[1]));
        n.addProperty("beinvite_live_id", pk[2]);
        n.addProperty("beinvite_live_uid", pk[3]);
        n.add("beinvite_user_info", pkUser(pk[3]));
        n.addProperty("pk_type", 1);
        notice(room, "common_msg", new Proto.Writer().string(1, "live_room_pk_notify").string(2, n.toString()).build());
    }

    com.google.gson.JsonObject pkUser(long id) {
        com.google.gson.JsonObject u = new com.google.gson.JsonObject();
        u.addProperty("uid", id);
        u.addProperty("nick", store.user(id).stageName);
        return u;
    }

    /**
     * The room's member list changed (a join, a leave, a live's admins): a new version, and its members are told to
     * sync it (IncrSync push, source "user_list_source").
     */
    void membersChanged(long room) {
        long version = memberVersions.merge(room, 1L, Long::sum);
        for (long member : store.members(room)) {
            Connection c = online.get(member);
            if (c != null && c.roomId == room) {
                try {
                    c.push(INCR_SYNC, new Proto.Writer().bytes(1, new Proto.Writer().varint(1, c.roomType).build())
                            .string(2, "user_list_source").varint(3, version).varint(4, room).build());
                } catch (IOException e) {
                    // that member went away: the others are still told
                }
            }
        }
    }

    /** With no turn running in the room, the queue's first entry's turn starts (Singer Init, 5). */
    private void nextTurn(long room) throws IOException {
        Queued next;
        synchronized (singers) {
            Queued singer = singers.get(room);
            List<Queued> queue = queues.get(room);
            if ((singer != null && singer.status <= 1) || queue == null || queue.isEmpty()) {
                return;
            }
            next = queue.remove(0);
            next.status = 0;
            singers.put(room, next);
        }
        notifyKtv(room, next.uid, 5, null, next.performance(), null, 0);
    }

    /** Ends the singer's turn: give up (3, Give up 6) or finish (2, Finish Sing 3 with the room stats); the next turn starts. */
    private void endTurn(long room, int status, int reason) throws IOException {
        Queued singer = singers.get(room);
        if (singer == null || singer.status > 1) {
            return;
        }
        singer.status = status;
        if (status == 3) {
            notifyKtv(room, singer.uid, 6, null, singer.performance(), null, 0);
        } else {
            byte[] stats = new Proto.Writer().varint(11, singer.singingId).varint(12, singer.singWay)
                    .varint(13, singer.uid).varint(17, singer.chorusUid).build();
            notifyKtv(room, singer.uid, 3, null, singer.performance(), stats, reason);
        }
        nextTurn(room);
    }

    private final class Connection {
        final Socket socket;
        final OutputStream out;
        long uid;
        long roomId;
        long roomType;
        /** The room's notice version when this member joined: notices before it are not replayed. */
        long noticeBase;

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
                    leaveRoom();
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
            } else if (method == PK_STATUS) {
                pkStatus(seq, Proto.parse(data));
            } else if (method == COMMON_METHOD) {
                commonMethod(seq, Proto.parse(data));
            } else if (roomId == 0 && method >= QUIT_QUEUE && method <= SINGER_STARLIGHT) {
                respond(method, seq, 2, new Proto.Writer().bytes(1, header(110004, "not in a room")).build());
            } else if (method == SINGER_STATUS) {
                singerStatus(seq, Proto.parse(data));
            } else if (method == QUIT_QUEUE || method == KICK_QUEUE || method == MOVE_QUEUE) {
                changeQueue(method, seq, Proto.parse(data));
            } else if (method == KICK_SINGER) {
                kickSinger(seq, Proto.parse(data));
            } else if (method == KICK_USER) {
                kickUser(seq, Proto.parse(data));
            } else if (method == APPLY_CHORUS) {
                applyChorus(seq, Proto.parse(data));
            } else if (method >= JOIN_SEAT && method <= SEAT_STATE) {
                seat(method, seq, Proto.parse(data));
            } else if (method == SINGER_STARLIGHT) {
                Proto req = Proto.parse(data);
                respond(method, seq, 0, new Proto.Writer().bytes(1, header(0, null)).varint(4, req.varint(3)).build());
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
                    roomId = 0;
                }
                roomId = room.id;
                noticeBase = notices.getOrDefault(roomId, new CopyOnWriteArrayList<>()).size();
                roomType = base.varint(1);
                byte[] resp = new Proto.Writer()
                        .bytes(1, header(0, null))
                        .string(2, "room-" + room.id + "-" + uid)
                        .build();
                respond(JOIN_ROOM, seq, 0, resp);
                membersChanged(roomId);
            } catch (ApiError e) {
                respond(JOIN_ROOM, seq, 2, new Proto.Writer().bytes(1, header(e.code, e.getMessage())).build());
            }
        }

        /** Relays the NotifyPayload to the room's other members (a party room's common message to all of them also to its sender), or to to_uid alone when set. */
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
            respond(ROOM_MESSAGE, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            // a party room's common message to the whole room (a seat's emoji) comes back to its sender too (after the answer), whose seat shows it from there
            boolean echo = roomType == 0 && toUid == 0 && Proto.parse(payload).varint(1) == 4;
            List<Long> members = store.members(roomId);
            for (long member : members) {
                Connection c = online.get(member);
                if ((member != uid || echo) && c != null && c.roomId == roomId && (toUid == 0 || toUid == member)) {
                    c.push(ROOM_MESSAGE, push);
                }
            }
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
         * holding every member as a seat entry (the room's owner with role 1, a live's admin with role 2); at the version, no packets.
         */
        void memberSync(int seq, Proto req) throws IOException {
            long room = req.varint(3) != 0 ? req.varint(3) : roomId;
            long after = req.varint(4);
            long version = memberVersions.getOrDefault(room, 0L);
            Proto.Writer resp = new Proto.Writer().bytes(1, header(0, null)).varint(2, after)
                    .string(3, req.string(2)).varint(4, room);
            if ("notice_source".equals(req.string(2))) {
                List<Object[]> list = notices.getOrDefault(room, new CopyOnWriteArrayList<>());
                if (room == roomId && after < noticeBase) {
                    resp.bytes(5, new Proto.Writer().varint(1, noticeBase).string(2, "empty").build());
                    after = noticeBase;
                }
                for (int i = (int) after; i < list.size(); i++) {
                    resp.bytes(5, new Proto.Writer().varint(1, i + 1).string(2, (String) list.get(i)[0])
                            .bytes(3, (byte[]) list.get(i)[1]).build());
                }
                respond(MEMBER_SYNC, seq, 0, resp.build());
                return;
            }
            try {
                if (after < version) {
                    Proto.Writer seats = new Proto.Writer();
                    Store.Room kept = store.room(room);
                    Set<Long> admins = kept.admins;
                    for (long member : store.members(room)) {
                        Store.User u = store.user(member);
                        Proto.Writer entry = new Proto.Writer().varint(1, u.id);
                        if (u.id == kept.ownerId) {
                            entry.varint(3, 1);
                        }
                        if (admins.contains(u.id)) {
                            entry.varint(3, 2);
                        }
                        seats.bytes(1, entry.string(4, u.stageName).string(5, u.avatar).build());
                    }
                    resp.bytes(5, new Proto.Writer().varint(1, version).string(2, "init").bytes(3, seats.build()).build());
                }
                respond(MEMBER_SYNC, seq, 0, resp.build());
            } catch (ApiError e) {
                respond(MEMBER_SYNC, seq, 2, new Proto.Writer().bytes(1, header(e.code, e.getMessage())).build());
            }
        }

        /**
         * Queues the song for this member and tells the room's members (the asker too) to fetch the queue;
         * with no one singing, the first entry's turn starts.
         */
        void joinQueue(int seq, Proto req) throws IOException {
            if (roomId == 0) {
                respond(JOIN_QUEUE, seq, 2, new Proto.Writer().bytes(1, header(110004, "not in a room")).build());
                return;
            }
            Queued q = new Queued();
            q.uid = uid;
            q.songId = req.varint(3);
            q.duration = req.varint(4);
            q.songName = req.string(5);
            q.singWay = req.varint(6);
            q.singPart = req.varint(7);
            synchronized (queues) {
                q.singingId = nextSingingId++;
            }
            queues.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(q);
            respond(JOIN_QUEUE, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            notifyKtv(roomId, uid, 0, q.join(), null, null, 0);
            nextTurn(roomId);
        }

        /** The room's queue in asking order, and its singer (empty when no one's turn runs). */
        void getQueue(int seq) throws IOException {
            if (roomId == 0) {
                respond(GET_QUEUE, seq, 2, new Proto.Writer().bytes(1, header(110004, "not in a room")).build());
                return;
            }
            Queued singer = singers.get(roomId);
            Proto.Writer resp = new Proto.Writer().bytes(1, header(0, null))
                    .bytes(3, singer == null ? new byte[0] : singer.performance());
            for (Queued q : queues.getOrDefault(roomId, new CopyOnWriteArrayList<>())) {
                resp.bytes(2, q.join());
            }
            respond(GET_QUEUE, seq, 0, resp.build());
        }

        /**
         * UpdateSingerStatusRequest {3 status, 4 chorus uid, 6 singing id, 7 reason} from the singer (or the
         * chorus partner): 1 starts singing (Start Sing), 3 gives up (Give up), 2 finishes (Finish Sing, its
         * reason as position); the last two start the next turn.
         */
        void singerStatus(int seq, Proto req) throws IOException {
            Queued singer = singers.get(roomId);
            long status = req.varint(3);
            if (singer == null || singer.status > 1 || (singer.uid != uid && singer.chorusUid != uid)
                    || (req.varint(6) != 0 && req.varint(6) != singer.singingId)) {
                respond(SINGER_STATUS, seq, 2, new Proto.Writer().bytes(1, header(110005, "not singing")).build());
                return;
            }
            respond(SINGER_STATUS, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            if (status == 1) {
                singer.status = 1;
                if (req.varint(4) != 0) {
                    singer.chorusUid = req.varint(4);
                }
                notifyKtv(roomId, uid, 2, null, singer.performance(), null, 0);
                // the turn lasts the duration its queue request gave (the app caps it at the room's cut-sing
                // time); a solo singer reports the end, a chorus lead does not, so the gateway ends a chorus
                // turn (Finish Sing, reason 2) a few seconds after
                long room = roomId;
                if (singer.duration > 0 && singer.singWay == 1) {
                    turnTimer.schedule(() -> {
                        try {
                            if (singers.get(room) == singer) {
                                endTurn(room, 2, 2);
                            }
                        } catch (IOException ignored) {
                            // the room's members went away
                        }
                    }, singer.duration + 5, TimeUnit.SECONDS);
                }
            } else {
                endTurn(roomId, status == 3 ? 3 : 2, (int) req.varint(7));
            }
        }

        /** Quit (own entry), kick (the owner removes one) or move (the owner, by diff places) a queue entry. */
        void changeQueue(int method, int seq, Proto req) throws IOException {
            Proto item = Proto.parse(req.bytes(3) == null ? new byte[0] : req.bytes(3));
            List<Queued> queue = queues.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>());
            Queued found = null;
            for (Queued q : queue) {
                if (q.uid == item.varint(1) && q.songId == item.varint(2)) {
                    found = q;
                    break;
                }
            }
            // a member takes his own entry off (the app's leave sends a kick of it); the owner kicks or moves any
            boolean allowed = method != MOVE_QUEUE && item.varint(1) == uid || method != QUIT_QUEUE && isOwner();
            if (found == null || !allowed) {
                respond(method, seq, 2, new Proto.Writer().bytes(1, header(found == null ? 110006 : 102004,
                        found == null ? "not in the queue" : "only the room's owner may do this")).build());
                return;
            }
            synchronized (queue) {
                if (method == MOVE_QUEUE) {
                    int to = Math.max(0, Math.min(queue.size() - 1, queue.indexOf(found) + (int) req.varint(4)));
                    queue.remove(found);
                    queue.add(to, found);
                } else {
                    queue.remove(found);
                }
            }
            respond(method, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            notifyKtv(roomId, found.uid, method == MOVE_QUEUE ? 4 : 1, found.join(), null, null, 0);
        }

        /** The owner ends the singer's turn: Kick (7) to the room, then Finish Sing with reason 1003. */
        void kickSinger(int seq, Proto req) throws IOException {
            Queued singer = singers.get(roomId);
            if (singer == null || singer.status > 1 || singer.singingId != req.varint(3) || !isOwner()) {
                respond(KICK_SINGER, seq, 2, new Proto.Writer().bytes(1, header(102004, "can't remove the singer")).build());
                return;
            }
            respond(KICK_SINGER, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            notifyKtv(roomId, uid, 7, null, singer.performance(), null, 0);
            endTurn(roomId, 2, 1003);
        }

        /** The owner removes a member: a KickNotice {1 type 0} to that member, who leaves the room. */
        void kickUser(int seq, Proto req) throws IOException {
            long target = req.varint(3);
            Connection c = online.get(target);
            if (!isOwner() || target == uid || !store.members(roomId).contains(target)) {
                respond(KICK_USER, seq, 2, new Proto.Writer().bytes(1, header(102004, "can't remove this member")).build());
                return;
            }
            respond(KICK_USER, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            long room = roomId;
            if (c != null && c.roomId == room) {
                c.push(ROOM_MESSAGE, roomPush(room, uid, new Proto.Writer().varint(1, 3)
                        .bytes(2, new Proto.Writer().varint(1, 0).build()).build()));
                c.leaveRoom();
            } else {
                store.leave(room, target);
                memberVersions.merge(room, 1L, Long::sum);
            }
        }

        /**
         * ApplyChorusRequest {3 lead singer uid, 4 singing id, 5 apply status}: 0 applies to a queued chorus
         * entry (8, with the entry), 1 is ready to sing with the singer (9, with the singer).
         */
        void applyChorus(int seq, Proto req) throws IOException {
            Queued singer = singers.get(roomId);
            long singingId = req.varint(4);
            if (req.varint(5) == 1 && singer != null && singer.singingId == singingId && singer.singWay == 1 && singer.uid != uid) {
                singer.applies.put(uid, 1L);
                respond(APPLY_CHORUS, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
                notifyKtv(roomId, uid, 9, null, singer.performance(), null, 0);
                return;
            }
            for (Queued q : queues.getOrDefault(roomId, new CopyOnWriteArrayList<>())) {
                if (req.varint(5) == 0 && q.singingId == singingId && q.singWay == 1 && q.uid != uid) {
                    q.applies.putIfAbsent(uid, 0L);
                    respond(APPLY_CHORUS, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
                    notifyKtv(roomId, uid, 8, q.join(), null, null, 0);
                    return;
                }
            }
            respond(APPLY_CHORUS, seq, 2, new Proto.Writer().bytes(1, header(110007, "no such chorus")).build());
        }

        /** The seat requests (see the top): the room's seats, or one change to them told to the room. */
        void seat(int method, int seq, Proto req) throws IOException {
            Map<Integer, long[]> room = seats.computeIfAbsent(roomId, k -> {
                Map<Integer, long[]> m = new java.util.TreeMap<>();
                for (int id : SEAT_IDS) {
                    m.put(id, new long[2]);
                }
                return m;
            });
            if (method == GET_SEATS) {
                Proto.Writer resp = new Proto.Writer().bytes(1, header(0, null));
                synchronized (room) {
                    for (Map.Entry<Integer, long[]> e : room.entrySet()) {
                        resp.bytes(2, new Proto.Writer().varint(1, e.getKey()).varint(2, e.getValue()[0])
                                .varint(3, e.getValue()[1]).build());
                    }
                }
                respond(method, seq, roomId != 0 ? 0 : 2, resp.build());
                return;
            }
            int seatId = (int) req.varint(method == JOIN_SEAT ? 4 : 3);
            long target = method == JOIN_SEAT + 3 ? req.varint(4) : uid;
            String refused = null;
            synchronized (room) {
                long[] seat = room.get(seatId);
                long[] mine = null;
                for (long[] s : room.values()) {
                    mine = s[0] == target ? s : mine;
                }
                long[] to = method == JOIN_SEAT + 4 ? room.get((int) req.varint(4)) : null;
                if (roomId == 0 || seat == null) {
                    refused = "no such seat";
                } else if ((method == JOIN_SEAT + 3 || method == SEAT_STATE) && !isOwner()) {
                    refused = "only the room's owner may do this";
                } else if (method == JOIN_SEAT || (method == JOIN_SEAT + 3 && seat[0] != target)) {
                    refused = seat[0] != 0 || seat[1] == 2 || mine != null || !store.members(roomId).contains(target)
                            ? "the seat is taken or the member is seated" : null;
                    if (refused == null) {
                        seat[0] = target;
                    }
                } else if (method == JOIN_SEAT + 1 || method == JOIN_SEAT + 3) {
                    refused = seat[0] != target ? "not on this seat" : null;
                    seat[0] = refused == null ? 0 : seat[0];
                } else if (method == JOIN_SEAT + 4) {
                    refused = seat[0] != uid || to == null || to[0] != 0 || to[1] == 2 ? "can't move there" : null;
                    if (refused == null) {
                        to[0] = uid;
                        seat[0] = 0;
                    }
                } else {
                    seat[1] = req.varint(4);
                    target = seat[0];
                    seat[0] = seat[1] == 2 ? 0 : seat[0];
                }
            }
            if (refused != null) {
                respond(method, seq, 2, new Proto.Writer().bytes(1, header(110008, refused)).build());
                return;
            }
            respond(method, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
            notice(roomId, "room_seat_change", new Proto.Writer().varint(1, seatId).varint(2, uid).varint(3, target)
                    .varint(5, method % 10).build());
        }

        boolean isOwner() {
            try {
                return store.room(roomId).ownerId == uid;
            } catch (ApiError e) {
                return false;
            }
        }

        void leaveRoom() {
            long room = roomId;
            store.leave(room, uid);
            for (Map.Entry<Integer, long[]> seat : seats.getOrDefault(room, new ConcurrentHashMap<>()).entrySet()) {
                if (seat.getValue()[0] == uid) {
                    seat.getValue()[0] = 0;
                    try {
                        notice(room, "room_seat_change", new Proto.Writer().varint(1, seat.getKey()).varint(2, uid)
                                .varint(3, uid).varint(5, 2).build());
                    } catch (IOException ignored) {
                        // the room's other members went away
                    }
                }
            }
            membersChanged(room);
            leaveQueue();
            roomId = 0;
        }

        void leaveQueue() {
            long room = roomId;
            List<Queued> queue = queues.get(room);
            if (queue != null) {
                queue.removeIf(q -> q.uid == uid);
            }
            Queued singer = singers.get(room);
            if (singer != null && singer.uid == uid && singer.status <= 1) {
                try {
                    endTurn(room, 3, 0);
                } catch (IOException ignored) {
                    // the room's other members went away
                }
            }
        }

        /**
         * The live's PK (ChorusRequest {1 base_request, 2 token, 3 room id}): GetPkStatusResponse {1 header,
         * 2 pk id, 3 status, 4 invite user (GameEntry), 5 invite live, 6 invite stars, 7 beinvite user,
         * 8 beinvite live, 9 beinvite stars, 10 now, 11 start, 12 punish, 13 stop (s)}: 300 s of PK, then 60 s of punishment.
         */
        void pkStatus(int seq, Proto req) throws IOException {
            long[] pk = store.livePks.get(req.varint(3));
            Proto.Writer resp = new Proto.Writer().bytes(1, header(0, null));
            if (pk == null) {
                resp.string(3, "pk_status_not_in_pk");
            } else {
                long now = System.currentTimeMillis() / 1000;
                resp.string(2, "pk-" + pk[0] + "-" + pk[2])
                        .string(3, now < pk[6] + 300 ? "pk_status_start" : "pk_status_punish")
                        .bytes(4, new Proto.Writer().varint(1, pk[1]).string(4, store.user(pk[1]).stageName).build())
                        .varint(5, pk[0]).varint(6, pk[4])
                        .bytes(7, new Proto.Writer().varint(1, pk[3]).string(4, store.user(pk[3]).stageName).build())
                        .varint(8, pk[2]).varint(9, pk[5])
                        .varint(10, now).varint(11, pk[6]).varint(12, pk[6] + 300).varint(13, pk[6] + 360);
            }
            respond(PK_STATUS, seq, 0, resp.build());
        }

        /**
         * CommonMethodRequest {1 base_request, 2 token, 3 api, 4 params map}, answered CommonRes {1 header}.
         * live_pk_apply {fromRoomId, toRoomId, toUid} tells the invited live's room a PK notice of type 1;
         * live_pk_accept {pkId} by the invited host puts the PK in Store.livePks and tells both lives' rooms
         * type 2 (start); live_pk_refuse drops the invitation; live_pk_confirm {pkId, point} by each host once
         * its room is on the PK's stream: with both sides ("from", "to"), both rooms get type 3 (ready).
         * Other PK calls are acknowledged.
         */
        void commonMethod(int seq, Proto req) throws IOException {
            Map<String, String> params = new java.util.HashMap<>();
            for (Object entry : req.fields.getOrDefault(4, java.util.Collections.emptyList())) {
                Proto p = Proto.parse((byte[]) entry);
                params.put(p.string(1), p.string(2));
            }
            String api = req.string(3);
            if (api.equals("live_pk_apply")) {
                long[] pk = {Long.parseLong(params.get("fromRoomId")), uid, Long.parseLong(params.get("toRoomId")),
                        Long.parseLong(params.get("toUid"))};
                invitePk(pk);
            } else if (api.equals("live_pk_accept")) {
                long[] invite = pkInvites.get(params.get("pkId"));
                if (invite == null || invite[3] != uid) {
                    respond(COMMON_METHOD, seq, 2, new Proto.Writer().bytes(1, header(102012, "the invitation expired")).build());
                    return;
                }
                pkInvites.remove(params.get("pkId"));
                startPk(invite);
            } else if (api.equals("live_pk_refuse")) {
                pkInvites.remove(params.get("pkId"));
            } else if (api.equals("live_pk_confirm") && store.livePks.containsKey(roomId)) {
                java.util.Set<String> sides = pkConfirms.computeIfAbsent(params.get("pkId"), k -> ConcurrentHashMap.newKeySet());
                if (sides.add(params.get("point")) && sides.size() == 2) {
                    long[] pk = store.livePks.get(roomId);
                    pkNotice(pk[0], 3, params.get("pkId"), pk);
                    pkNotice(pk[2], 3, params.get("pkId"), pk);
                }
            }
            respond(COMMON_METHOD, seq, 0, new Proto.Writer().bytes(1, header(0, null)).build());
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
                    leaveRoom();
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
