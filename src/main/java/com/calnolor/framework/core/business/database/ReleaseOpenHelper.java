/*
 * Opens the named database through DaoMaster.OpenHelper, adding no behaviour of its own.
 */
package com.calnolor.framework.core.business.database;

import android.content.Context;

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {
    public ReleaseOpenHelper(Context context, String name) {
        super(context, name);
    }
}
