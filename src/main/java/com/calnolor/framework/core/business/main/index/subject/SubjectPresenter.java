/*
 * Supplies the special-topic screen's presenter by passing the view to the recycler base
 * presenter; the context argument is accepted but never stored.
 */
package com.calnolor.framework.core.business.main.index.subject;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class SubjectPresenter extends BaseRecyclerPresenter<CommonListBean, SubjectContract.View> implements SubjectContract.Presenter {
    public SubjectPresenter(SubjectContract.View view, Context context) {
        super(view);
    }
}
