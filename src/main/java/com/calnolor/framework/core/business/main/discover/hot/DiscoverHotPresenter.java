/*
 * Presenter for the hot list, typed to CommonListBean pages; all loading behaviour comes from
 * BaseRecyclerPresenter, which is given only the view.
 */
package com.calnolor.framework.core.business.main.discover.hot;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class DiscoverHotPresenter extends BaseRecyclerPresenter<CommonListBean, DiscoverHotContract.View> implements DiscoverHotContract.Presenter {
    public DiscoverHotPresenter(DiscoverHotContract.View view, Context context) {
        super(view);
    }
}
