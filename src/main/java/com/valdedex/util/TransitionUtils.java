/*
 * Converts between a list of strings and one comma-joined string; an item that contains a comma
 * splits into several when read back.
 */
package com.valdedex.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表与逗号分隔字符串的互转（如搜索历史的保存）
 */
public class TransitionUtils {

    private static final String SEPARATOR = ",";

    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        // Empty pieces are skipped: "a,,b," gives [a, b].
        for (String item : str.split(SEPARATOR)) {
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    public static String listToString(List<String> list) {
        return TextUtils.join(SEPARATOR, list);
    }
}
