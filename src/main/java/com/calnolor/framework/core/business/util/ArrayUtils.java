package com.calnolor.framework.core.business.util;

/**
 * Static helpers that step from a value to its neighbour in an array. The class cannot be
 * instantiated.
 */
public class ArrayUtils {
    private ArrayUtils() {
        // This throws even when the constructor is called through reflection, so the class stays
        // static-only.
        throw new AssertionError();
    }

    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns the element just before the first match of target. With [a, b, c], target b gives a.
     * Target a gives c when circulation is true, and defaultValue otherwise. A null array, an
     * empty array or no match all give defaultValue.
     */
    public static <V> V getLast(V[] array, V target, V defaultValue, boolean circulation) {
        if (isEmpty(array))
            return defaultValue;

        int lastIndex = -1;
        // get index of the first occurrence of target item
        for (int i = 0; i < array.length; i++) {
            // Matching uses equals, and null matches only null, so a null target can be found.
            if (ObjectUtils.isEquals(target, array[i])) {
                lastIndex = i;
                break;
            }
        }

        // if didn't find, return defaultValue
        if (lastIndex == -1)
            return defaultValue;
            // if target item is the first item and cycle, return the last item.
            // if target item is the first item and no cycle, return defaultValue.
        else if (lastIndex == 0) return circulation ? array[array.length - 1] : defaultValue;
            // return the previous item.
        else return array[lastIndex - 1];
    }

    /**
     * Mirror of getLast: returns the element after the first match. With [a, b, c], target c gives
     * a when circulating, and defaultValue otherwise.
     */
    public static <V> V getNext(V[] array, V target, V defaultValue, boolean circulation) {
        if (isEmpty(array))
            return defaultValue;

        int nextIndex = -1;
        // get index of the first occurrence of target item
        for (int i = 0; i < array.length; i++) {
            if (ObjectUtils.isEquals(target, array[i])) {
                nextIndex = i;
                break;
            }
        }

        // if didn't find, return defaultValue
        if (nextIndex == -1)
            return defaultValue;
            // if target item is the last item and cycle is true, return the first item.
            // if target item is the last item and cycle is false, return defaultValue.
        else if (nextIndex == array.length - 1)
            return circulation ? array[0] : defaultValue;
            // return the next item.
        else
            return array[nextIndex + 1];
    }

    /**
     * defaultValue is null here, so a null result can mean either no match or a null element
     * before the target.
     */
    public static <V> V getLast(V[] array, V target, boolean circulation) {
        return getLast(array, target, null, circulation);
    }

    public static <V> V getNext(V[] array, V target, boolean circulation) {
        return getNext(array, target, null, circulation);
    }

    public static long getLast(long[] array, long target, long defaultValue, boolean circulation) {
        // An empty primitive array throws here instead of returning defaultValue. A null array
        // fails on the length read.
        if (array.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        // The boxed copy lets the generic search run. Elements and defaultValue are both boxed
        // non-null, so unboxing the result cannot hit null.
        return getLast(ObjectUtils.transformLongArray(array), target, defaultValue, circulation);
    }

    public static long getNext(long[] array, long target, long defaultValue, boolean circulation) {
        if (array.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getNext(ObjectUtils.transformLongArray(array), target, defaultValue, circulation);
    }

    public static int getLast(int[] array, int target, int defaultValue, boolean circulation) {
        if (array.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getLast(ObjectUtils.transformIntArray(array), target, defaultValue, circulation);
    }

    public static int getNext(int[] array, int target, int defaultValue, boolean circulation) {
        if (array.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getNext(ObjectUtils.transformIntArray(array), target, defaultValue, circulation);
    }
}
