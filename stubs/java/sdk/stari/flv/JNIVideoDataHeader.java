package sdk.stari.flv;

/**
 * Stand-in for the native FLV library's video tag header writer: writes the VIDEODATA header
 * (frame type and codec in one byte; for AVC, the packet type and the 24-bit composition time).
 */
public class JNIVideoDataHeader {

    private static final int AVC = 7;

    public byte[] encode(int frameType, int codecId, int avcPacketType, long compositionTime) {
        byte first = (byte) (((frameType & 0x0F) << 4) | (codecId & 0x0F));
        if (codecId != AVC) {
            return new byte[]{first};
        }
        return new byte[]{first, (byte) avcPacketType,
                (byte) (compositionTime >> 16), (byte) (compositionTime >> 8), (byte) compositionTime};
    }
}
