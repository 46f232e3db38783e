/*
 * Shows the about page: it binds the header views, titles the header, then fills in the app's
 * version and wires five rows to their target screens. Two rows navigate through RouterUtils, and
 * three start activities in this package directly.
 */
package com.valdedex.main.mine.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * initView runs first, so the header fields it assigns are set before initStatusBarHeight and
     * setHeaderContent use the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_about_us));
        initListener();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
    }

    private void initListener() {
        //版本号
        try {
            // Reads the versionName of this app's own package, which is passed as the argument
            // that fills in the mine_about_version string.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findView(R.id.tv_about_version)).setText(getResources().getString(R.string.mine_about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text stays as laid out and the row clicks
            // below are still wired.
            e.printStackTrace();
        }
        //用户协议
        findView(R.id.tv_user_protocol).setOnClickListener(v -> RouterUtils.switchToUserProtocolPager());
        //隐私政策
        findView(R.id.tv_privacy_policy).setOnClickListener(v -> RouterUtils.switchToPrivacyPolicyPager());
        //服务条款
        findView(R.id.tv_service_clause).setOnClickListener(v -> startActivity(new Intent(this, ServiceClauseActivity.class)));
        //用户须知
        findView(R.id.tv_user_known).setOnClickListener(v -> startActivity(new Intent(this, UserKnownActivity.class)));
        //联系我们
        findView(R.id.tv_contract_us).setOnClickListener(v -> startActivity(new Intent(this, ContractUsActivity.class)));
    }
}
