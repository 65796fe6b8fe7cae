/*
 * Joins an encoded AudioDataHeader and a body into one audio tag payload.
 */
package sdk.stari.flv;

public class FlvAudioTag {

    public FlvAudioTag() {

    }

    public FlvAudioTag(AudioDataHeader header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    private AudioDataHeader header;
    private byte[] body;

    public byte[] encode() {
        // The no-argument constructor leaves both fields null, so such an instance always encodes
        // to null.
        if (header == null || body == null) {
            return null;
        }

        byte[] headerBuffer = header.encode();

        // The header comes first and the body follows it. A 2-byte header with a 100-byte body
        // gives 102 bytes.
        byte[] buffer = new byte[headerBuffer.length + body.length];
        System.arraycopy(headerBuffer, 0, buffer, 0, headerBuffer.length);
        System.arraycopy(body, 0, buffer, headerBuffer.length, body.length);
        return buffer;
    }
}
