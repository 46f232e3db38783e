/*
 * Skin loader that, before each background load, unzips the archive whose path is kept in the
 * "skin_path" preference into FileUtil.SKIN_DOWNLOAD_DIR, then lets SkinSDCardLoader load the skin
 * file from the skin directory. getDrawable replaces nine named mipmap tab-bar icons with PNG
 * files of the same name from the extracted folder. Every other resource comes from the base
 * loader.
 */
package com.valdedex.changeSkin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.file.ZipUtil;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.io.File;

import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

public class DefaultZipSDCardLoader extends SkinSDCardLoader {
    public static final int SKIN_LOADER_STRATEGY_ZIP = Integer.MAX_VALUE - 1;
    public static final String DOWNLOAD_SD_PATH = FileUtil.SKIN_DOWNLOAD_DIR;
    /**
     * Read once when the class is loaded, so later changes to the "skin_path" preference do not
     * reach this constant. loadSkinInBackground reads the preference again on each call.
     */
    public static final String FILE_SD_PATH = FrameWorkPreference.getCustomAppProfile("skin_path");

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        try {
            // Runs before super so the extracted PNGs exist by the time getDrawable looks for
            // them. Failures are only logged, so skin loading goes on even when unzipping fails.
            unzipSkin(FrameWorkPreference.getCustomAppProfile("skin_path"), DOWNLOAD_SD_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.loadSkinInBackground(context, skinName);
    }

    private void unzipSkin(String zipPath, String dstPath) {
        try {
            // Any exception from unzipping, such as a missing archive or a null path, is caught
            // here and printed.
            ZipUtil.UnZipFolder(zipPath, dstPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        getColor(context, skinName, resId);
        // Looks up the resource's entry and type names, so a request for R.mipmap.tab_bar_video
        // gives entry "tab_bar_video" and type "mipmap".
        String drawerName = context.getResources().getResourceEntryName(resId);
        String typeName = context.getResources().getResourceTypeName(resId);
        FrameWorkLogger.d("ZipSDCardLoader", "getDrawable" + drawerName);
        FrameWorkLogger.d("ZipSDCardLoader", "getDrawable" + typeName);
        // Names and types match case-insensitively, and the file looked up is the lowercase entry
        // name plus ".png" in DOWNLOAD_SD_PATH.
        if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_index".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_index.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                // When the extracted icon is missing, null is returned instead of falling back to
                // the base loader for this resource.
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_index_select".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_index_select.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_video".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_video.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_video_select".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_video_select.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_hupo".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_hupo.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_discover".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_discover.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_discover_select".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_discover_select.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_mine".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_mine.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else if ("mipmap".equalsIgnoreCase(typeName) && "tab_bar_mine_select".equalsIgnoreCase(drawerName)) {
            File mFile = new File(DOWNLOAD_SD_PATH, "tab_bar_mine_select.png");
            if (mFile.exists()) {
                Drawable mDrawable = Drawable.createFromPath(mFile.getAbsolutePath());
                return mDrawable;
            } else {
                return null;
            }
        } else
            return super.getDrawable(context, skinName, resId);
    }

    @Override
    public ColorStateList getColor(Context context, String skinName, int resId) {
        // Only delegates; colours come from the base loader unchanged.
        return super.getColor(context, skinName, resId);
    }

    @Override
    public int getType() {
        // Identifies this loader to the skin framework, one below CustomSDCardLoader's type.
        return SKIN_LOADER_STRATEGY_ZIP;
    }
}
