// Stand-in for Fragmentation (not served here): activity delegate loading the root fragment, starting fragments and dispatching the back key.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SupportActivityDelegate {
    private final SupportActivity mActivity;

    SupportActivityDelegate(SupportActivity activity) {
        this.mActivity = activity;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(mActivity.getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * 在栈顶页面所在的容器里打开新页面
     */
    public void start(ISupportFragment toFragment) {
        final FragmentManager fm = mActivity.getSupportFragmentManager();
        final Fragment top = TransactionDelegate.getTopFragment(fm);
        TransactionDelegate.start(fm, top.getId(), toFragment, ISupportFragment.STANDARD);
    }

    /**
     * 返回键先交给正在显示的最里层页面，再逐层往外，都不处理时交给 Activity
     */
    void onBackPressed() {
        final Fragment active = TransactionDelegate.getActiveFragment(mActivity.getSupportFragmentManager());
        if (dispatchBackPressedEvent(active)) {
            return;
        }
        mActivity.onBackPressedSupport();
    }

    /**
     * 栈里不止一个页面时关闭栈顶页面，否则关闭 Activity
     */
    void onBackPressedSupport() {
        final FragmentManager fm = mActivity.getSupportFragmentManager();
        final Fragment top = TransactionDelegate.getTopFragment(fm);
        if (top == null || !TransactionDelegate.pop(fm, top.getId())) {
            // Finishes at once; Fragmentation calls ActivityCompat.finishAfterTransition here.
            mActivity.finish();
        }
    }

    private boolean dispatchBackPressedEvent(Fragment active) {
        if (active == null) {
            return false;
        }
        final Fragment activeChild = TransactionDelegate.getActiveFragment(active.getChildFragmentManager());
        if (dispatchBackPressedEvent(activeChild)) {
            return true;
        }
        return ((ISupportFragment) active).onBackPressedSupport();
    }
}
