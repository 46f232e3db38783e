/*
 * Shows one message list for the two-meetings category. onCreate sets the layout, binds the header
 * views, applies the status bar height and the title, then loads a MessageFragment into
 * fl_container. The fragment is given the publicMsg.jsp path and type 5.
 */
package com.valdedex.main.business.messageOpen;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.business.messageOpen.fragment.MessageFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 两会办理
 */
public class MeetingInformationActivity extends BaseActivity {

    private String TAG = MeetingInformationActivity.class.getSimpleName();
    //两会办理类型
    private static final int TYPE_MEETING_INFORMATION = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.livelihood_two_meeting_manage));
        // Must follow setContentView, since the fragment is placed into fl_container from that
        // layout.
        loadRootFragment(R.id.fl_container, MessageFragment.newInstance("/portal/resources/v1/publicMsg.jsp", TYPE_MEETING_INFORMATION));
    }

    private void initView() {
        // Header fields declared outside this class; they are filled before the header setup calls
        // in onCreate.
        mViewStatus = findView(R.id.view_status);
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
