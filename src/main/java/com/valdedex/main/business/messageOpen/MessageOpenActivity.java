/*
 * Serves as the information-disclosure hub with six tappable rows. ButterKnife binds the rows and
 * routes their clicks to onViewClicked. That method either opens the disclosure guide or opens
 * ActiveOpenActivity with a localized title and a category type from 1 to 5. The order of calls in
 * onCreate matters: the layout is set, then the rows are bound, then the header views are looked
 * up.
 */
package com.valdedex.main.business.messageOpen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 信息公开
 */
public class MessageOpenActivity extends BaseActivity {

    private String TAG = MessageOpenActivity.class.getSimpleName();

    /**
     * These fields are package-visible because MessageOpenActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.ll_gongkaizhinan)
    LinearLayout llGongkaizhinan;
    @BindView(R.id.ll_zhudonggongkai)
    LinearLayout llZhudonggongkai;
    @BindView(R.id.ll_shenqinggongkai)
    LinearLayout llShenqinggongkai;
    @BindView(R.id.ll_gonggaogongshi)
    LinearLayout llGonggaogongshi;
    @BindView(R.id.ll_huanpinggongshi)
    LinearLayout llHuanpinggongshi;
    @BindView(R.id.ll_lianghuibanli)
    LinearLayout llLianghuibanli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_open);
        // Must follow setContentView, because the binding searches the activity's decor view for
        // these ids and throws if any row is missing.
        ButterKnife.bind(this);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.lingang_message_open));
    }

    private void initView() {
        // These header views are found by hand because they are not ButterKnife fields.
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


    /**
     * One handler serves all six rows; the clicked view's id picks the destination.
     */
    @OnClick({R.id.ll_gongkaizhinan, R.id.ll_zhudonggongkai, R.id.ll_shenqinggongkai, R.id.ll_gonggaogongshi, R.id.ll_huanpinggongshi, R.id.ll_lianghuibanli})
    public void onViewClicked(View view) {
        // Any id outside the six cases falls through and does nothing.
        switch (view.getId()) {
            case R.id.ll_gongkaizhinan://公开指南
                RouterUtils.switchToOpenGuidePager();
                break;
            case R.id.ll_zhudonggongkai://主动公开
                // The type number travels with the title. ActiveOpenActivity uses it to choose its
                // pages, and type 4 also gets a taller tab strip there.
                RouterUtils.switchToActiveOpenPager(getResources().getString(R.string.livelihood_active_open), 1);
                break;
            case R.id.ll_shenqinggongkai://申请公开
                RouterUtils.switchToActiveOpenPager(getResources().getString(R.string.livelihood_apply_open), 2);
                break;
            case R.id.ll_gonggaogongshi://公告公示
                RouterUtils.switchToActiveOpenPager(getResources().getString(R.string.livelihood_notice_office), 3);
                break;
            case R.id.ll_huanpinggongshi://环评公示
                // Type 4 is the only value that ActiveOpenActivity checks by itself.
                RouterUtils.switchToActiveOpenPager(getResources().getString(R.string.livelihood_environment_notice), 4);

                break;
            case R.id.ll_lianghuibanli://两会办理
                RouterUtils.switchToActiveOpenPager(getResources().getString(R.string.livelihood_two_meeting_manage), 5);
                break;
        }
    }
}
