package com.lorrenia.framework.event;

import java.util.zip.CRC32;

/**
 * The gateway frames' checksum: the CRC32 of the bytes.
 */
public class ChecksumUtil {

    public static long compute(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }
}
