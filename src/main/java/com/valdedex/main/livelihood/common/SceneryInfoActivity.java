/*
 * Shows the details of one scenery entry passed in the intent. onCreate inflates the layout and
 * has ARouter fill the entity and title fields. initView then binds the header and detail views
 * and writes the entity's fields into them, and the header title is set last. Injection must run
 * before initView, because every detail text is read from the injected entity.
 */
package com.valdedex.main.livelihood.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class SceneryInfoActivity extends BaseActivity {
    private String TAG = LiveliHoodActivity.class.getSimpleName();


    private TextView mTvLocation;
    private TextView mTvPhone;
    private TextView mTvDesc;
    private TextView mTvPriceInfo;
    private TextView mTvOpenTime;
    private ImageView mIvIcon;

    /**
     * Package-private rather than private so the generated injector in this package can assign it.
     * The names must match the extra keys used by whoever builds the route.
     */
    @Autowired(name = "activity_info_entity")
    CommonListBean.ArticleListEntity mArticleListEntity;
    @Autowired(name = "name")
    String mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenery_info);
        // Fills mArticleListEntity and mTitle. initView dereferences the entity without a check,
        // so the entity must be present in the launching intent.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIvIcon = (ImageView)findView(R.id.iv_icon);
        mTvLocation = (TextView) findView(R.id.tv_location);
        mTvPhone = (TextView) findView(R.id.tv_phone);
        mTvDesc = (TextView) findView(R.id.tv_desc);
        mTvPriceInfo = (TextView) findView(R.id.tv_price_info);
        mTvOpenTime = (TextView) findView(R.id.tv_open_time);

        // TextUtils.isEmpty treats both null and "" as empty, so each of these four fields shows
        // the fixed placeholder instead of a blank line.
        mTvPhone.setText(TextUtils.isEmpty(mArticleListEntity.telPhone)?"未知":mArticleListEntity.telPhone);
        mTvLocation.setText(TextUtils.isEmpty(mArticleListEntity.location)?"未知":mArticleListEntity.location);
        mTvOpenTime.setText(TextUtils.isEmpty(mArticleListEntity.openTime)?"未知":mArticleListEntity.openTime);
        mTvPriceInfo.setText(TextUtils.isEmpty(mArticleListEntity.priceInfo)?"未知":mArticleListEntity.priceInfo);
        mTvDesc.setText(mArticleListEntity.desc);
        // Only the first image of the list is shown. When the list is empty nothing is loaded and
        // the icon stays as the layout defines it.
        if (!mArticleListEntity.imageList.isEmpty()) {
            Glide.with(this).load(mArticleListEntity.imageList.get(0).imageURL).into(mIvIcon);
        }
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
