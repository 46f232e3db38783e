/*
 * Shows the disclosure guide as three fixed tabs supplied by OpenGuidePagerAdapter. It also offers
 * a share button. onCreate builds the tabs and then posts to the appShare endpoint; the response's
 * JSON fields fill four share strings. A share tap reads those strings at the moment of the click
 * and passes them to ShareActivity. A tap before the response arrives therefore sends the initial
 * empty strings.
 */
package com.valdedex.main.business.messageOpen;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.business.messageOpen.adapter.OpenGuidePagerAdapter;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公开指南
 */
public class OpenGuideActivity extends BaseActivity {

    private String TAG = OpenGuideActivity.class.getSimpleName();
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private OpenGuidePagerAdapter mIndexPagerAdapter;
    /**
     * Holds the tab titles. Their order is the page order handed to the adapter.
     */
    private List<String> mList = new ArrayList<>();
    private ImageView mIvCustomRightShare;

    /**
     * All four share values start empty and change only when a parsable appShare response arrives.
     */
    private String mShareURL = ""; // 分享链接
    private String mShareText = ""; // 分享的描述
    private String mShareTitle = ""; // 分享的title
    private String mShareImageURL = ""; // 分享的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_guide);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.livelihood_open_guide));
        appShare();
    }

    private void initView() {

        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);

        mIvCustomRightShare = findView(R.id.iv_custom_right_share);
        mIndexTabLayout = findView(R.id.lingang_tab_layout);
        mIndexViewPager = findView(R.id.lingang_viewPager);

        // Unlike ActiveOpenActivity, this screen shows the share button.
        mIvCustomRightShare.setVisibility(View.VISIBLE);

        mIvCustomRightShare.setImageResource(R.mipmap.icon_lingang_share);

        mIvCustomRightShare.setOnClickListener(view -> {
            // The extras are read when the user taps, not when the view is built, so they reflect
            // whatever the response has set by then.
            Intent mIntent = new Intent(ContextUtil.getContext(), ShareActivity.class);
            mIntent.putExtra("shareURL", mShareURL);
            mIntent.putExtra("text", mShareText);
            mIntent.putExtra("title", mShareTitle);
            mIntent.putExtra("shareImageURL", mShareImageURL);
            startActivity(mIntent);
        });


        // Three titles give three pages. initView runs once per onCreate, so the list is not
        // filled twice.
        mList.add("主动公开");
        mList.add("依申请公开");
        mList.add("其他信息");

        mIndexPagerAdapter = new OpenGuidePagerAdapter(getSupportFragmentManager(), mList);
        mIndexViewPager.setAdapter(mIndexPagerAdapter);
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        // A limit equal to the page count keeps all three pages alive once created.
        mIndexViewPager.setOffscreenPageLimit(mIndexPagerAdapter.getCount());
    }

    /**
     * 获取分享的链接
     */
    private void appShare() {
        // The request is sent as a POST. The success callback is the only place that changes the
        // share fields.
        RestClient.builder()
                .url("/portal/resources/v1/appShare.jsp")
                .success((String response) -> {
                    try {
                        // Only this constructor can throw here. A malformed body leaves all four
                        // fields unchanged.
                        JSONObject mJSONObject = new JSONObject(response);
                        // optString returns an empty string for any absent key, so missing keys
                        // clear that share value instead of failing.
                        mShareURL = mJSONObject.optString("shareURL");
                        mShareTitle = mJSONObject.optString("shareTitle");
                        mShareText = mJSONObject.optString("shareDesc");
                        mShareImageURL = mJSONObject.optString("shareImageURL");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .post();
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
