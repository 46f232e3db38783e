/*
 * Presenter base that only passes its view to BasePresenter, which holds it weakly, and adds the
 * common marker contract.
 */
package com.calnolor.framework.core.business.main.base;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

public abstract class BaseCommonPresenter<T extends BaseInfoBean,V extends BaseCommonContract.View> extends
        BasePresenter<V> implements BaseCommonContract.Presenter {

    protected static final String TAG = BaseCommonPresenter.class.getSimpleName();

    public BaseCommonPresenter(V view) {
        super(view);
    }

}
