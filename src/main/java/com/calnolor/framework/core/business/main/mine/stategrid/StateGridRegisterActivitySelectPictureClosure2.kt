/*
 * Matisse check listener that only logs each new checked state at error level, tagged isChecked.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import android.util.Log

import com.zhihu.matisse.listener.OnCheckedListener

internal object StateGridRegisterActivitySelectPictureClosure2 : OnCheckedListener {
    override fun onCheck(isChecked: Boolean) {
        Log.e("isChecked", "onCheck: isChecked=$isChecked")
    }
}
