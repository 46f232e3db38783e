/*
 * Reuses the collection screen, with its edit toggle, for browsing history, changing only the
 * title and the endpoint the list loads from.
 */
package com.valdedex.main.mine.history;

import com.valdedex.R;
import com.valdedex.main.mine.collection.CollectionActivity;

/**
 * 浏览历史
 */
public class HistoryActivity extends CollectionActivity {

    @Override
    protected int title() {
        return R.string.mine_history;
    }

    @Override
    protected String url() {
        return "/portal/history/myskim";
    }
}
