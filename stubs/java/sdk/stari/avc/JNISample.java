package sdk.stari.avc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native AVC library's sample writer: gathers NAL units under a handle and
 * writes them as one sample, each unit prefixed by its length in lengthSize bytes.
 */
public class JNISample {

    private static final class Sample {
        final int lengthSize;
        final List<byte[]> units = new ArrayList<>();

        Sample(int lengthSize) {
            this.lengthSize = lengthSize;
        }
    }

    private static final Map<Long, Sample> SAMPLES = new HashMap<>();
    private static long nextHandle = 1;

    public synchronized long create(int lengthSize) {
        long handle = nextHandle++;
        SAMPLES.put(handle, new Sample(lengthSize));
        return handle;
    }

    public synchronized void release(long handle) {
        SAMPLES.remove(handle);
    }

    public synchronized int count(long handle) {
        return SAMPLES.get(handle).units.size();
    }

    public synchronized void put(long handle, byte[] nalu) {
        SAMPLES.get(handle).units.add(nalu.clone());
    }

    /** Writes the gathered units as one sample and starts a new one. */
    public synchronized byte[] encode(long handle) {
        Sample s = SAMPLES.get(handle);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] unit : s.units) {
            for (int i = s.lengthSize - 1; i >= 0; i--) {
                out.write(unit.length >> (8 * i));
            }
            out.write(unit, 0, unit.length);
        }
        s.units.clear();
        return out.toByteArray();
    }
}
