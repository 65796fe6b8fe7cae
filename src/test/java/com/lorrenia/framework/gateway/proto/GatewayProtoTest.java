package com.lorrenia.framework.gateway.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.chorus.RoomMessages;
import com.lorrenia.framework.gateway.chorus.ChorusProtos;
import com.lorrenia.framework.gateway.chorus.CommandProtos;
import com.lorrenia.framework.gateway.codec.PacketDecoder;
import com.lorrenia.framework.gateway.codec.PacketEncoder;
import com.lorrenia.framework.gateway.protocol.EncodedProtocol;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.smgateway.proto.CaptureController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;

/**
 * The gateway messages as the app writes and reads them, against the backend replacement's
 * gateway: login, joining a room and a room message that reaches the room's other member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class GatewayProtoTest {
    private static final int LOGIN = 16777474;
    private static final int JOIN_ROOM = 33554689;
    private static final int ROOM_MESSAGE = 33554697;
    private static final int INCR_SYNC = 33554946;

    private Backend backend;

    @Before
    public void start() throws IOException {
        backend = new Backend(Store.load(Paths.get("stubs/backend/seed-example.json"))).start(0, 0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** A gateway connection framed by the app's own encoder and decoder. */
    private final class Client implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final PacketEncoder encoder;
        int sequence;

        Client(long uid) throws IOException {
            socket = new Socket("127.0.0.1", backend.gatewayPort());
            socket.setSoTimeout(5000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            encoder = new PacketEncoder(uid);
        }

        void send(int method, com.google.protobuf.MessageLite message) throws IOException {
            EncodedProtocol body = EncodedProtocol.empty();
            body.reserved2 = method;
            body.reserved4 = ++sequence;
            body.data = message.toByteArray();
            body.length = body.data.length;
            ProtocolHeader header = encoder.encode(body);
            out.writeInt(header.magic);
            out.writeInt(header.reserved1);
            out.writeInt(header.reserved2);
            out.write(header.payload);
            out.flush();
        }

        EncodedProtocol read() throws IOException {
            ProtocolHeader header = ProtocolHeader.create();
            assertEquals(header.magic, in.readInt());
            header.reserved1 = in.readInt();
            header.reserved2 = in.readInt();
            header.payload = new byte[header.reserved2];
            in.readFully(header.payload);
            return new PacketDecoder().decode(header);
        }

        EncodedProtocol call(int method, com.google.protobuf.MessageLite message) throws IOException {
            send(method, message);
            return read();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    private static GatewayProto.LoginRequest login(long uid, String token) {
        return GatewayProto.LoginRequest.newBuilder()
                .setBaseRequest(GatewayProto.BaseRequest.newBuilder().build())
                .setUid(uid)
                .setToken(token)
                .setAppVersion(7300)
                .setDeviceId("device")
                .build();
    }

    private static RequestProtos.BaseRequest base() {
        return RequestProtos.BaseRequest.newBuilder().setRoomType(0).build();
    }

    @Test
    public void aRoomMessageReachesTheOtherMemberAsTheAppReadsIt() throws IOException {
        Store store = backend.store();
        String miraToken = store.openSession(store.user(1001)).token;
        String tomasToken = store.openSession(store.user(1002)).token;
        try (Client mira = new Client(1001); Client tomas = new Client(1002)) {
            assertEquals(0, mira.call(LOGIN, login(1001, miraToken)).reserved3);
            assertEquals(0, tomas.call(LOGIN, login(1002, tomasToken)).reserved3);

            EncodedProtocol joined = mira.call(JOIN_ROOM, RequestProtos.JoinRoomRequest.newBuilder()
                    .setBaseRequest(base()).setRoomId(5001).setNickName("Mira").setPlatform("android").build());
            assertEquals(0, joined.reserved3);
            CaptureController.JoinRoomResponse joinResponse = CaptureController.JoinRoomResponse.parseFrom(joined.data);
            assertEquals(0, joinResponse.getHeader().getRetCode());
            String roomToken = joinResponse.getToken();
            assertEquals("room-5001-1001", roomToken);
            assertEquals(0, tomas.call(JOIN_ROOM, RequestProtos.JoinRoomRequest.newBuilder()
                    .setBaseRequest(base()).setRoomId(5001).build()).reserved3);

            // as GatewayRequest.sendRawData builds it
            RoomMessages.MessageInfo info = RoomMessages.MessageInfo.newBuilder()
                    .setType(6).setContent("{\"emojiId\":3}").build();
            RoomMessages.NotifyPayload notify = RoomMessages.NotifyPayload.newBuilder()
                    .setType(RoomMessages.NotifyType.COMMOMNOTIFY).setPayload(info.toByteString()).build();
            EncodedProtocol sent = mira.call(ROOM_MESSAGE, RequestProtos.CommonMessageRequest.newBuilder()
                    .setBaseRequest(base()).setToken(roomToken).setToUid(0).setMessage(notify)
                    .setFromNickName("Mira").build());
            assertEquals(0, ChorusProtos.SendRoomMessageResponse.parseFrom(sent.data).getBaseResponse().getRetCode());

            EncodedProtocol push = tomas.read();
            // the room's member-list sync of his own join comes first
            while (push.reserved2 == INCR_SYNC) {
                push = tomas.read();
            }
            assertEquals(3, push.reserved1);
            assertEquals(ROOM_MESSAGE, push.reserved2);
            // as RoomMessageCommand reads it
            CommandProtos.RoomMessage message = CommandProtos.RoomMessage.parseFrom(push.data);
            assertEquals(0, message.getHeader().getRoomType());
            assertEquals(5001, message.getRoomId());
            assertEquals(1001, message.getFromUid());
            assertEquals("Mira", message.getFromNickName());
            assertEquals(RoomMessages.NotifyType.COMMOMNOTIFY_VALUE, message.getPayload().getType());
            RoomMessages.MessageInfo received = RoomMessages.MessageInfo.parseFromBytes(message.getPayload().getData());
            assertEquals(6, received.getCode());
            assertEquals("{\"emojiId\":3}", received.getTitle());
        }
    }

    @Test
    public void theGatewayRefusesAWrongTokenAndAMessageOutsideARoom() throws IOException {
        Store store = backend.store();
        String miraToken = store.openSession(store.user(1001)).token;
        try (Client mira = new Client(1001)) {
            assertEquals(3, mira.call(LOGIN, login(1001, "not-a-token")).reserved3);
            assertEquals(0, mira.call(LOGIN, login(1001, miraToken)).reserved3);

            EncodedProtocol refused = mira.call(ROOM_MESSAGE, RequestProtos.CommonMessageRequest.newBuilder()
                    .setBaseRequest(base()).setFromNickName("Mira").build());
            assertEquals(2, refused.reserved3);
            ChorusProtos.SendRoomMessageResponse response = ChorusProtos.SendRoomMessageResponse.parseFrom(refused.data);
            assertTrue(response.hasBaseResponse());
            assertEquals(110004, response.getBaseResponse().getRetCode());
            assertFalse(response.getBaseResponse().getMsg().isEmpty());
        }
    }
}
