// Stand-in for the Matisse fork (not served here): whether the last result came from the camera (the system picker used here never captures).
package com.zhihu.matisse.internal.utils;

public class MatisseStaticConstant {

    public static boolean isCamera = false;
}
