/*
 * Lets the user pick small-image or big-image reading mode, stored as the boolean app flag
 * readMode. The check marks show the saved flag on entry. Choosing a mode saves it, sets
 * isFromReadModeJump, starts TopNewsActivity, posts event 264 on RxBus and closes this screen.
 */
package com.valdedex.main.mine.read;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;

/**
 * 阅读模式：小图模式 / 大图模式（readMode = true 为大图）
 */

public class ReadSettingActivity extends BaseActivity {

    private ImageView mSmallButton;
    private ImageView mBigButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_setting);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_read_setting));
        initListener();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mSmallButton = findView(R.id.small_button);
        mBigButton = findView(R.id.big_button);
    }

    private void initListener() {
        initReadMode(FrameWorkPreference.getAppFlag("readMode"));
        // Tapping the mode that is already selected still saves the flag and jumps.
        findView(R.id.small).setOnClickListener(v -> applyReadMode(false));
        findView(R.id.big).setOnClickListener(v -> applyReadMode(true));
    }

    private void initReadMode(boolean big) {
        // Exactly one of the two check images gets the current mark: true marks the big row and
        // false marks the small row.
        mBigButton.setImageResource(big ? R.mipmap.setup_select_current : R.mipmap.setup_select_other);
        mSmallButton.setImageResource(big ? R.mipmap.setup_select_other : R.mipmap.setup_select_current);
    }

    /**
     * 保存阅读模式，重启到首页“我的”
     */
    private void applyReadMode(boolean big) {
        // Updates the check marks before saving the flags and jumping; the flag saved here is the
        // one the next visit reads back.
        initReadMode(big);
        FrameWorkPreference.setAppFlag("readMode", big);
        FrameWorkPreference.setAppFlag("isFromReadModeJump", true);
        startActivity(new Intent(this, TopNewsActivity.class));
        RxBus.getDefault().post(new Event(264));
        finish();
    }
}
