/*
 * Declares the view and presenter roles for the hot list; the view receives CommonListBean pages
 * through the shared recycler view contract.
 */
package com.calnolor.framework.core.business.main.discover.hot;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface DiscoverHotContract {

    interface View extends BaseRecyclerContract.View<CommonListBean> {

    }

    interface Presenter extends IBasePresenter {

    }
}
