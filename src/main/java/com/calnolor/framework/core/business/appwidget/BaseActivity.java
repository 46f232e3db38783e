/*
 * Provides an abstract base activity on ProxyActivity: subclasses assign the protected header,
 * status-spacer and list view fields, then call initStatusBarHeight and setHeaderContent, which
 * skip any of those fields left null. Each page is reported to MobclickAgent between onResume and
 * onPause under the subclass's simple name. It also builds colored SnackBar messages, reads intent
 * extras and forces a default configuration on every resource lookup, while its loading and error
 * hooks are empty here.
 */
package com.calnolor.framework.core.business.appwidget;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mrengineer13.snackbar.SnackBar;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.calnolor.framework.core.activities.ProxyActivity;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;

public abstract class BaseActivity extends ProxyActivity {

    private final String TAG = getClass().getSimpleName();

    // =========页面使用变量========
    protected ImageView mIvArrow;
    protected TextView mTvTitle;
    protected ImageView mIvCertain;
    protected TextView mTvCertain;
    protected View mViewStatus;
    protected ImageView backImgView;
    protected TextView titleLabel;
    protected LinearLayout menuActionLayout;

    protected ImageView mIvTitle;

    protected SmartRefreshLayout mXRefreshview;
    protected RecyclerView mRvNewsList;

    protected Application myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = getApplication();
    }

    /**
     * Unchecked cast: the caller's target type decides T, so assigning the result to the wrong
     * view type fails with ClassCastException at the call site, not here.
     */
    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * 点击空白区域隐藏软键盘
     * MotionEvent:每个事件点击的的所使用的方法
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        // Returns true only when v is an EditText and the touch lies outside its on-screen
        // rectangle; a null or non-EditText view always yields false.
        if (v != null && (v instanceof EditText)) {

            //得到输入框的位置
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside; with left 0
            // and width 300, only x above 0 and below 300 is inside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void closeDrawLayout() {

    }

    protected Object getPassValueByKey(String key) {
        Intent intent = getIntent();
        // Reads a Serializable extra stored under key in the launching intent; the caller casts
        // the result.
        return intent.getExtras().getSerializable(key);
    }

    /**
     * 状态栏自适应
     */
    protected void initStatusBarHeight() {
        // Both branches apply dark status-bar text; only when a spacer view exists is its height
        // set to the status bar's height, so content starts below it.
        if (mViewStatus != null) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
            ViewGroup.LayoutParams layoutParams = mViewStatus.getLayoutParams();
            layoutParams.height = ImmersionBar.getStatusBarHeight(this);
            mViewStatus.setLayoutParams(layoutParams);
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    public SnackBar.Builder snackBar(String message, @ColorRes int backgroundColorId) {
        // Text is always white with a duration of 2000; the caller picks the background and must
        // call show() on the returned builder.
        return new SnackBar.Builder(this).withMessage(message).withTextColorId(R.color.white).withBackgroundColorId(backgroundColorId).
                withDuration((short) 2000);
    }

    /**
     * 提示
     */
    public void showSnackBar(String message, @ColorRes int backgroundColorId) {
        snackBar(message, backgroundColorId).show();
    }

    public void showSnackBar(String message, String subMes, @ColorRes int backgroundColorId) {
        // The second message goes on its own line only when Utils.checkValue does not reduce it to
        // an empty string.
        if (!"".equals(Utils.checkValue(subMes))) {
            message = message + "\n" + subMes;
        }

        snackBar(message, backgroundColorId).show();
    }

    public void showLoadingDialog() {

    }

    public void hideLoadingDialog() {

    }


    public void showContentServerError(String msg) {


    }

    public void showContentServerFail() {

    }

    @Override
    public Resources getResources() {//还原字体大小
        // Each call resets the resources to a default configuration, so text keeps its default
        // size whatever the system font scale; this runs on every lookup, not once.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public FrameWorkDelegate setRootDelegate() {
        return null;
    }

    /**
     * 统一设置头部信息
     *
     * @param title  ---标题信息
     */
    protected void setHeaderContent(String title) {
        // Each view is optional; both mIvArrow and mIvCertain close the activity when tapped.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
        if (mIvArrow != null) {
            mIvArrow.setOnClickListener(v -> finish());
        }
        if (mIvCertain != null) {
            mIvCertain.setOnClickListener(v -> finish());
        }

    }

    protected Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so analytics times each visible
        // period of this page.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    protected View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            finish();
        }
    };
}
