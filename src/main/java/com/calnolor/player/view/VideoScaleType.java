/*
 * Source-only int constants that lint uses to restrict scale type parameters to FIT_XY or
 * FIT_LONGER.
 */
package com.calnolor.player.view;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({VideoScaleType.FIT_XY, VideoScaleType.FIT_LONGER})
public @interface VideoScaleType {
    int FIT_XY = 2;
    int FIT_LONGER = 4;
}
