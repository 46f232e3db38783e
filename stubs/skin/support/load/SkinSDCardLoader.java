// Stand-in for Android-skin-support (not served here): loads a skin package (an apk holding resources named like the app's) from a file and answers colours/drawables from it by resource name.
package skin.support.load;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import java.io.File;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    private Resources mSkinResources;
    private String mSkinPackageName;

    /** Path of the skin package file for the skin name. */
    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        String skinPath = getSkinPath(context, skinName);
        if (!new File(skinPath).isFile()) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = packageManager.getPackageArchiveInfo(skinPath, 0);
        if (info == null) {
            return null;
        }
        info.applicationInfo.sourceDir = skinPath;
        info.applicationInfo.publicSourceDir = skinPath;
        try {
            mSkinResources = packageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        mSkinPackageName = info.packageName;
        return skinName;
    }

    @Override
    public ColorStateList getColor(Context context, String skinName, int resId) {
        if (!"color".equals(context.getResources().getResourceTypeName(resId))) {
            return null;
        }
        int skinId = skinResourceId(context, resId);
        return skinId == 0 ? null : ResourcesCompat.getColorStateList(mSkinResources, skinId, null);
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        int skinId = skinResourceId(context, resId);
        return skinId == 0 ? null : ResourcesCompat.getDrawable(mSkinResources, skinId, null);
    }

    /** The skin's resource with the same type and name as the app's resId, 0 when the skin has none. */
    private int skinResourceId(Context context, int resId) {
        if (mSkinResources == null) {
            return 0;
        }
        Resources appResources = context.getResources();
        return mSkinResources.getIdentifier(appResources.getResourceEntryName(resId),
                appResources.getResourceTypeName(resId), mSkinPackageName);
    }
}
