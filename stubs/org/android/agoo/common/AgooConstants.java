// Stand-in for Umeng push (the served SDK needs its native libraries and the Umeng push servers): the extra that carries a message body.
package org.android.agoo.common;

public class AgooConstants {

    public static final String MESSAGE_BODY = "body";
}
