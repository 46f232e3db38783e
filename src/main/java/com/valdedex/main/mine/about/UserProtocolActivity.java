/*
 * Shows the user agreement as static text: it binds the header views, sets the header title and
 * puts the agreement string resource into the single content view.
 */
package com.valdedex.main.mine.about;

import android.os.Bundle;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 用户协议
 */
public class UserProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_text);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_user_protocol));
        ((TextView) findView(R.id.tv_about_content)).setText(R.string.mine_user_protocol_content);
    }

    /**
     * Binds the same four header views as the other screens in this package.
     */
    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
    }
}
