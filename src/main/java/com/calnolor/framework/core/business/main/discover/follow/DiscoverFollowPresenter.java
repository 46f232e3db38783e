/*
 * Presenter for the followed-accounts list, typed to CommonListBean pages; all loading behaviour
 * comes from BaseRecyclerPresenter, which is given only the view.
 */
package com.calnolor.framework.core.business.main.discover.follow;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class DiscoverFollowPresenter extends BaseRecyclerPresenter<CommonListBean, DiscoverFollowContract.View> implements DiscoverFollowContract.Presenter {
    public DiscoverFollowPresenter(DiscoverFollowContract.View view, Context context) {
        super(view);
    }
}
