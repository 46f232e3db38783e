/*
 * Displays one event's detail page and offers a way to share it. ARouter first injects the event
 * entity from the intent. initView then configures the header and builds the share URL, text,
 * title and image from that entity, and the fragment shows the event. Tapping the share icon opens
 * ShareActivity for a result under request code 0. A result code of 3 leads to qrShare, which
 * passes the same share values to ShareQRImageActivity.
 */
package com.valdedex.main.livelihood.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */
@SuppressWarnings("all")
public class EventInfoActivity extends BaseActivity {

    /**
     * Set by the ARouter injector from the "activity_info_entity" extra; package-private so that
     * injector can write it.
     */
    ActivityInfo.ActivityListEntity mActivityListEntity;

    private String TAG = EventInfoActivity.class.getSimpleName();

    private ImageView mIvCustomRightShare;
    /**
     * The four share fields start empty and are filled in initView; the image URL stays empty when
     * the event has no images.
     */
    private String mShareURL = "";
    private String mShareText = "";
    private String mShareTitle = "";
    private String mShareImageURL = ""; //分享图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);
        // Must precede initView and the fragment creation, both of which read mActivityListEntity;
        // without it initView would dereference null when building the share URL.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.lingang_event_info));
        loadRootFragment(R.id.fl_container, EventInfoFragment.newInstance(mActivityListEntity));
        appShare();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        // The text title is hidden and the event header image is shown in its place.
        mTvTitle.setVisibility(View.GONE);
        mIvTitle = (ImageView) findView(R.id.iv_custom_title);
        mIvTitle.setImageResource(R.mipmap.icon_event_header);

        mIvCustomRightShare = (ImageView) findView(R.id.iv_custom_right_share);
        // The NightMode flag picks the activityB page when set and activityW otherwise; both
        // append the event's contId and app=1, so contId 42 ends in "?contId=42&app=1".
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mShareURL = "http://media.portal.example:8081/portal/omp/clt/resource/web/H5/site/activityB.html?contId=" + mActivityListEntity.contId + "&app=1";
        } else {
            mShareURL = "http://media.portal.example:8081/portal/omp/clt/resource/web/H5/site/activityW.html?contId=" + mActivityListEntity.contId + "&app=1";
        }
        mShareText = mActivityListEntity.title;
        mShareTitle = mActivityListEntity.title;
        // Only the first image is shared; a null or empty list keeps the empty default.
        if (mActivityListEntity.activityImageUrl != null && mActivityListEntity.activityImageUrl.size() > 0) {
            mShareImageURL = mActivityListEntity.activityImageUrl.get(0).imageURL;
        }
        mIvCustomRightShare.setVisibility(View.VISIBLE);
        // Launches under request code 0, which onActivityResult checks to recognise the share
        // screen's answer.
        mIvCustomRightShare.setOnClickListener(v -> {
            Intent intent = new Intent(ContextUtil.getContext(), ShareActivity.class);
            intent.putExtra("shareURL", mShareURL);
            intent.putExtra("text", mShareText);
            intent.putExtra("title", mShareTitle);
            intent.putExtra("shareImageURL", mShareImageURL);
            startActivityForResult(intent, 0);
        });
    }

    /**
     * Posts to the app-share endpoint; the success callback parses the body into a JSONObject and
     * prints any JSONException.
     */
    private void appShare() {
        RestClient.builder()
                .url("/portal/resources/v1/appShare.jsp")
                .success(response -> {
                    try {
                        JSONObject jObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 on request 0 starts the QR share; because qrShare also uses request code
        // 0, a 3 returned from the QR screen lands here again.
        if (requestCode == 0) {
            if (resultCode == 3) {
                qrShare();
            }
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

    private void qrShare() {
        Intent intent = new Intent(this, ShareQRImageActivity.class);
        intent.putExtra("shareURL", mShareURL.replaceAll("https", "http"));
        intent.putExtra("shareImageURL", mShareImageURL);
        intent.putExtra("title", mShareTitle);
        intent.putExtra("text", mShareText);
        startActivityForResult(intent, 0);
    }
}
