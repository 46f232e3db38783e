/*
 * Declares the presenter and view roles for the registered-activities list; the view reuses the
 * generic recycler contract typed on MyEventList.
 */
package com.valdedex.main.mine.event.fragment;

import com.valdedex.bean.MyEventList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

public class MyEventContract {
    interface Presenter extends IBasePresenter {

        //查询我报名的活动
        void requestMyActivity(String userId, String start);

    }

    interface View extends BaseRecyclerContract.View<MyEventList> {
    }
}
