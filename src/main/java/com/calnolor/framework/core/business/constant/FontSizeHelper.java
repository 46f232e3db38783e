/*
 * Maps a grade index to a text size in sp and to its label, using two parallel arrays of five
 * entries.
 */
package com.calnolor.framework.core.business.constant;

/**
 * 正文字号等级（0 特小 ~ 4 特大，默认 2）与字号(sp)、提示文字的对应
 */
public class FontSizeHelper {

    private static final int[] FONT_SIZES = {14, 16, 18, 20, 22};

    private static final String[] FONT_SIZE_STRS = {"特小字号", "小字号", "标准字号", "大字号", "特大字号"};

    public static int getFontSizeByGrade(int grade) {
        // Grades outside 0 to 4 give 0 here and an empty label in getFontSizeStr. For example,
        // grade 2 gives 18 and 标准字号.
        if (grade < 0 || grade >= FONT_SIZES.length) {
            return 0;
        }
        return FONT_SIZES[grade];
    }

    public static String getFontSizeStr(int grade) {
        if (grade < 0 || grade >= FONT_SIZE_STRS.length) {
            return "";
        }
        return FONT_SIZE_STRS[grade];
    }
}
