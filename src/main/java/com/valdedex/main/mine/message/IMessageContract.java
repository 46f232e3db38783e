/*
 * Pairs a presenter that loads the system message list, loads one message by content id and marks
 * it read, with a view that receives the parsed MessageList results.
 */
package com.valdedex.main.mine.message;

import com.valdedex.bean.MessageList;
import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.business.main.base.BaseCommonContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

public interface IMessageContract {

    interface Presenter extends IBasePresenter {

        /**
         * start is sent to the server as the page number; the list screen passes "1" on refresh
         * and one more for each load-more.
         */
        void requestSystemMessageList(String start);

        void requestSystemMessageInfo(String contId);

        void readSystemMessageInfo(String contId);

    }

    interface View extends BaseCommonContract.View<UserInfo> {

        void requestSystemMessageListSuccess(MessageList messageList);

        void requestSystemMessageInfoSuccess(MessageList messageList);

    }

}
