/*
 * Stand-in for the app's servers: reads and writes the protobuf wire form of the gateway's
 * messages field by field (protobuf-lite's CodedInputStream and CodedOutputStream), so that the
 * gateway needs none of the app's generated message classes.
 */
package com.lorrenia.backend;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Proto {
    /** The top-level fields of one message: varints as Long, length-delimited ones as byte[]. */
    final Map<Integer, List<Object>> fields = new LinkedHashMap<>();

    static Proto parse(byte[] data) throws IOException {
        Proto p = new Proto();
        CodedInputStream in = CodedInputStream.newInstance(data);
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return p;
            }
            int number = WireFormat.getTagFieldNumber(tag);
            switch (WireFormat.getTagWireType(tag)) {
                case WireFormat.WIRETYPE_VARINT:
                    p.add(number, in.readInt64());
                    break;
                case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                    p.add(number, in.readByteArray());
                    break;
                default:
                    in.skipField(tag);
                    break;
            }
        }
    }

    private void add(int number, Object value) {
        fields.computeIfAbsent(number, k -> new ArrayList<>()).add(value);
    }

    long varint(int number) {
        List<Object> v = fields.get(number);
        return v != null && v.get(0) instanceof Long ? (Long) v.get(0) : 0;
    }

    byte[] bytes(int number) {
        List<Object> v = fields.get(number);
        return v != null && v.get(0) instanceof byte[] ? (byte[]) v.get(0) : null;
    }

    String string(int number) {
        byte[] b = bytes(number);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** Every varint value of the message, in field order. */
    List<Long> varints() {
        List<Long> out = new ArrayList<>();
        for (List<Object> values : fields.values()) {
            for (Object v : values) {
                if (v instanceof Long) {
                    out.add((Long) v);
                }
            }
        }
        return out;
    }

    /** Every length-delimited value of the message read as text, in field order. */
    List<String> strings() {
        List<String> out = new ArrayList<>();
        for (List<Object> values : fields.values()) {
            for (Object v : values) {
                if (v instanceof byte[]) {
                    out.add(new String((byte[]) v, StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    /** Builds a message; fields equal to their default are left out, as protobuf does. */
    static final class Writer {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

        Writer varint(int number, long value) throws IOException {
            if (value != 0) {
                out.writeInt64(number, value);
            }
            return this;
        }

        Writer string(int number, String value) throws IOException {
            if (value != null && !value.isEmpty()) {
                out.writeString(number, value);
            }
            return this;
        }

        Writer bytes(int number, byte[] value) throws IOException {
            if (value != null) {
                out.writeByteArray(number, value);
            }
            return this;
        }

        byte[] build() throws IOException {
            out.flush();
            return bytes.toByteArray();
        }
    }
}
