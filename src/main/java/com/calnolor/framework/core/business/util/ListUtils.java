/*
 * Null-tolerant list helpers: a null list has size 0 and therefore counts as empty.
 */
package com.calnolor.framework.core.business.util;

import java.util.List;

public class ListUtils {

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(List<?> list) {
        return getSize(list) == 0;
    }
}
