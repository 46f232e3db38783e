/*
 * Contract pairing the news list view, a recycler view of CommonListBean items, with its
 * presenter; neither adds methods beyond the base interfaces.
 */
package com.valdedex.main.news.common;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface LinGangNewsContract {

    interface View extends BaseRecyclerContract.View<CommonListBean> {

    }

    interface Presenter extends IBasePresenter {

    }
}
