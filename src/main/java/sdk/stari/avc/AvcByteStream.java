/*
 * Wraps a native byte-stream parser reached through an opaque handle. decode feeds it bytes, and
 * count and pop read back what it holds, with pop returning one unit as a Nalu or null. finalize
 * releases the handle.
 */
package sdk.stari.avc;

public class AvcByteStream {

    private JNIByteStream stream = new JNIByteStream();
    private long handle;

    public AvcByteStream() {
        handle = stream.create();
    }

    public int count() {
        return stream.count(handle);
    }

    public Nalu pop() {
        // A one-element array acts as an out parameter that the native pop fills with the
        // start-of-access-unit flag.
        boolean[] headMark = new boolean[1];
        byte[] nalu = stream.pop(handle, headMark);
        return nalu == null ? null : new Nalu(nalu, headMark[0]);
    }

    public int decode(byte[] buffer, boolean flush) {
        return stream.decode(handle, buffer, flush);
    }

    @Override
    public void finalize() throws Throwable {
        if (stream != null) {
            stream.release(handle);
            stream = null;
            handle = 0;
        }
        super.finalize();
    }
}
