/*
 * Declares the view and presenter roles as marker interfaces that add nothing beyond the base view
 * and presenter contracts.
 */
package com.calnolor.framework.core.business.main.base;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

public interface BaseCommonContract {

    public interface View<B extends BaseInfoBean> extends IBaseView {
    }

    public interface Presenter extends IBasePresenter {
    }

}
