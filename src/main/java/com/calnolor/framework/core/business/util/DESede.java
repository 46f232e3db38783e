/*
 * Declares only a private constant naming the Triple DES cipher algorithm.
 */
package com.calnolor.framework.core.business.util;

public class DESede {
    private static final String ENCRYPTION_MANNER = "DESede";
}
