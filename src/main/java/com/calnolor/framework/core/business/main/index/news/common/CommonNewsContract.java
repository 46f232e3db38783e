/*
 * Declares the view and presenter contracts for the news list page; the view receives
 * CommonListBean results through the recycler base contract, and neither interface adds members of
 * its own.
 */
package com.calnolor.framework.core.business.main.index.news.common;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * 综合新闻页面相关接口。
 */
public interface CommonNewsContract {
    interface View extends BaseRecyclerContract.View<CommonListBean> {
    }

    interface Presenter extends IBasePresenter {
    }
}
