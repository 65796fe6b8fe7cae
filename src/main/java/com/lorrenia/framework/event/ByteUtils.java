/*
 * Copies byte arrays with System.arraycopy: copyTo writes a whole source into a target at an
 * offset, and copyFrom fills a whole target from a source offset.
 */
package com.lorrenia.framework.event;

public class ByteUtils {

    public static void copyTo(byte[] srcByte, byte[] destByte, int destPos) {
        System.arraycopy(srcByte, 0, destByte, destPos, srcByte.length);
    }

    public static void copyFrom(byte[] srcByte, int srcPos, byte[] destByte) {
        System.arraycopy(srcByte, srcPos, destByte, 0, destByte.length);
    }
}
