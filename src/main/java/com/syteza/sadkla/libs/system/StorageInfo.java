/*
 * Reports total and free bytes of the data partition as StatFs block counts times block size,
 * returning 0 when the query fails.
 */
package com.syteza.sadkla.libs.system;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the internal data partition.
 */
public final class StorageInfo {

    public static long getTotalSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // The cast to long comes before the multiply, so large partitions do not overflow int
            // arithmetic.
            return (long) stat.getBlockCount() * stat.getBlockSize();
        } catch (Throwable e) {
        }
        return 0;
    }

    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } catch (Throwable e) {
        }
        return 0;
    }
}
