/*
 * Pairs the presenter that fetches the street list with the view that receives it, so
 * ConversationReplyFragment and ConversationReplyPresenter depend on each other only through these
 * two interfaces.
 */
package com.valdedex.main.linGang.waitQuery.fragment;

import com.valdedex.bean.WaiterQueryList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class ConversationReplyContract {

    interface Presenter extends IBasePresenter {
        /**
         * The fragment passes its page counter as start, beginning at 1.
         */
        void requestConversationList(int start, String nodeId);
    }

    interface View extends BaseRecyclerContract.View<CommonListBean> {

        void requestConversationListSuccess(List<WaiterQueryList> list);
    }
}
