/*
 * Shows the user's own comments by loading CommonFragment from the comment endpoint into the
 * collection layout. No edit button is wired, so the list cannot be edited here.
 */
package com.valdedex.main.mine.comment;

import android.os.Bundle;

import com.valdedex.R;
import com.valdedex.main.mine.common.CommonFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 我的评论（服务端没有删除评论的接口，不提供编辑）
 */
public class MyCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_comment));
        // Passes true as the fragment's second argument, where the collection and history screens
        // pass false.
        loadRootFragment(R.id.fl_container, CommonFragment.newInstance("/portal/comment/my", true));
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
    }
}
