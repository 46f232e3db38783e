/*
 * Matisse selection listener that only logs the selected file paths at error level; the URI list
 * is left unused.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import android.net.Uri
import android.util.Log

import com.zhihu.matisse.listener.OnSelectedListener

internal object StateGridRegisterActivitySelectPictureClosure : OnSelectedListener {
    override fun onSelected(uriList: MutableList<Uri>, pathList: MutableList<String>) {
        Log.e("onSelected", "onSelected: pathList=$pathList")
    }

}
