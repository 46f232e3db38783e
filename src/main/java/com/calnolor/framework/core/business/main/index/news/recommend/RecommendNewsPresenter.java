/*
 * Presenter for the recommended-news list that adds nothing to BaseRecyclerPresenter; its
 * constructor passes only the view to the base class and leaves the context unused.
 */
package com.calnolor.framework.core.business.main.index.news.recommend;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class RecommendNewsPresenter extends BaseRecyclerPresenter<CommonListBean, RecommendNewsContract.View>
        implements RecommendNewsContract.Presenter {

    public RecommendNewsPresenter(RecommendNewsContract.View view, Context context) {
        super(view);
    }
}
