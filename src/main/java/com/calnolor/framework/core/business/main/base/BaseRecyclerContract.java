/*
 * Contract between a list screen and its presenter: the presenter fetches pages from string
 * arguments and reports back through showContent or showContentStatusError.
 */
package com.calnolor.framework.core.business.main.base;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

public interface BaseRecyclerContract {

    public interface View<B extends BaseInfoBean> extends IBaseView {

        void showContent(B data);

        void showContentStatusError(B data);

    }

    public interface Presenter extends IBasePresenter {

        void refreshContent(String... args);

        void loadMoreContent(String... args);

        boolean canLoadMore();

    }

}
