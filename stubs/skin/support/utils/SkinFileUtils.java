// Stand-in for Android-skin-support (not served here): where skin packages are kept.
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {

    /** The "skins" folder in the app's external cache (internal cache when there is no external storage), created if needed. */
    public static String getSkinDir(Context context) {
        File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File skinDir = new File(cacheDir, "skins");
        if (!skinDir.exists()) {
            skinDir.mkdirs();
        }
        return skinDir.getAbsolutePath();
    }
}
