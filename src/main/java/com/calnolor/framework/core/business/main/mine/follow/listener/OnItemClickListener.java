/*
 * Callback that receives a tapped row's adapter position and its view.
 */
package com.calnolor.framework.core.business.main.mine.follow.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int position, View view);
}
