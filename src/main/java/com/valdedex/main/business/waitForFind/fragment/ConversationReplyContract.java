/*
 * Pairs the queue-list fragment with its presenter. The presenter takes a code id and requests the
 * list, and the view receives the parsed WaiterQueryList rows through
 * requestConversationListSuccess.
 */
package com.valdedex.main.business.waitForFind.fragment;

import com.valdedex.bean.WaiterQueryList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

import java.util.List;

public class ConversationReplyContract {
    interface View extends BaseRecyclerContract.View<CommonListBean>{
        void requestConversationListSuccess(List<WaiterQueryList> list);
    }

    interface Presenter extends IBasePresenter {
        void requestConversationList(String  codeId);
    }
}
