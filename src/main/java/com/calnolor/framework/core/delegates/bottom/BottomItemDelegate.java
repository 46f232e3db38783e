/*
 * Base for fragments shown as bottom tabs; handles the back key with a two-press exit and sizes an
 * optional status-bar placeholder view.
 */
package com.calnolor.framework.core.delegates.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.calnolor.framework.core.R;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.player.util.WDTVideoUtils;
import com.wuxiaolong.androidutils.library.ActivityManagerUtil;

import java.io.IOException;

public abstract class BottomItemDelegate extends FrameWorkDelegate {
    private static final long WAIT_TIME = 2000L;
    protected View mViewStatus;
    private long TOUCH_TIME = 0;

    @Override
    public boolean onBackPressedSupport() {
        if (!WDTVideoUtils.backPress(getActivity())) {
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                WDTVideoUtils.saveMobileShowDialogStatus(_mActivity, false);
                ActivityManagerUtil.getInstance().appExit();
            } else {
                try {
                    FileUtil.cleanVideoCacheDir(getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                TOUCH_TIME = System.currentTimeMillis();
                Toast.makeText(_mActivity, "双击退出" + FrameWorkCore.getApplicationContext().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }


    //初始化状态栏的高度
    protected void initStatusBarHeight() {
        //设置statusBar高度
        if (mViewStatus != null) {
            // Runs only when a subclass has set mViewStatus; that view's height becomes the status
            // bar height.
            ViewGroup.LayoutParams l = mViewStatus.getLayoutParams();
            l.height = ImmersionBar.getStatusBarHeight(this);
            mViewStatus.setLayoutParams(l);
        }

    }

    public void showLoadingDialog() {
    }

    public void hideLoadingDialog() {
    }

    public void showContentServerError(String message) {
    }

    public void showContentServerFail() {
    }
}
