package com.lorrenia.framework.gateway.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorrenia.framework.event.NumberCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** The gateway request frame as it goes on the wire (the backend replacement reads this form). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RequestProtocolTest {

    private static RequestProtocol request(long uid, int method, int sequence, byte[] body) {
        RequestProtocol p = new RequestProtocol();
        p.uid = uid;
        p.methodId = method;
        p.sequence = sequence;
        p.messageBody = body;
        p.length = body.length;
        p.checkSum = p.computeCheckSum();
        return p;
    }

    @Test
    public void encodeWritesBigEndianFieldsAndTheCrc32OfTheFrame() {
        byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
        byte[] frame = request(0x0102030405060708L, 7, 9, body).encode();

        ByteBuffer in = ByteBuffer.wrap(frame);
        assertEquals(24 + body.length, frame.length);
        assertEquals(0x0102030405060708L, in.getLong());
        assertEquals(7, in.getInt());
        assertEquals(9, in.getInt());
        assertEquals(body.length, in.getInt());
        byte[] read = new byte[body.length];
        in.get(read);
        assertArrayEquals(body, read);
        CRC32 crc = new CRC32();
        crc.update(frame, 0, frame.length - 4);
        assertEquals((int) crc.getValue(), in.getInt());
        assertEquals(new RequestProtocol().calculateCheckSum(frame), NumberCodec.toInt(new byte[]{
                frame[frame.length - 4], frame[frame.length - 3], frame[frame.length - 2], frame[frame.length - 1]}));
    }

    @Test
    public void decodeReadsBackWhatEncodeWrote() {
        byte[] body = {1, 2, 3};
        byte[] frame = request(-5L, Integer.MAX_VALUE, -1, body).encode();

        RequestProtocol decoded = new RequestProtocol().decode(frame);

        assertEquals(-5L, decoded.uid);
        assertEquals(Integer.MAX_VALUE, decoded.methodId);
        assertEquals(-1, decoded.sequence);
        assertArrayEquals(body, decoded.messageBody);
        assertEquals(decoded.computeCheckSum(), decoded.checkSum);
    }

    @Test(expected = IllegalArgumentException.class)
    public void decodeRefusesALengthBeyondTheFrame() {
        byte[] frame = request(1L, 1, 1, new byte[]{1, 2}).encode();
        frame[19] = 100; // the length field's low byte: 100 bytes that are not there
        new RequestProtocol().decode(frame);
    }
}
