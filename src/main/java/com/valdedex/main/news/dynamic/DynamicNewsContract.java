/*
 * Defines how the dynamic news list view and its presenter talk: the presenter adds a cached-data
 * loader, and the view shows CommonListBean pages in a recycler.
 */
package com.valdedex.main.news.dynamic;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface DynamicNewsContract {

    interface Presenter extends IBasePresenter {
        /**
         * 加载缓存数据
         */
        void loadCacheData(String dataKey);
    }

    interface View extends BaseRecyclerContract.View<CommonListBean> {
    }


}
