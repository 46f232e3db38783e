/*
 * Shows the manuscript audit screen. onCreate inflates the activity layout, binds the header arrow
 * and title views, sizes the header to the status bar, sets the title text and loads an
 * OverSeeingDraftFragment into the fl_container frame, which does all of the list loading and
 * display.
 */
package com.valdedex.main.mine.audit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valdedex.R;
import com.valdedex.main.mine.audit.adapter.OverSeeingAdapter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.DraftListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件审核
 */
public class AuditActivity extends BaseActivity {

    private RecyclerView mDraftRecyclerView;
    private TextView mTvEmpty;
    private OverSeeingAdapter draftAdapter;
    private DraftListBean mBean;
    private XRefreshView mRefreshView;
    private String url;
    private static final int REFRESH = 1; //刷新
    private static final int LOADMORE = 2; //加载更多
    private int refreshType = REFRESH;
    private String nextPageURL = "";
    private List<DraftListBean.ContentListEntity> draftInfoList = new ArrayList<>();

    private String userType;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        initView();
        //跟随状态栏的高度
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_audit_prare_title));
        // The fragment is created with an empty user type, and it sends that value as the
        // "userType" parameter of every list request.
        loadRootFragment(R.id.fl_container,OverSeeingDraftFragment.newInstance(""));
    }

    /**
     * mIvArrow and mTvTitle are not declared in this class, so these assignments go to inherited
     * fields.
     */
    public void initView() {
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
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
