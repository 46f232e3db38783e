/*
 * Describes an icon font to Iconify: the glyphs come from iconfont.ttf and are defined by the
 * FrameWorkIcons values.
 */
package com.calnolor.framework.core.business.icon;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class FontFrameWorkModule implements IconFontDescriptor {
    @Override
    public String ttfFileName() {
        return "iconfont.ttf";
    }

    @Override
    public Icon[] characters() {
        return FrameWorkIcons.values();
    }
}
