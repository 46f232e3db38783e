/*
 * Presenter base that posts to the address in the first argument, parses the reply as a
 * CommonListBean and hands it to the view. A reply whose resultCode is not "0000" goes to
 * showContentStatusError, and a matching one goes to showContent. Transport failure maps to
 * showContentServerFail and an error callback to showContentServerError. Every view call goes
 * through viewCall, so nothing is delivered once the view has been collected.
 */
package com.calnolor.framework.core.business.main.base;

import android.text.TextUtils;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.BaseInfoBean;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public abstract class BaseRecyclerPresenter<T extends BaseInfoBean,V extends BaseRecyclerContract.View> extends
        BasePresenter<V> implements BaseRecyclerContract.Presenter {

    protected static final String TAG = BaseRecyclerPresenter.class.getSimpleName();

    /**
     * Holds the address of the next page; canLoadMore reports true only while it is non-empty.
     */
    protected String mNextUrl;

    public BaseRecyclerPresenter(V view) {
        super(view);
    }

    @Override
    public void refreshContent(String... args) {
        // An empty or null first argument skips the request and leaves the view untouched.
        if (TextUtils.isEmpty(args[0])) {
            return;
        }
        RestClient.builder().url(args[0])
                .success(response -> {
                    try {
                        BaseInfoBean data = (BaseInfoBean) FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        // A null parse result is dropped without any view call.
                        if (data == null) {
                            return;
                        }
                        // The literal is placed first, so a null resultCode counts as an error and
                        // is sent to showContentStatusError.
                        if (!"0000".equals(data.resultCode)) {
                            viewCall(view -> view.showContentStatusError((T) data));
                            return;
                        }
                        viewCall(view -> view.showContent((T) data));
                    } catch (Exception e) {
                          // Any exception from parsing or from the view callbacks is printed and
                          // swallowed, and the view is not notified.
                          e.printStackTrace();
                    }
                })
                .failure(() -> viewCall(view -> view.showContentServerFail()))
                .error((code, msg) -> viewCall(view -> view.showContentServerError(msg)))
                .build()
                .post();
    }

    @Override
    public boolean canLoadMore() {
        return !TextUtils.isEmpty(mNextUrl);
    }

    @Override
    public void loadMoreContent(String... args) {
    }

}
