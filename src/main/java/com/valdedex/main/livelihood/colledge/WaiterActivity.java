/*
 * Shows a header with a banner carousel, a description and two tabs, choosing its title image, tab
 * labels, page ids and banner node id from the routed mTitle. onCreate injects routed extras,
 * binds views, then starts two posts. When the first ends in any way, it builds the two-page
 * fragment pager. The second loads banner images, an outbound link and description text for the
 * header. The left and right selector texts and the view pager keep each other in step, and banner
 * items read the link stored by the banner request.
 */
package com.valdedex.main.livelihood.colledge;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.bean.SceneryList;
import com.valdedex.main.livelihood.colledge.adapter.ColledgePagerAdapter;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.net.RestClient;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WaiterActivity extends BaseActivity {
    private String TAG = WaiterActivity.class.getSimpleName();

    protected ImageView mIvCustomTitle;
    protected TextView mTvSelectLeft;
    protected TextView mTvSelectRight;
    /**
     * Filled from the "name" extra by ARouter injection in onCreate; null before that, and still
     * null afterwards if the extra was absent.
     */
    @Autowired(name = "name")
    String mTitle;
    private List<String> mTitles = new ArrayList<>();
    private ColledgePagerAdapter mBusinessPagerAdapter;
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private LinearLayout mClHeader2;
    private MZBannerView mVpViewPager;
    private TextView mTvLivelihoodDesc;
    private String mNodeId;
    private String mOutLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingang_industry_colledge);
        // Injection must come before initData, which branches on mTitle. initView must also run
        // first, because initData writes to the views it looks up.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        setHeaderContent("");
        initData();
    }

    private void initData() {
        // Calling equals on the constant means a null title raises no exception and takes the else
        // branch, like any other title.
        if ("产业大学".equals(mTitle)) {
            mIvCustomTitle.setImageResource(R.mipmap.icon_header_industry_colledge);
            mTvSelectLeft.setText("币安学院");
            mTvSelectRight.setText("智能制造");
            // Exactly two ids go into mTitles, matching the two selector texts that switch to
            // pages 0 and 1.
            mTitles.add("1441");
            mTitles.add("1442");
            mNodeId = "1443";
        } else {
            // Banner looping is turned off only in this branch; the first branch keeps the banner
            // view's default.
            mVpViewPager.setCanLoop(false);
            mIvCustomTitle.setImageResource(R.mipmap.icon_rencaiziyougang_header);
            mTvSelectLeft.setText("政策原文");
            mTvSelectRight.setText("视频图解");
            mTitles.add("1444");
            mTitles.add("1445");
            mNodeId = "1446";
        }
        // The pager is not built here but in the policy request's callbacks.
        requestNewsColumn();
        loadBannerOne("/portal/resources/v1/nodeImage.jsp", mNodeId);
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mIvCustomTitle = findView(R.id.iv_custom_title);
        mTvSelectLeft = findView(R.id.tv_select_left);
        mTvSelectRight = findView(R.id.tv_select_right);
        mClHeader2 = findView(R.id.cl_header2);
        mVpViewPager = findView(R.id.mz_city_banner);
        mTvLivelihoodDesc = findView(R.id.tv_livelihood_desc);
        // Left starts selected to match page 0, which the view pager shows first.
        mTvSelectLeft.setSelected(true);
        mIvCertain.setVisibility(View.GONE);
        mIndexTabLayout = findView(R.id.index_tab_layout);
        mIndexViewPager = findView(R.id.index_viewPager);
        mTvSelectLeft.setOnClickListener(view -> {
            mIndexViewPager.setCurrentItem(0);
            mTvSelectLeft.setSelected(true);
            mTvSelectRight.setSelected(false);

        });

        mTvSelectRight.setOnClickListener(view -> {
            mIndexViewPager.setCurrentItem(1);
            mTvSelectLeft.setSelected(false);
            mTvSelectRight.setSelected(true);
        });

        // Keeps the selector texts in step when the user swipes rather than taps; any position
        // other than 0 selects the right text.
        mIndexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mTvSelectLeft.setSelected(true);
                    mTvSelectRight.setSelected(false);
                } else {
                    mTvSelectLeft.setSelected(false);
                    mTvSelectRight.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void setupPager() {
        try {
            // mTitles must already be filled; initData adds both ids before starting the request
            // whose callbacks call this.
            mBusinessPagerAdapter = new ColledgePagerAdapter(getSupportFragmentManager(), mTitles);
            mIndexViewPager.setAdapter(mBusinessPagerAdapter);
            mIndexTabLayout.setupWithViewPager(mIndexViewPager);
            // A limit equal to the page count, 2 here, keeps both pages' fragments alive off
            // screen. Any exception while building the pager is only printed.
            mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestNewsColumn() {
        // The response is never read: success, failure and error all just build the pager, so the
        // tabs appear however the request ends.
        RestClient.builder()
                .url("/portal/resources/v1/policy.jsp")
                .success(response -> {
                    setupPager();
                })
                .failure(() -> {
                    setupPager();
                })
                .error((code, msg) -> {
                    setupPager();
                })
                .build()
                .post();
    }

    /**
     * 加载tabBanner
     */
    private void loadBannerOne(String url, String nodeId) {
        RestClient.builder()
                .url(url)
                .params("nodeId", nodeId)
                .success(response -> {
                    try {
                        // A null parse result ends the handler, leaving the banner, the header
                        // visibility and the description as they were.
                        SceneryList sceneryList = FrameWorkCore.getJsonObject(response, SceneryList.class);
                        if (sceneryList == null) return;
                        // Stored before the pages are set, because each BannerViewHolder reads
                        // mOutLink when it binds.
                        mOutLink = sceneryList.outLinkURL;
                        List<String> sceneryImages = new ArrayList<>();
                        // With no images the carousel is not set up and the header's visibility is
                        // left unchanged. The description below is still handled either way.
                        if (sceneryList.nodeImages != null && sceneryList.nodeImages.size() > 0) {
                            for (int i = 0; i < sceneryList.nodeImages.size(); i++) {
                                sceneryImages.add(sceneryList.nodeImages.get(i).nodeImage);
                            }
                            mVpViewPager.setPages(sceneryImages, () -> new BannerViewHolder());
                            mVpViewPager.setIndicatorVisible(false);
                            mVpViewPager.start();
                            // The header becomes visible only once at least one image exists.
                            mClHeader2.setVisibility(View.VISIBLE);
                            mVpViewPager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(WaiterActivity.this, "点击", Toast.LENGTH_SHORT).show();
                                }
                            });
                            mVpViewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                                @Override
                                public void onPageClick(View view, int position) {
                                    Toast.makeText(WaiterActivity.this, "点击", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // A null or empty description hides the text view instead of leaving a
                        // blank line.
                        if (!TextUtils.isEmpty(sceneryList.nodeContent)) {
                            mTvLivelihoodDesc.setText(sceneryList.nodeContent);
                        } else {
                            mTvLivelihoodDesc.setVisibility(View.GONE);
                        }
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
     * 轮播图条目
     */
    class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Set in createView and reused by onBind, so onBind relies on createView having run for
         * this holder.
         */
        private ImageView mImageView;

        public BannerViewHolder() {

        }

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the item root's layout attributes are not applied at
            // inflation.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_city_item, null);
            mImageView = view.findViewById(R.id.iv_city_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            Glide.with(context)
                    .load(data)
                    .fitCenter()
                    .placeholder(R.mipmap.icon_big_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
            // As an inner class, the holder reads the activity's mOutLink at bind time. The click
            // handler is attached only when a link was received; otherwise tapping the image does
            // nothing here.
            if (!TextUtils.isEmpty(mOutLink)) {
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtils.switchToWebH5Pager(mOutLink, "临港新片区人才智能服务平台", mOutLink, "临港新片区人才智能服务平台", "临港新片区人才智能服务平台", "临港新片区人才智能服务平台", "临港新片区人才智能服务平台");
                    }
                });
            }


        }
    }

    /**
     * Both lifecycle overrides only call through to the base class.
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
