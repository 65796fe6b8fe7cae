/*
 * Builds a decoder configuration record inside a native object reached through a handle. The
 * setters and putSps/putPps write into that object, and encode returns its serialized bytes.
 * finalize releases the handle once and then nulls the wrapper, so a repeated finalize skips the
 * release.
 */
package sdk.stari.avc;

public class AvcConfigRecord {
    private JNIDecoderConfigurationRecord record = new JNIDecoderConfigurationRecord();
    private long handle;

    public AvcConfigRecord() {
        handle = record.create();
    }

    public void setConfigurationVersion(int value) {
        record.setConfigurationVersion(handle, value);
    }

    public void setProfileIndicator(int value) {
        record.setProfileIndicator(handle, value);
    }

    public void setProfileCompatibility(int value) {
        record.setProfileCompatibility(handle, value);
    }

    public void setLevelIndicator(int value) {
        record.setLevelIndicator(handle, value);
    }

    public void setLengthSize(int value) {
        record.setLengthSize(handle, value);
    }

    public void putSps(byte[] buffer) {
        record.putSPS(handle, buffer);
    }

    public void putPps(byte[] buffer) {
        record.putPPS(handle, buffer);
    }

    /**
     * Returns whatever the native encoder builds from the fields set so far. No Java-side check
     * requires SPS or PPS to have been added first.
     */
    public byte[] encode() {
        return record.encode(handle);
    }

    @Override
    public void finalize() throws Throwable {
        if (record != null) {
            record.release(handle);
            record = null;
            handle = 0;
        }

        super.finalize();
    }
}
