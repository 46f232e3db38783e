/*
 * Failure callback whose onFailure does nothing, so failures reaching it are ignored.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import com.calnolor.framework.core.net.callback.IFailure

internal object StateGridRegisterActivityRequestCategoryListDataClosure2 : IFailure {
    override fun onFailure() {

    }
}
