package sdk.stari.avc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native AVC library's decoder configuration record: collects the record's
 * fields and parameter sets under a handle and writes the AVCDecoderConfigurationRecord.
 */
public class JNIDecoderConfigurationRecord {

    private static final class Record {
        int version = 1;
        int profile;
        int compatibility;
        int level;
        int lengthSize = 4;
        final List<byte[]> sps = new ArrayList<>();
        final List<byte[]> pps = new ArrayList<>();
    }

    private static final Map<Long, Record> RECORDS = new HashMap<>();
    private static long nextHandle = 1;

    public synchronized long create() {
        long handle = nextHandle++;
        RECORDS.put(handle, new Record());
        return handle;
    }

    public synchronized void release(long handle) {
        RECORDS.remove(handle);
    }

    public synchronized void setConfigurationVersion(long handle, int value) {
        RECORDS.get(handle).version = value;
    }

    public synchronized void setProfileIndicator(long handle, int value) {
        RECORDS.get(handle).profile = value;
    }

    public synchronized void setProfileCompatibility(long handle, int value) {
        RECORDS.get(handle).compatibility = value;
    }

    public synchronized void setLevelIndicator(long handle, int value) {
        RECORDS.get(handle).level = value;
    }

    public synchronized void setLengthSize(long handle, int value) {
        RECORDS.get(handle).lengthSize = value;
    }

    public synchronized void putSPS(long handle, byte[] buffer) {
        RECORDS.get(handle).sps.add(buffer.clone());
    }

    public synchronized void putPPS(long handle, byte[] buffer) {
        RECORDS.get(handle).pps.add(buffer.clone());
    }

    public synchronized byte[] encode(long handle) {
        Record r = RECORDS.get(handle);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(r.version);
        out.write(r.profile);
        out.write(r.compatibility);
        out.write(r.level);
        out.write(0xFC | ((r.lengthSize - 1) & 0x03));
        out.write(0xE0 | (r.sps.size() & 0x1F));
        for (byte[] s : r.sps) {
            out.write(s.length >> 8);
            out.write(s.length);
            out.write(s, 0, s.length);
        }
        out.write(r.pps.size());
        for (byte[] p : r.pps) {
            out.write(p.length >> 8);
            out.write(p.length);
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
