package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner;

/**
 * Resolves the font faces in HTML.
 */
public interface FontResolver {
    /**
     * Returns the font for the specified family names.
     *
     * @param families A string of family names.
     */
    FontFamily getFont(String families);

    /**
     * The default font.
     */
    FontFamily getDefaultFont();

    /**
     * The default monospaced font.
     */
    FontFamily getMonoSpaceFont();

    /**
     * The default sans-serif font.
     */
    FontFamily getSansSerifFont();

    /**
     * The default serif font.
     */
    FontFamily getSerifFont();
}
