/*
 * Builds a screen of four tiles, each of which opens another page through RouterUtils when tapped.
 * Two tiles open a shared page, each with its own title and an empty second argument. One tile
 * opens the guide page and one opens a web page. Nothing is stored beyond the views found in
 * initView.
 */
package com.valdedex.main.linGang.lobby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 政务大厅
 */
public class LobbyActivity extends BaseActivity {

    private String TAG = LobbyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks views up by id, so the layout has to be inflated before it runs.
        setContentView(R.layout.activity_lobby);
        initView();
        initStatusBarHeight();
        // The header text comes from a string resource and is set after the header views have been
        // assigned.
        setHeaderContent(getResources().getString(R.string.lingang_lobby));
    }

    private void initView() {
        // These header fields are inherited from BaseActivity rather than declared here.
        mViewStatus = (View) findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        findView(R.id.ll_woyaoyuyue).setOnClickListener(v -> {
            // The first argument is the title of the shared page; the empty second argument is the
            // same for both tiles that use this route.
            RouterUtils.switchToLiveliCommonPager("我要预约","");
        });
        findView(R.id.ll_paiduichaxun).setOnClickListener(v -> {
            RouterUtils.switchToLiveliCommonPager("排队查询","");
        });
        findView(R.id.ll_banshizhinan).setOnClickListener(v -> {
            RouterUtils.switchToDoGuidePager();
        });
        findView(R.id.ll_yiwangtongban).setOnClickListener(v -> {
            // The web route is given the same address twice and a single label five times.
            RouterUtils.switchToWebH5Pager("http://zwdt.sh.gov.cn/govPortals/stRegionIndex.do?stRegion=SH00PD","一网通办",
                    "http://zwdt.sh.gov.cn/govPortals/stRegionIndex.do?stRegion=SH00PD","一网通办",
                    "一网通办","一网通办","一网通办");
        });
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
