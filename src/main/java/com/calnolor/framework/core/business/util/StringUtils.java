/*
 * Treats a string as empty when it is null or has length zero; whitespace is not trimmed.
 */
package com.calnolor.framework.core.business.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
