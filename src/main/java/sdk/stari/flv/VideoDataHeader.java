/*
 * Keeps the four fields of a video data header, each with a setter, and hands them to a native
 * encoder whenever encode runs. This lets one instance be reused across frames by updating its
 * fields before each encode.
 */
package sdk.stari.flv;

public class VideoDataHeader {

    private JNIVideoDataHeader header = new JNIVideoDataHeader();

    private int frameType;
    private int codecId;
    private int avcPacketType;
    private long compositionTime;

    public VideoDataHeader() {
        // Chains through the three-argument constructor, which adds codecId 7. The defaults are
        // therefore frameType 1, codecId 7, packet type 0 and composition time 0.
        this(1, 0, 0);
    }

    public VideoDataHeader(int frameType, int avcPacketType, long compositionTime) {
        this(frameType, 7, avcPacketType, compositionTime);
    }

    public VideoDataHeader(int frameType, int codecId, int avcPacketType, long compositionTime) {
        this.frameType = frameType;
        this.codecId = codecId;
        this.avcPacketType = avcPacketType;
        this.compositionTime = compositionTime;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setCodecId(int codecId) {
        this.codecId = codecId;
    }

    public void setAvcPacketType(int avcPacketType) {
        this.avcPacketType = avcPacketType;
    }

    public void setCompositionTime(long compositionTime) {
        this.compositionTime = compositionTime;
    }

    public byte[] encode() {
        // Reads the current field values, so setter calls made between encodes take effect on the
        // next one.
        return header.encode(frameType, codecId, avcPacketType, compositionTime);
    }
}
