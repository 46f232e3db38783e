/*
 * Fragment base that inflates getLayoutId, runs initViews, and defers loadData until the fragment
 * is both created and visible, calling it at most once per view lifetime. isViewCreated and
 * isLoadData are shared by onCreateView, setUserVisibleHint, onActivityCreated and onDestroyView.
 * Destroying the view resets both flags, so loadData runs again for the next view. It also turns a
 * runtime permission request into allowPermission or denyPermission and manages a single loading
 * dialog.
 */
package com.calnolor.framework.core.business.main.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;

import io.reactivex.functions.Consumer;

public abstract class LazyFragment extends BaseFragment implements IBaseView {

    private static final String TAG = LazyFragment.class.getSimpleName();

    /**
     * Set to true after initViews in onCreateView; until then, setUserVisibleHint ignores
     * visibility changes.
     */
    protected boolean isViewCreated;

    /**
     * True once loadData has run for the current view, and it blocks a second call.
     */
    protected boolean isLoadData;

    private boolean isLazyLoad = true;

    protected Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        isViewCreated = true;
        FrameWorkLogger.d(TAG, "onCreateView");
        return rootView;
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Handles visibility that arrives after the view exists. A hint that arrives earlier is
        // picked up by onActivityCreated instead.
        if (isVisibleToUser && isViewCreated && !isLoadData && isLazyLoad) {
            isLoadData = true;
            FrameWorkLogger.d(TAG, "setUserVisibleHint");
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads as (visible and not loaded) or not lazy, because && binds tighter than ||. This
        // catches a fragment that was already visible when its view was created.
        if (getUserVisibleHint() && !isLoadData || !isLazyLoad) {
            isLoadData = true;
            FrameWorkLogger.d(TAG, "onActivityCreated");
            loadData();
        }
    }

    protected abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 界面销毁为F,数据标志位初始化
        isViewCreated = false;
        // Reset so that a recreated view triggers loadData again.
        isLoadData = false;
    }

    public void requestPermission(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request emits a Boolean that is true only if every permission was granted. True
        // leads to allowPermission, and false to denyPermission.
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean) {
                            allowPermission();
                        } else {
                            denyPermission();
                        }
                    }
                });
    }

    protected abstract void allowPermission();

    protected abstract void denyPermission();

    @Override
    public void showLoadingDialog() {
        // A dialog that is already showing is kept, so repeated calls never stack a second one.
        if(mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = DialogUtils.creatRequestDialog(getActivity());
        if(!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Empty default; a subclass overrides it to react to a failed request.
     */
    @Override
    public void showContentServerFail() {

    }

    @Override
    public void showContentServerError(String msg) {

    }
}
