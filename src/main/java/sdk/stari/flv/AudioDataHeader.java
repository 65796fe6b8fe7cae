/*
 * Keeps the five fields of an audio data header and turns them into bytes through a native encoder
 * each time encode runs.
 */
package sdk.stari.flv;

public class AudioDataHeader {

    private JNIAudioDataHeader header = new JNIAudioDataHeader();

    private int soundFormat;
    private int soundRate;
    private int soundSize;
    private int soundType;
    private int aacPacketType;
    
    public AudioDataHeader() {
        this(0);
    }

    public AudioDataHeader(int aacPacketType) {
        // Fixes format, rate, size and type at 10, 3, 1 and 1. Afterwards soundType is the only
        // field with a setter.
        this(10, 3, 1, 1, aacPacketType);
    }

    public AudioDataHeader(int soundFormat, int soundRate, int soundSize, int soundType, int aacPacketType) {
        this.soundFormat = soundFormat;
        this.soundRate = soundRate;
        this.soundSize = soundSize;
        this.soundType = soundType;
        this.aacPacketType = aacPacketType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public byte[] encode() {
        // The fields are read at call time, so a setSoundType call changes every later encode.
        return header.encode(soundFormat, soundRate, soundSize, soundType, aacPacketType);
    }
}
