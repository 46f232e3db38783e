/*
 * Same footer states as CustomFooter, with mCompleteHint replaced after construction; the
 * one-argument constructor delegates, so both paths set the hint.
 */
package com.calnolor.framework.core.business.main.index.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XRefreshView 列表的加载更多底部：上拉提示 / 加载中 / 没有更多
 */
public class XRefreshViewFooter extends CustomFooter {

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCompleteHint = "没有更多数据了";
    }
}
