/*
 * Hosts the queue-status screen. onCreate injects the title and code from the Intent, sets the
 * header text, and loads a ConversationReplyFragment built with that code into the container.
 */
package com.valdedex.main.business.waitForFind;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.main.business.waitForFind.fragment.ConversationReplyFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

public class WaitForFindActivity extends BaseActivity {

    private String TAG = WaitForFindActivity.class.getSimpleName();
    // 由 ARouter 注入，extra 键为 "name"
    String mTitle;
    // 由 ARouter 注入，extra 键为 "requestURL"
    String mCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        // Must run before the header text and the fragment are built, since both read mTitle and
        // mCodeId; without it both fields stay null.
        ARouter.getInstance().inject(this);

        initView();
        initStatusBarHeight();
        // With mTitle "East" the header reads "[East]排队情况"; a missing title gives "[null]排队情况".
        setHeaderContent("[" + mTitle + "]" + "排队情况");

        loadRootFragment(R.id.fl_container, ConversationReplyFragment.newInstance(mCodeId));
    }

    private void initView(){
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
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
