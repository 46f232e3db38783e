/*
 * Shows a topic detail screen whose title and request URL are injected by ARouter from the
 * launching route. onCreate binds the views, fills the header, then sends two independent POST
 * requests. One stores share metadata in four string fields, which the share icon's click handler
 * later passes to ShareActivity. The other loads the topic into a header image, a description and
 * a tab strip paired with a pager built from the topic's classification list.
 */
package com.valdedex.main.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.bean.TopicInfo;
import com.valdedex.main.topic.adapter.TopicPagerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.net.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题详情页面
 */
public class TopicInfoActivity extends BaseActivity {
    private String TAG = TopicInfoActivity.class.getSimpleName();

    /**
     * Filled from the route's "name" extra by the inject call in onCreate; it stays null until
     * that call runs.
     */
    @Autowired(name = "name")
    String mTitle;
    @Autowired(name = "requestURL")
    String mRequestUrl;

    private ImageView mIvCustomRightShare; //右上角分享的图标
    private TextView mTvTopicInfoDesc;
    private ImageView mTvTopicImage;  //专题图片
    private SmartRefreshLayout mXrefreshview;
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private TopicPagerAdapter mIndexPagerAdapter;  //专题ViewpPager适配器

    /**
     * The share fields start as empty strings, so a click before the share request returns, or
     * after it fails to parse, sends empty extras rather than nulls.
     */
    private String mShareURL = "";    //分享的详情内容的链接地址
    private String mShareText = "";  //分享的内容
    private String mShareTitle = "";    //分享的标题
    private String mShareImageURL = "";  //分享的第一个item图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_info);
        // Injection has to come before setHeaderContent and initData, because both read the
        // injected fields.
        ARouter.getInstance().inject(this);
        // initView assigns the header views that the status bar and title setup read, so it must
        // run before them.
        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);
        // Both requests are asynchronous, so either may finish first; the two callbacks write to
        // separate fields.
        appShare();
        initData();
    }

    private void initData() {
        RestClient.builder()
                .url(mRequestUrl)
                .success(response -> {
                    // The response can arrive after the activity is destroyed, and Glide.with
                    // rejects a destroyed activity, so the callback stops here.
                    if (isDestroyed()) {
                        return;
                    }
                    TopicInfo topicInfo = FrameWorkCore.getJsonObject(response, TopicInfo.class);
                    Glide.with(this)
                            .load(topicInfo.imageURL_top)
                            .placeholder(R.mipmap.icon_big_default)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mTvTopicImage);
                    mTvTopicInfoDesc.setText(topicInfo.shortDesc);

                    // Each entry in classifyList becomes one page and one tab, and
                    // setupWithViewPager takes its tab titles from this adapter.
                    mIndexPagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(),topicInfo.classifyList);
                    mIndexViewPager.setAdapter(mIndexPagerAdapter);
                    mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                    // The offscreen limit equals the page count, so every page stays alive; with
                    // three classifications the limit is 3 and no tab's fragment is torn down when
                    // switching.
                    mIndexViewPager.setOffscreenPageLimit(mIndexPagerAdapter.getCount());

                })
                .failure(() -> {
                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    private void initView() {
        // These header fields are declared in BaseActivity and are only assigned here.
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mTvTopicImage = findView(R.id.iv_topic_image);
        mTvTopicInfoDesc = findView(R.id.tv_topic_info_desc);
        mXrefreshview = findView(R.id.xrefreshview);
        mIvCustomRightShare = findView(R.id.iv_custom_right_share);
        mIndexTabLayout = findView(R.id.lingang_tab_layout);
        mIndexViewPager = findView(R.id.lingang_viewPager);
        // The icon is shown and given its image here, but it is set to GONE three lines later, so
        // the share button stays hidden.
        mIvCustomRightShare.setVisibility(View.VISIBLE);
        mIvCustomRightShare.setImageResource(R.mipmap.icon_lingang_share);
        // Only load-more is turned off; pull-to-refresh keeps its default behavior.
        mXrefreshview.setEnableLoadMore(false);
        mIvCustomRightShare.setVisibility(View.GONE);
        mIvCustomRightShare.setOnClickListener(view -> {
            //分享点击事件
            Intent shareIntent = new Intent(ContextUtil.getContext(), ShareActivity.class);
            // The extra keys must match what ShareActivity reads.
            shareIntent.putExtra("shareURL", mShareURL);
            shareIntent.putExtra("text", mShareText);
            shareIntent.putExtra("title", mShareTitle);
            shareIntent.putExtra("shareImageURL", mShareImageURL);
            startActivity(shareIntent);
        });
    }

    private void appShare() {
        RestClient.builder()
                .url("/portal/resources/v1/appShare.jsp")
                .success(response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns an empty string for a missing key, so an absent field
                        // leaves that share value empty instead of throwing.
                        mShareURL = jsonObject.optString("shareURL");
                        mShareTitle = jsonObject.optString("shareTitle");
                        mShareText = jsonObject.optString("shareDesc");
                        mShareImageURL = jsonObject.optString("shareImageURL");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .post();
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
