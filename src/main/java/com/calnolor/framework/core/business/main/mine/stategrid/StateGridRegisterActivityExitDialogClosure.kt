/*
 * Click listener that closes the dialog passed to it, whichever view was clicked.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import android.app.Dialog
import android.view.View

internal class StateGridRegisterActivityExitDialogClosure(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
