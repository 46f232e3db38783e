/*
 * Empties the video-cache subdirectory of both the external and internal cache directories,
 * keeping those directories themselves.
 */
package com.calnolor.player.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 播放器工具类
 */
public class Utils {

    // 视频缓存目录名
    private static final String VIDEO_CACHE_DIR = "video-cache";

    /**
     * 清空视频缓存目录(内部和外部缓存下的 video-cache)
     */
    public static void cleanVideoCacheDir(Context context) throws IOException {
        File externalCacheDir = context.getExternalCacheDir();
        // The external cache dir is null when external storage is unavailable.
        if (externalCacheDir != null) {
            cleanDirectory(new File(externalCacheDir, VIDEO_CACHE_DIR));
        }
        cleanDirectory(new File(context.getCacheDir(), VIDEO_CACHE_DIR));
    }

    private static void cleanDirectory(File dir) throws IOException {
        // listFiles returns null when the directory is missing or not a directory, so there is
        // nothing to clean.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents go first because File.delete fails on a non-empty directory.
                cleanDirectory(file);
            }
            if (!file.delete()) {
                // The first failed delete throws and stops the rest, including the internal cache
                // pass when it happens in the external one.
                throw new IOException("Unable to delete " + file.getAbsolutePath());
            }
        }
    }
}
