// Stand-in for the Umeng vivo push channel (not served here): registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    // no vivo push service here: nothing to register with
    public static void register(Context context) {
    }
}
