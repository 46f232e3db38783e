/*
 * Declares both sides of the appointment list screen: the presenter requests the notice list, a
 * person's appointment list or a cancel, and the view receives each result through its own success
 * call.
 */
package com.valdedex.main.linGang.MeOrder.fragment;

import com.valdedex.bean.ConversationList;
import com.valdedex.bean.MeOrderList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class ConversationReplyContract {

    /**
     * Extends the shared recycler view contract, which is where the server-failure and
     * server-error calls used by the presenter come from.
     */
    interface View extends BaseRecyclerContract.View<CommonListBean> {
        //请求预约公告成功
        void requestConversationListSuccess(ConversationList data);

        //请求预约列表成功
        void requestMeOrderListSuccess(MeOrderList data);

        //取消预约成功
        void cancelMeOrderSuccess();
    }

    interface Presenter extends IBasePresenter {
        //请求预约公告列表
        void requestConversationList(int start,String title);
        //请求预约列表
        void requestMeOrderList(int start,String idCard);
        //取消预约
        void cancelMeOrder(String idCard,String number);
    }
}
