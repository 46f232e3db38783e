/*
 * Error callback that discards the given code and message; its onError has no effect.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import com.calnolor.framework.core.net.callback.IError

internal object StateGridRegisterActivityRequestCategoryListDataClosure3 : IError {
    override fun onError(code: Int, msg: String?) {

    }
}
