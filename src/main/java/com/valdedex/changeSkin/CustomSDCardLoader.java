/*
 * Skin loader that resolves a skin name to a file of that name inside the skin-support skin
 * directory and registers under type Integer.MAX_VALUE.
 */
package com.valdedex.changeSkin;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

public class CustomSDCardLoader extends SkinSDCardLoader {
    /**
     * Must differ from every other loader's type; DefaultZipSDCardLoader uses Integer.MAX_VALUE -
     * 1.
     */
    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
