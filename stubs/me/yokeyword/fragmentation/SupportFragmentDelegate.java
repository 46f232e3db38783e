// Stand-in for Fragmentation (not served here): per-fragment delegate doing start/pop/show-hide transactions and the support visibility callbacks.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragmentDelegate {
    private final SupportFragment mFragment;
    private Bundle mNewBundle;
    private Bundle mSaveInstanceState;
    private boolean mIsSupportVisible = false;
    private boolean mIsFirstVisible = true;

    SupportFragmentDelegate(SupportFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * 在本页面所在的容器里打开新页面
     */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(mFragment.getFragmentManager(), mFragment.getId(), toFragment, launchMode);
    }

    /**
     * 打开新页面，同时关闭本页面
     */
    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(mFragment.getFragmentManager(), mFragment, toFragment);
    }

    /**
     * 关闭本页面所在容器的栈顶页面
     */
    public void pop() {
        TransactionDelegate.pop(mFragment.getFragmentManager(), mFragment.getId());
    }

    /**
     * 在子页面之间切换
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHideFragment(mFragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    /**
     * 把多个子页面放进容器，只显示 showPosition 那个
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void hideSoftInput() {
        final Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        View view = mFragment.getView();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    void putNewBundle(Bundle newBundle) {
        this.mNewBundle = newBundle;
    }

    Bundle getNewBundle() {
        return mNewBundle;
    }

    boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    void onCreate(Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
    }

    void onResume() {
        if (isVisibleNow()) {
            dispatchSupportVisible(true);
        }
    }

    void onPause() {
        dispatchSupportVisible(false);
    }

    void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed()) {
            dispatchSupportVisible(isVisibleNow());
        }
    }

    void setUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment.isResumed()) {
            dispatchSupportVisible(isVisibleNow());
        }
    }

    private boolean isVisibleNow() {
        return !mFragment.isHidden() && mFragment.getUserVisibleHint() && isParentVisible();
    }

    private boolean isParentVisible() {
        final Fragment parent = mFragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        }
        return parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mIsSupportVisible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                mFragment.onLazyInitView(mSaveInstanceState);
            }
            mFragment.onSupportVisible();
        } else {
            mFragment.onSupportInvisible();
        }
        // 子页面跟着父页面显示或隐藏
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment && child.isResumed()) {
                    final SupportFragmentDelegate childDelegate = ((ISupportFragment) child).getSupportDelegate();
                    childDelegate.dispatchSupportVisible(visible && childDelegate.isVisibleNow());
                }
            }
        }
    }
}
