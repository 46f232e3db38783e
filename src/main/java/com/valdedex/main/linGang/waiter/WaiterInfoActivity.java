/*
 * Shows one service detail page. The content id arrives through ARouter injection, and a POST to a
 * fixed agencyInfo path with that id as contId returns a WaiterInfo. Its title, first image and
 * HTML body then fill the views. onCreate has to inject before initData, because the request reads
 * mContId. Images inside the HTML body are fetched by HtmlHttpImageGetter.
 */
package com.valdedex.main.linGang.waiter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.bean.WaiterInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.net.RestClient;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WaiterInfoActivity extends BaseActivity {

    private ImageView mIvBack, mIvShare;
    private TextView mNewsTitle;
    private ImageView mNewsImage;

    private HtmlTextView mHtmlTextView;

    private String TAG=WaiterInfoActivity.class.getSimpleName();
    /**
     * Filled from the "message_cont_id" Intent extra by ARouter; it is null when the extra is
     * absent.
     */
    @Autowired(name = "message_cont_id")
    String mContId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_info);
        // Must run before initData so that mContId is set when the request parameters are built.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.livelihood_service));
        //标题

        initData();
    }



    private void initData() {
        refreshContent("/portal/resources/v1/agencyInfo.jsp");
    }

    private void initView() {
        mIvBack = (ImageView) findView(R.id.iv_service_back);
        mIvShare = (ImageView) findView(R.id.iv_service_share);

        mNewsTitle = (TextView) findView(R.id.news_title);
        mNewsImage = (ImageView) findView(R.id.news_image);
        mHtmlTextView = (HtmlTextView) findView(R.id.content);
        // The back icon closes the activity; no listener is set on the share icon.
        mIvBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * The views are only filled on success: a null bean leaves them unchanged, and only the first
     * image URL is loaded, and only when the image list is present and non-empty. Exceptions are
     * printed, and failure or error leave the page empty.
     */
    public void refreshContent(String url) {

        RestClient.builder()
                .url(url)
                .params("contId", mContId)
                .success(result -> {
                    try {
                        WaiterInfo bean = FrameWorkCore.getJsonObject(result, WaiterInfo.class);
                        if (bean == null)
                            return;
                        mNewsTitle.setText(bean.title);
                        if (bean.activityImageUrl != null && !bean.activityImageUrl.isEmpty())
                            Glide.with(this).load(bean.activityImageUrl.get(0).imageURL).into(mNewsImage);
                        mHtmlTextView.setHtml(bean.mainBody, new HtmlHttpImageGetter(mHtmlTextView));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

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
