/*
 * File cache for strings, with one file per key in an ACache folder under the app cache directory,
 * named after the key's hashCode. get returns one shared instance per directory path. put writes
 * the key, a newline and then the value, and getAsString reads the file back and returns the value
 * only when the stored key matches. Both methods lock on the instance, and since all callers share
 * one instance, their reads and writes don't overlap.
 */
package com.valdedex.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，存放在应用缓存目录下的 ACache 文件夹
 */
public class ACache {

    /**
     * Keyed by absolute directory path, so repeated get calls reuse one object and its lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // The result of mkdirs is not checked; put creates the directory again if it has been
        // removed since.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        String path = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // Keys with equal hashCode share a file, e.g. "Aa" and "BB" both hash to 2112, so the
        // later put replaces the earlier key's entry.
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        try (OutputStream out = new FileOutputStream(file)) {
            // Storing the key before the value lets getAsString reject a file written for a
            // colliding key; the first newline splits them, so a key containing a newline can
            // never be read back.
            out.write((key + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存的字符串，没有时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Loops because one read may return fewer bytes than asked; stopping at end of stream
            // keeps only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String content = new String(data, 0, read, StandardCharsets.UTF_8);
            int split = content.indexOf('\n');
            // Returns null when there is no newline or the stored key differs, as after a hashCode
            // collision.
            if (split < 0 || !content.substring(0, split).equals(key)) {
                return null;
            }
            // The value is everything after the first newline, so values may themselves contain
            // newlines.
            return content.substring(split + 1);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
