/*
 * Declares a callback that receives a clicked item's position and its view.
 */
package com.calnolor.framework.core.business.main.mine.collection.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position,View view);
}
