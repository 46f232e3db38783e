/*
 * Presenter for the news page; all loading behaviour comes from BaseRecyclerPresenter, typed to
 * CommonListBean and the news view, and the constructor hands the view to that base class.
 */
package com.calnolor.framework.core.business.main.index.news.common;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * 综合新闻页面逻辑处理
 */
public class CommonNewsPresenter extends BaseRecyclerPresenter<CommonListBean,CommonNewsContract.View> implements CommonNewsContract.Presenter {
    public CommonNewsPresenter(CommonNewsContract.View view,Context context) {
        super(view);
    }

}
