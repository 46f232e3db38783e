/*
 * Shows a section page with a header image, one or two banner images and a news list fragment for
 * the node named by the injected id. onCreate injects the extras first. For one particular type it
 * sets static banner artwork; otherwise it fetches both banners' first articles to make them
 * clickable. It then mounts the fragment.
 */
package com.valdedex.main.livelihood.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.main.business.fragment.BusinessNewsFragment;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public class LivelihoodInfoActivity extends BaseActivity {

    String mType;

    String mId;

    //打印log所用tag
    private String TAG = LivelihoodInfoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelihood_info);
        // Injection must come before the type check and the fragment path below, because both read
        // the injected fields.
        ARouter.getInstance().inject(this);

        initView();// 界面控件引用
        initStatusBarHeight();
        setHeaderContent("");

        // For this one type label the second banner is hidden and no request is made, so banner
        // one gets a static image and no click listener.
        if (!TextUtils.isEmpty(mType) && mType.equals("健康百科")) {
            findViewById(R.id.banner_two).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_banner_one)).setImageResource(R.mipmap.icon_baike_bg);
            mIvTitle.setImageResource(R.mipmap.icon_jiankangbaike_header);
        } else {
            loadBannerOne("/portal/resources/v1/homePage.jsp?nodeId=1428");
            loadBannerTwo("/portal/resources/v1/homePage.jsp?nodeId=1429");
            mIvTitle.setImageResource(R.mipmap.icon_wenhuakepu_header);
        }


        // A missing id becomes the text null in this path, because Java string concatenation
        // writes null that way.
        loadRootFragment(R.id.fl_container, BusinessNewsFragment.newInstance("/portal/resources/v1/homePage.jsp?nodeId=" + mId));


    }

    private void initView() {
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIvTitle = (ImageView) findView(R.id.iv_custom_title);
    }


    private void loadBannerOne(String channelNodeId) {
        // Posts to the given path. Failures and error codes are ignored, so a failed request only
        // leaves the banner unclickable.
        RestClient.builder()
                .url(channelNodeId)
                .success(response -> {
                    try {
                        // Inside the lambda this is still the activity; a null parse result
                        // returns quietly and leaves the banner without a listener.
                        CommonListBean commonListBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        if (commonListBean == null) {
                            return;
                        }
                        // Only the first article is used; an empty or null list throws here and is
                        // caught below, which again leaves no listener.
                        CommonListBean.ArticleListEntity articleListEntity = commonListBean.contList.get(0);
                        ((ImageView) findViewById(R.id.iv_banner_one)).setOnClickListener(new LivelihoodInfoActivity$1(this, articleListEntity));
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

    /**
     * Same request and handling as loadBannerOne, but the listener goes on the second banner view.
     */
    private void loadBannerTwo(String channelNodeId) {
        RestClient.builder()
                .url(channelNodeId)
                .success(response -> {
                    try {
                        CommonListBean commonListBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        if (commonListBean == null) {
                            return;
                        }
                        CommonListBean.ArticleListEntity articleListEntity = commonListBean.contList.get(0);
                        ((ImageView) findViewById(R.id.iv_banner_two)).setOnClickListener(new LivelihoodInfoActivity$2(this, articleListEntity));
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
