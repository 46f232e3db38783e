/*
 * Binds the important-news view, which shows CommonListBean pages through the base recycler
 * contract, to a presenter that declares no members of its own.
 */
package com.calnolor.framework.core.business.main.index.important;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface ImportantContract {

    interface View extends BaseRecyclerContract.View<CommonListBean> {

    }

    interface Presenter extends IBasePresenter {

    }

}
