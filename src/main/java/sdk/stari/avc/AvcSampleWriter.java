/*
 * Collects NAL unit payloads in a native sample object and encodes them into one byte array. The
 * lengthSize given to native create defaults to 4.
 */
package sdk.stari.avc;

public class AvcSampleWriter {

    private JNISample sample = new JNISample();
    private long handle;

    public AvcSampleWriter() {
        this(4);
    }

    public AvcSampleWriter(int lengthSize) {
        handle = sample.create(lengthSize);
    }

    public int count() {
        return sample.count(handle);
    }

    public void put(Nalu nalu) {
        // Only the raw bytes are passed on, so the Nalu's start-of-access-unit flag is not used
        // here.
        sample.put(handle, nalu.getData());
    }

    public byte[] encode() {
        return sample.encode(handle);
    }

    @Override
    public void finalize() throws Throwable {
        if (sample != null){
            sample.release(handle);
            sample = null;
            handle = 0;
        }

        super.finalize();
    }
}
