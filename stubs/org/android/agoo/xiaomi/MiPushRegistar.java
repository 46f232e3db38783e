// Stand-in for the Umeng Xiaomi push channel (not served here): registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    // no MiPush service here: nothing to register with
    public static void register(Context context, String xiaomiId, String xiaomiKey) {
    }
}
