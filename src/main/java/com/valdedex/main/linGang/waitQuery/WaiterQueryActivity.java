/*
 * Hosts a single list screen. It sets the collection layout, binds the custom header views, sizes
 * the status bar and sets the title string. It then loads ConversationReplyFragment into the
 * container with a fixed home-page path as its request URL.
 */
package com.valdedex.main.linGang.waitQuery;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.waitQuery.fragment.ConversationReplyFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

public class WaiterQueryActivity extends BaseActivity {

    private String TAG = WaiterQueryActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_collection);
        initView();
        //沉浸式状态栏
        initStatusBarHeight();

        setHeaderContent(getResources().getString(R.string.business_waiter_query));
        //加载数据
        loadRootFragment(R.id.fl_container, ConversationReplyFragment.newInstance("/portal/resources/v1/homePage.jsp?nodeId=1336"));
    }

    private void initView() {
        // Takes the header's left arrow, right confirm icon and text, and title views from the
        // layout just set.
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
