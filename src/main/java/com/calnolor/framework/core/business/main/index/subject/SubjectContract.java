/*
 * Pairs the special-topic list screen's view, which receives CommonListBean results through the
 * recycler base contract, with a presenter that adds nothing to the base presenter.
 */
package com.calnolor.framework.core.business.main.index.subject;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * Describe:专题contract
 */
public interface SubjectContract {

    interface View extends BaseRecyclerContract.View<CommonListBean> {
    }

    interface Presenter extends IBasePresenter {
    }
}
