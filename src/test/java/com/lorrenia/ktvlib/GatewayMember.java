package com.lorrenia.ktvlib;

import com.lorrenia.framework.chorus.RoomMessages;
import com.lorrenia.framework.gateway.proto.GatewayProto;
import com.lorrenia.framework.gateway.proto.RequestProtos;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Another member's device in a party room: it talks to the backend's gateway socket in the app's
 * framing (magic, type, length; uid, method, sequence, body, CRC32) with the app's own protobuf
 * messages, the way a second phone running the app would.
 */
public final class GatewayMember implements AutoCloseable {
    private static final int MAGIC = 0x57A73A13;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final long uid;
    private final String nickName;
    private int seq;
    private String roomToken = "";

    /** Connects and logs in with the user's session token. */
    public GatewayMember(int port, long uid, String token, String nickName) throws IOException {
        this.uid = uid;
        this.nickName = nickName;
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        call(16777474, GatewayProto.LoginRequest.newBuilder()
                .setBaseRequest(GatewayProto.BaseRequest.newBuilder().build())
                .setUid(uid).setToken(token).build().toByteArray());
    }

    public void joinRoom(long roomId) throws IOException {
        joinRoom(roomId, 0);
    }

    /** Joins a live's room as the live room's client does (room type 1: its members take only that type's messages). */
    public void joinLiveRoom(long roomId) throws IOException {
        joinRoom(roomId, 1);
    }

    private void joinRoom(long roomId, int roomType) throws IOException {
        byte[] answer = call(33554689, RequestProtos.JoinRoomRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(roomType).build())
                .setRoomId(roomId).setNickName(nickName).build().toByteArray());
        roomToken = new JoinRoomRes(answer).token;
    }

    /** Sends a chat line to the room, as the room's comment box sends it. */
    public void sendChat(String text) throws IOException {
        RoomMessages.NotifyPayload chat = RoomMessages.NotifyPayload.newBuilder()
                .setType(RoomMessages.NotifyType.CHAT)
                .setPayload(RoomMessages.ChorusInfo.newBuilder().setContent(text).build().toByteString())
                .build();
        call(33554697, RequestProtos.CommonMessageRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setMessage(chat).setFromNickName(nickName).build().toByteArray());
    }

    /**
     * A raw message of this type to one member (0: the whole room), as the app's LiveMessageSender.sendRawData sends
     * it: the live room's call messages (PILiveCallModel's JSON) are type 6, sent to the other side's uid.
     */
    public void sendRaw(int type, String content, long toUid) throws IOException {
        RoomMessages.NotifyPayload notify = RoomMessages.NotifyPayload.newBuilder()
                .setType(RoomMessages.NotifyType.COMMOMNOTIFY)
                .setPayload(RoomMessages.MessageInfo.newBuilder().setType(type).setContent(content).build().toByteString())
                .build();
        call(33554697, RequestProtos.CommonMessageRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(1).build())
                .setToken(roomToken).setToUid(toUid).setMessage(notify).setFromNickName(nickName).build().toByteArray());
    }

    /** The room's owner removes a member, as the member card's remove action asks. */
    void kick(long memberUid) throws IOException {
        call(33554702, RequestProtos.KickRoomUserRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setKickUid(memberUid).build().toByteArray());
    }

    /** The room's owner mutes (1), opens (0) or closes (2) a seat, as the seat menu asks. */
    void setSeatState(int seatId, int state) throws IOException {
        call(33555206, RequestProtos.SetSeatStateRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setSeatId(seatId).setState(state).build().toByteArray());
    }

    /** The room's owner puts a member on a seat, as the seat menu's assign asks. */
    void assignSeat(int seatId, long memberUid) throws IOException {
        call(33555204, RequestProtos.AssignSeatRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setSeatId(seatId).setUid(memberUid).build().toByteArray());
    }

    /** The member takes a seat, as the seat invitation's accept asks (join type 1). */
    void joinSeat(int seatId, int joinType) throws IOException {
        call(33555201, RequestProtos.JoinSeatRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setSeatId(seatId).setJoinType(joinType).build().toByteArray());
    }

    /** The room's seats, as the member's seat grid asks for them. */
    List<com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem> seats() throws IOException {
        return new com.lorrenia.quasato.online.smgateway.bean.seat.GetSeatRes(call(33555203, RequestProtos.GetSeatsRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).build().toByteArray())).seatItems;
    }

    /** Queues a song as the jukebox does (sing way 1 with a part is a collab). */
    void joinQueue(long songId, String songName, int singWay, int singPart) throws IOException {
        joinQueue(songId, songName, singWay, singPart, 200);
    }

    /** Queues a song for a turn of this many seconds. */
    void joinQueue(long songId, String songName, int singWay, int singPart, int seconds) throws IOException {
        call(33554692, RequestProtos.JoinQueueRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setSongId(songId).setDuration(seconds).setSongName(songName)
                .setSingWay(singWay).setSingPart(singPart).build().toByteArray());
    }

    /** The singer starts singing the turn (status 1), as the countdown's start does. */
    void startSinging() throws IOException {
        startSinging(0);
    }

    /** The collab's singer starts singing the turn with the member who joined it (its chorus uid). */
    void startSinging(long chorusUid) throws IOException {
        call(33554695, RequestProtos.UpdateSingerStatusRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setStatus(1).setChorusUid(chorusUid).build().toByteArray());
    }

    /** The room's song queue, as the room's queue list asks for it. */
    List<com.lorrenia.quasato.online.smgateway.bean.QueueItem> queue() throws IOException {
        return new com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes(call(33554693, RequestProtos.GetQueueRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).build().toByteArray())).queueItems;
    }

    /** The room's notices after the version, as the room's notice sync asks for them. */
    public List<IncrSyncPacket> notices(long roomId, long after) throws IOException {
        return new IncrSyncRes(call(33554945, RequestProtos.IncrSyncRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setSource("notice_source").setUuid(roomId).setVersion(after).build().toByteArray())).packetList;
    }

    /** A common method call (33554709), as the live room's PK calls go out. */
    public void commonMethod(String api, java.util.Map<String, String> params) throws IOException {
        call(33554709, RequestProtos.CommonMethodRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setApi(api).putAllParams(params).build().toByteArray());
    }

    /** The singer ends the running turn (status 2, finished). */
    void finishSinging() throws IOException {
        call(33554695, RequestProtos.UpdateSingerStatusRequest.newBuilder()
                .setBaseRequest(RequestProtos.BaseRequest.newBuilder().setRoomType(0).build())
                .setToken(roomToken).setStatus(2).build().toByteArray());
    }

    /** The next singing notice of this operation that the room relays (others are passed over). */
    RoomMessageCommand nextKtvNotice(int operation) throws IOException {
        while (true) {
            Frame f = read();
            if (f.type == 3 && f.method == 33554697) {
                RoomMessageCommand message = new RoomMessageCommand(f.data);
                if (message.notifyType == operation) {
                    return message;
                }
            }
        }
    }

    /** The next chat line the room relays to this member (other pushes are passed over). */
    public String nextChat() throws IOException {
        while (true) {
            Frame f = read();
            if (f.type == 3 && f.method == 33554697) {
                RoomMessageCommand message = new RoomMessageCommand(f.data);
                if (message.chatContent != null && !message.chatContent.isEmpty()) {
                    return message.chatContent;
                }
            }
        }
    }

    /** The next push relayed to this member that has that text in it (a live-call message's JSON, a room's raw message; others are passed over). */
    public String nextWith(String text) throws IOException {
        while (true) {
            Frame f = read();
            String pushed = new String(f.data, java.nio.charset.StandardCharsets.UTF_8);
            if (f.type == 3 && pushed.contains(text)) {
                return pushed;
            }
        }
    }

    private byte[] call(int method, byte[] data) throws IOException {
        int sent = ++seq;
        byte[] body = ByteBuffer.allocate(12 + data.length).putInt(0).putInt(0).putInt(data.length).put(data).array();
        ByteBuffer p = ByteBuffer.allocate(24 + body.length);
        p.putLong(uid).putInt(method).putInt(sent).putInt(body.length).put(body);
        CRC32 crc = new CRC32();
        crc.update(p.array(), 0, p.position());
        p.putInt((int) crc.getValue());
        out.writeInt(MAGIC);
        out.writeInt(1);
        out.writeInt(p.capacity());
        out.write(p.array());
        out.flush();
        while (true) {
            Frame f = read();
            if (f.type == 2 && f.method == method) {
                if (f.retCode != 0) {
                    throw new IOException("gateway method " + method + " answered " + f.retCode);
                }
                return f.data;
            }
        }
    }

    private static final class Frame {
        int type;
        int method;
        int retCode;
        byte[] data;
    }

    private Frame read() throws IOException {
        if (in.readInt() != MAGIC) {
            throw new IOException("not a gateway frame");
        }
        Frame f = new Frame();
        f.type = in.readInt();
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        ByteBuffer b = ByteBuffer.wrap(payload);
        b.getLong();
        f.method = b.getInt();
        if (f.type == 2) {
            b.getInt();
            f.retCode = b.getInt();
        }
        byte[] body = new byte[b.getInt()];
        b.get(body);
        ByteBuffer e = ByteBuffer.wrap(body);
        e.getInt();
        e.getInt();
        f.data = new byte[e.getInt()];
        e.get(f.data);
        return f;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
