/*
 * Presenter for BusinessNewsFragment's list. It passes only the view up to BaseRecyclerPresenter,
 * which supplies loading such as refreshContent.
 */
package com.valdedex.main.linGang.policy.fragment;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class PolicyPresenter extends BaseRecyclerPresenter<CommonListBean, IPolicyContract.View> implements IPolicyContract.Presenter {
    public PolicyPresenter(IPolicyContract.View view, Context context) {
        super(view);
    }
}
