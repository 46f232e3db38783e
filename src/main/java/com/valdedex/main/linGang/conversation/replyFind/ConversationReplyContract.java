/*
 * Pairs the reply-list screen with its presenter. The presenter fetches one page of questions for
 * a user, and the view receives the parsed list.
 */
package com.valdedex.main.linGang.conversation.replyFind;

import com.valdedex.bean.ConversationIndoList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class ConversationReplyContract {

    interface View extends BaseRecyclerContract.View<CommonListBean> {
        void requestConversationListSuccess(ConversationIndoList mCommonListBean);
    }

    interface Presenter extends IBasePresenter {

        /**
         * The first argument receives the fragment's page counter. Here it is named type; in the
         * presenter it is named start.
         */
        void requestConversationList( int type, String userId);
    }
}
