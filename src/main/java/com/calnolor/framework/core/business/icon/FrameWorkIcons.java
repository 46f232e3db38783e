/*
 * Supplies Iconify icons as enum constants: key() turns a constant's name into its lookup key by
 * swapping underscores for hyphens, and character() returns the glyph code point passed to the
 * constructor.
 */
package com.calnolor.framework.core.business.icon;

import com.joanzapata.iconify.Icon;

/**
 * iconfont.ttf 中的图标（key 形如 "icon-xxx"，character 为字体中的码位）。
 * 目前没有界面按 key 使用这些图标，故未列出条目。
 */
public enum FrameWorkIcons implements Icon {
    ;

    private final char character;

    FrameWorkIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
