/*
 * Cuts an H.264 byte stream down to its first IDR slice, with a four-byte start code in front.
 * prependStartCode calls findNextStartCode again and again to step from one 0x000001 prefix to the
 * next. If no unit of type 5 is found, the same input array is returned.
 */
package com.lorrenia.quasato.live.video.encoder;

public class IdrStartCodeWriter {

    private static byte[] startCode = new byte[]{0, 0, 0, 1};

    public static byte[] prependStartCode(byte[] h264Data) {
        byte[] result = h264Data;

        int offset = 0;
        while (true) {
            // findNextStartCode returns the index just past the 0x01 byte, so each new search
            // resumes after the last prefix. For {0,0,0,1,0x65,...} it returns 4, and 0x65 & 0x1F
            // is 5.
            offset = findNextStartCode(h264Data, offset);
            if (offset < h264Data.length) {
                int naluSpecIndex = offset;
                if ((h264Data[naluSpecIndex] & 0b00011111) == 5) {
                    // The copy runs from the NAL header to the end, plus 4 bytes for the new start
                    // code.
                    int idrFrameLength = h264Data.length - naluSpecIndex + 4;
                    result = new byte[idrFrameLength];
                    System.arraycopy(startCode, 0, result, 0, 4);
                    System.arraycopy(h264Data, naluSpecIndex, result, 4, idrFrameLength - 4);
                    break;
                }
            }
            if (offset >= h264Data.length) {
                break;
            }
        }

        return result;
    }

    public static int findNextStartCode(byte[] data, int offset) {
        int i;
        for (i = offset; i < data.length; ) {
            int b = data[i++];

            if (isStartCodeByte(b))
                if (i >= 3) {
                    int b1 = data[i - 3];
                    int b2 = data[i - 2];
                    if (isZeroByte(b1) && isZeroByte(b2))
                        return i;
                }

        }
        // When no prefix is left, this is data.length, which ends the caller's loop. This also
        // covers an empty array.
        return i;
    }

    private static boolean isStartCodeByte(int b) {
        return (b == 1);
    }

    private static boolean isZeroByte(int b) {
        return (b == 0);
    }

}
