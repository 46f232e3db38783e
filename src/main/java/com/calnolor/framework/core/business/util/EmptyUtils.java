/*
 * Null-tolerant emptiness checks for any Collection: null counts as empty, and isNotEmpty is the
 * exact negation.
 */
package com.calnolor.framework.core.business.util;

import java.util.Collection;

public class EmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
