package sdk.stari.avc;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stand-in for the native AVC library's Annex B parser: splits the bytes it is given at start
 * codes (00 00 01 or 00 00 00 01) into NAL units, and marks a unit that starts an access unit
 * (an access unit delimiter, SPS, PPS, SEI, or a slice whose first_mb is 0).
 */
public class JNIByteStream {

    private static final class Stream {
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        final LinkedList<byte[]> units = new LinkedList<>();
        final LinkedList<Boolean> heads = new LinkedList<>();
    }

    private static final Map<Long, Stream> STREAMS = new HashMap<>();
    private static long nextHandle = 1;

    public synchronized long create() {
        long handle = nextHandle++;
        STREAMS.put(handle, new Stream());
        return handle;
    }

    public synchronized void release(long handle) {
        STREAMS.remove(handle);
    }

    public synchronized int count(long handle) {
        return STREAMS.get(handle).units.size();
    }

    /** The next unit, with headMark[0] telling whether it starts an access unit; null when none. */
    public synchronized byte[] pop(long handle, boolean[] headMark) {
        Stream s = STREAMS.get(handle);
        if (s.units.isEmpty()) {
            return null;
        }
        headMark[0] = s.heads.removeFirst();
        return s.units.removeFirst();
    }

    /**
     * Adds bytes; every unit whose end is known is split off. With flush the last unit is taken
     * as complete too. Answers the number of units now waiting.
     */
    public synchronized int decode(long handle, byte[] buffer, boolean flush) {
        Stream s = STREAMS.get(handle);
        s.pending.write(buffer, 0, buffer.length);
        byte[] data = s.pending.toByteArray();
        int start = -1;
        int i = 0;
        int lastEnd = 0;
        while (i + 2 < data.length) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                int codeStart = (i > 0 && data[i - 1] == 0) ? i - 1 : i;
                if (start >= 0) {
                    add(s, data, start, codeStart);
                }
                start = i + 3;
                lastEnd = codeStart;
                i += 3;
            } else {
                i++;
            }
        }
        s.pending.reset();
        if (start >= 0) {
            if (flush) {
                add(s, data, start, data.length);
            } else {
                s.pending.write(data, lastEnd, data.length - lastEnd);
            }
        } else if (!flush) {
            s.pending.write(data, 0, data.length);
        }
        return s.units.size();
    }

    private static void add(Stream s, byte[] data, int from, int to) {
        if (to <= from) {
            return;
        }
        byte[] unit = new byte[to - from];
        System.arraycopy(data, from, unit, 0, unit.length);
        int type = unit[0] & 0x1F;
        boolean head = type == 9 || type == 7 || type == 8 || type == 6
                || ((type == 1 || type == 5) && unit.length > 1 && (unit[1] & 0x80) != 0);
        s.units.add(unit);
        s.heads.add(head);
    }
}
