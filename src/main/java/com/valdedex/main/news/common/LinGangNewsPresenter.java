/*
 * Presenter for the news list that adds nothing to BaseRecyclerPresenter.
 */
package com.valdedex.main.news.common;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class LinGangNewsPresenter extends BaseRecyclerPresenter<CommonListBean, LinGangNewsContract.View>
        implements LinGangNewsContract.Presenter {

    /**
     * The context argument is neither stored nor passed on; only the view goes to the superclass.
     */
    public LinGangNewsPresenter(LinGangNewsContract.View rootView, Context context) {
        super(rootView);
    }
}
