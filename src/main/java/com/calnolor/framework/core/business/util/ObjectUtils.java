/*
 * Null-aware equality, comparison and string conversion, plus copying between primitive and boxed
 * long and int arrays.
 */
package com.calnolor.framework.core.business.util;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

    public static boolean isEquals(Object obj, Object obj2) {
        // Two nulls are equal; a single null is never equal to a non-null value.
        return (obj == obj2) ? true
                : (obj == null ? obj2 == null : obj.equals(obj2));
    }

    public static String nullStrToEmpty(Object str) {
        // Non-string objects go through toString, so only a null becomes "", not the text "null".
        return str == null ? "" : (str instanceof String ? (String) str : str.toString());
    }

    public static Long[] transformLongArray(long[] src) {
        Long[] dst = new Long[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        return dst;
    }

    /**
     * Unboxing each element means a null entry in src throws NullPointerException.
     */
    public static long[] transformLongArray(Long[] src) {
        long[] dst = new long[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        return dst;
    }

    public static Integer[] transformIntArray(int[] src) {
        Integer[] dst = new Integer[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        return dst;
    }

    public static int[] transformIntArray(Integer[] src) {
        int[] dst = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        return dst;
    }

    /**
     * Nulls sort before any value; otherwise x must implement Comparable, or the cast throws
     * ClassCastException.
     */
    public static <V> int compare(V x, V y) {
        if (x == null)
            return y == null ? 0 : -1;
        else
            return y == null ? 1 : ((Comparable) x).compareTo(y);
    }
}
