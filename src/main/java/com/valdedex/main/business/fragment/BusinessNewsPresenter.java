/*
 * Presenter for the news fragment. All loading, including the refreshContent call the fragment
 * makes, is inherited from BaseRecyclerPresenter, and the context argument is accepted but not
 * kept.
 */
package com.valdedex.main.business.fragment;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class BusinessNewsPresenter extends BaseRecyclerPresenter<CommonListBean, BusinessNewsContract.View>
        implements BusinessNewsContract.Presenter {

    public BusinessNewsPresenter(BusinessNewsContract.View rootView, Context context) {
        super(rootView);
    }
}
