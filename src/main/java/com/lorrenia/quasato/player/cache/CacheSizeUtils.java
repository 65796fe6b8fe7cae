/*
 * Works out a cache size limit from a fixed default, the free external storage and an optional cap
 * given by the caller.
 */
package com.lorrenia.quasato.player.cache;

import android.os.Environment;
import android.os.StatFs;

import com.lorrenia.framework.utils.LogUtils2;

import java.io.File;

public class CacheSizeUtils {
    // 500M
    private static long defaultCacheSize = 524288000L;

    /**
     * Starts from the 500 MB default and lowers it to the free space when that is known and
     * smaller. It falls back to the default when the result is 0 or less, and finally caps it at a
     * positive available value. For example, with 1 GB free and available = 100 MB, the result is
     * 100 MB; with storage unmounted and available = 0, the result is 500 MB.
     */
    public static long getCacheSize(long available) {
        long cacheMax = defaultCacheSize;
        long availableSize = getAvailableSize();
        if (availableSize > -1 && availableSize < cacheMax)  {
            cacheMax = availableSize;
        }
        if (cacheMax <= 0) {
            cacheMax = defaultCacheSize;
        }
        if (available > 0 && cacheMax > available)  {
            cacheMax = available;
        }

        LogUtils2.logVerbose("CacheSizeUtils", "CacheSizeUtils getAvailableMemorySize cacheMax:" + cacheMax);
        return cacheMax;
    }

    /**
     * @return 可用SD卡空间大小
     */
    public static long getAvailableSize(){
        // The -1 value means unknown and is returned when storage is not mounted or StatFs throws.
        long availableBlocks = -1L;
        if (isExternalStorageMounted()) {
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                // The free byte count is available blocks times block size; blockSize is a long,
                // so the product is computed in long.
                availableBlocks = stat.getAvailableBlocks() * blockSize;
            } catch (Exception e) {
                LogUtils2.logWarning("CacheSizeUtils", e.getMessage());
            }
        }
        return availableBlocks;
    }

    /**
     * 判断sdcard是否加载了
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
