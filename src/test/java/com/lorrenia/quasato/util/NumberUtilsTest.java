package com.lorrenia.quasato.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The cache page shows sizes and the lists show counts through NumberUtils.
 */
public class NumberUtilsTest {

    @Test
    public void sizesStepUpAtEach1024() {
        assertEquals("0 B", NumberUtils.formatSize(0));
        assertEquals("1023 B", NumberUtils.formatSize(1023));
        assertEquals("1.0 KB", NumberUtils.formatSize(1024));
        assertEquals("1.5 MB", NumberUtils.formatSize(1024 * 1024 * 3 / 2));
        assertEquals("0 B", NumberUtils.formatFileSize((Long) null));
    }

    @Test
    public void countsKeepOneDecimalAndDropAZeroOne() {
        assertEquals("999", NumberUtils.formatCount(999));
        assertEquals("1K", NumberUtils.formatCount(1000));
        assertEquals("1.2K", NumberUtils.formatCount(1299));
        assertEquals("3.4M", NumberUtils.formatCount(3_450_000));
    }
}
