// Stand-in for MobSDK (not served here): decodes the SDK's obfuscated string constants; the encoding is not served, so text passes through.
package com.mob.commons.a;

public class p {

    public static String a(String s) {
        return s;
    }
}
