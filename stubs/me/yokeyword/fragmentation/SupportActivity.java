// Stand-in for Fragmentation (not served here): AppCompatActivity that hosts support fragments and sends the back key to them first.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }

    /**
     * 页面都不处理返回键时调用：关闭栈顶页面，只剩一个页面时关闭 Activity
     */
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }
}
