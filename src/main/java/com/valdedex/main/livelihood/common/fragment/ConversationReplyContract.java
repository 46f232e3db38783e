/*
 * Declares how the list view and its presenter talk. The presenter takes either a page and an id,
 * or a node id and a start value. It reports back through two success callbacks that are added on
 * top of the base recycler view contract.
 */
package com.valdedex.main.livelihood.common.fragment;

import com.valdedex.bean.ConversationList;
import com.valdedex.bean.SceneryList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class ConversationReplyContract {
    interface View extends BaseRecyclerContract.View<CommonListBean> {
        void requestConversationListSuccess(ConversationList details);

        void requestSceneryListSuccess(SceneryList list);

    }

    interface Presenter extends IBasePresenter {

        void requestConversationList(int page, String id);

        void requestSceneryList(String nodeId,String start);

    }

}
