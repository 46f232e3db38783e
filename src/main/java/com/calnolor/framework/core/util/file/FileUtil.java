/*
 * File helpers: recursive delete, name extraction from a URL, Base64 of a file's bytes,
 * video-cache cleanup, a statically held share bitmap, and asynchronous JPEG compression.
 * lubanImageZIP calls onStart on the caller's thread, then compresses on a new thread through
 * compressImage. It posts onSuccess or onError to the main looper.
 */
package com.calnolor.framework.core.util.file;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.calnolor.player.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {

    // 皮肤包下载和解压目录
    public static final String SKIN_DOWNLOAD_DIR =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "skin";

    // 分享二维码图片用的分享图
    private static Bitmap sBitmap = null;

    public interface LubanCallbackLisener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    /**
     * 删除文件，或删除目录及其内容
     */
    public static void delFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory; failed
        // deletes are ignored.
        if (file.isDirectory()) {
            final File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 地址中的文件名，不带扩展名
     */
    public static String getFileNameBody(String url) {
        // Example: "/a/b/clip.mp4?t=1" drops the query, keeps "clip.mp4" after the last slash, and
        // returns "clip".
        String name = url;
        final int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        final int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot, such as ".cfg", whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 清空内部和外部缓存下的视频缓存目录
     */
    public static void cleanVideoCacheDir(Context context) throws IOException {
        // Throws IOException at the first entry that cannot be deleted.
        Utils.cleanVideoCacheDir(context);
    }

    public static void setBitmap(Bitmap bitmap) {
        sBitmap = bitmap;
    }

    public static Bitmap getBitmap() {
        return sBitmap;
    }

    public static void clearBitmap() {
        sBitmap = null;
    }

    /**
     * 文件内容的 base64
     */
    public static String fileBase64String(String path) throws IOException {
        // The whole file is buffered in memory before encoding.
        final FileInputStream in = new FileInputStream(path);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Only the file stream needs closing; ByteArrayOutputStream holds no system resource.
            in.close();
        }
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 压缩图片到缓存目录，在后台线程压缩，主线程回调。
     * gear 为 3 时长边缩到 1280 以内、质量 60；其它只按质量 80 重新压缩
     */
    public static void lubanImageZIP(Activity activity, final String path, final int gear, final LubanCallbackLisener listener) {
        // Output goes to the app's internal cache directory; the Activity is used only to reach
        // it.
        final File outDir = activity.getCacheDir();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs synchronously on the calling thread, before the worker thread starts.
        listener.onStart();
        // A new thread is started for every call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compressImage(path, gear, outDir);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static File compressImage(String path, int gear, File outDir) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that isn't a decodable image reports zero or negative dimensions.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int quality = 80;
        options.inSampleSize = 1;
        if (gear == 3) {
            quality = 60;
            final int longSide = Math.max(options.outWidth, options.outHeight);
            // The sample size doubles until the long side fits in 1280, e.g. 4000 → 2000 → 1000,
            // giving inSampleSize 4.
            while (longSide / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + path);
        }
        // The current time in milliseconds names the file, so separate calls normally write
        // separate files.
        final File file = new File(outDir, "luban_" + System.currentTimeMillis() + ".jpg");
        final FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            // The decoded bitmap is recycled once it is written, even if writing failed.
            bitmap.recycle();
        }
        return file;
    }
}
