// Stand-in for the Umeng Huawei push channel (not served here): registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    // no HMS push service here: nothing to register with
    public static void register(Application application) {
    }
}
