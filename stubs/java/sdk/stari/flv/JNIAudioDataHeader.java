package sdk.stari.flv;

/**
 * Stand-in for the native FLV library's audio tag header writer: writes the AUDIODATA header
 * (format, rate, size and type in one byte; for AAC, the packet type after it).
 */
public class JNIAudioDataHeader {

    private static final int AAC = 10;

    public byte[] encode(int soundFormat, int soundRate, int soundSize, int soundType, int aacPacketType) {
        byte first = (byte) (((soundFormat & 0x0F) << 4) | ((soundRate & 0x03) << 2) | ((soundSize & 0x01) << 1) | (soundType & 0x01));
        if (soundFormat == AAC) {
            return new byte[]{first, (byte) aacPacketType};
        }
        return new byte[]{first};
    }
}
