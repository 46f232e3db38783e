/*
 * Pairs the view and presenter types for the recommended-news screen: the view reuses the generic
 * recycler view contract over CommonListBean and the presenter reuses the base presenter, and
 * neither adds methods.
 */
package com.calnolor.framework.core.business.main.index.news.recommend;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface RecommendNewsContract {

    // 负责与用户的交互
    interface View extends BaseRecyclerContract.View<CommonListBean> {

    }

    interface Presenter extends IBasePresenter {

    }
}
