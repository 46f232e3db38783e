/*
 * Measures and empties the app's cache, which is the internal cache directory plus the external
 * one when present. Sizes are summed recursively over every file and turned into a short text by
 * getFormatSize. Clearing deletes everything inside both directories but keeps the directories
 * themselves.
 */
package com.calnolor.framework.core.util.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小与清理
 */
public final class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and then only the
        // internal cache is counted.
        final File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getFolderSize(externalCacheDir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        final File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteDir(externalCacheDir);
        }
    }

    private static long getFolderSize(File file) {
        // A missing file counts as 0 bytes and a plain file as its length, which ends the
        // recursion.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which is treated as an empty directory.
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        final File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty directory; failed deletes
            // are ignored and the file stays.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Example: 1536 bytes gives 1.5 KB and 0.0015 MB, so "1.50KB". Anything under 1024 bytes
        // reports "0K". The decimal separator follows the default locale.
        final double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        final double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format(Locale.getDefault(), "%.2fKB", kiloByte);
        }
        final double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.getDefault(), "%.2fMB", megaByte);
        }
        return String.format(Locale.getDefault(), "%.2fGB", gigaByte);
    }
}
