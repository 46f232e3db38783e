/*
 * Presenter for the server list. All loading behavior comes from BaseRecyclerPresenter, typed here
 * to CommonListBean pages and the server contract's view.
 */
package com.calnolor.framework.core.business.main.discover.server;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class DiscoverServerPresenter extends BaseRecyclerPresenter<CommonListBean, DiscoverServerContract.View> implements DiscoverServerContract.Presenter {

    public DiscoverServerPresenter(DiscoverServerContract.View view, Context context) {
        super(view);
    }

}
