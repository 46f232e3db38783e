/*
 * CustomFooter whose complete state shows its own end-of-data hint; only mCompleteHint changes,
 * set after super() because it is read in onStateComplete.
 */
package com.calnolor.framework.core.business.main.index.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载更多底部，数据全部加载后显示"没有更多数据了"
 */
public class NoMoreDataFooterView extends CustomFooter {

    public NoMoreDataFooterView(Context context) {
        this(context, null);
    }

    public NoMoreDataFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCompleteHint = "没有更多数据了";
    }
}
