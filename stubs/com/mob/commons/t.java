// Stand-in for MobSDK (not served here): turns a configured host into a usable address; here the host is returned as given.
package com.mob.commons;

public class t {

    public static String a(String host) {
        return host;
    }
}
