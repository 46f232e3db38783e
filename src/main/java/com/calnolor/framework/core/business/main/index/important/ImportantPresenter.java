/*
 * Presenter for the important-news list that declares nothing of its own; refreshContent, which
 * the fragment calls, is inherited through BaseRecyclerPresenter.
 */
package com.calnolor.framework.core.business.main.index.important;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class ImportantPresenter extends BaseRecyclerPresenter<CommonListBean,ImportantContract.View> implements ImportantContract.Presenter {


    public ImportantPresenter(ImportantContract.View view, Context context) {
        super(view);
    }
}
