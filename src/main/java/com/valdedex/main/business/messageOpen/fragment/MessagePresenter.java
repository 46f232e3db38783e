/*
 * Presenter for the message list that adds nothing to the framework's recycler presenter; only the
 * view is passed to the base class, not the context.
 */
package com.valdedex.main.business.messageOpen.fragment;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class MessagePresenter extends BaseRecyclerPresenter<CommonListBean, MessageContract.View> implements MessageContract.Presenter {
    public MessagePresenter(MessageContract.View mView, Context context) {
        super(mView);
    }

}
