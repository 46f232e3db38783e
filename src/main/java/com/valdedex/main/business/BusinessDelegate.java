/*
 * Builds a tab page with a header image, a row of shortcut entries and a tabbed channel pager. The
 * views are looked up only on the first lazy init, not in the empty onBindView. After that, two
 * POST requests fill them. The channel request builds the pager adapter and ties the tab strip to
 * it. The poster request loads the first header image that fits the current night or day mode. The
 * failure and error callbacks of both requests are empty, so a failed request leaves those views
 * unfilled. The skin helper at the end picks a stored custom background only when every stored
 * condition holds, and the default background otherwise.
 */
package com.valdedex.main.business;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.changeSkin.SkinUtil;
import com.valdedex.main.business.adapter.BusinessPagerAdapter;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class BusinessDelegate extends BottomItemDelegate {

    private static final String TAG = BusinessDelegate.class.getSimpleName();

    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;
    private ImageView iv_business_header;
    private BusinessPagerAdapter mBusinessPagerAdapter;
    private ImageView iv_open_conversation;
    private LinearLayout ll_message_open;
    private ImageView iv_business_header_bg;


    @Override
    public Object setLayout() {
        return R.layout.delegate_business;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView must run before initData, because the request callbacks write into the views it
        // looks up.
        initView();
        initData();

        initStatusBarHeight();
    }

    private void initView() {
        mIndexTabLayout = mRootView.findViewById(R.id.index_tab_layout);
        mIndexViewPager = mRootView.findViewById(R.id.index_viewPager);
        iv_business_header = mRootView.findViewById(R.id.iv_business_header);
        iv_open_conversation = mRootView.findViewById(R.id.iv_open_conversation);
        ll_message_open = mRootView.findViewById(R.id.ll_message_open);
        iv_business_header_bg = mRootView.findViewById(R.id.iv_business_header_bg);
        ll_message_open.setOnClickListener(v -> {
            // Passes the notice-office string resource and the number 3 to the router.
            RouterUtils.switchToActiveOpenPager(getResources().getString(R.string.livelihood_notice_office), 3);
        });

        iv_open_conversation.setOnClickListener(v -> {
            //切换到会话界面
           RouterUtils.switchToConversationPager();
        });
        mRootView.findViewById(R.id.ll_woyaoyuyue).setOnClickListener(v -> {
            // A signed-out user gets a toast and the login screen instead of the order screen, and
            // the return stops the order screen from opening as well.
            if (!AccountManager.getSignState()) {
                ToastCustomUtils.showShortTopCustomToast(getActivity(), "请登录后操作");
                RouterUtils.switchToUserLoginPager();
                return;
            }
            RouterUtils.switchToMeOrderPager();
        });
        mRootView.findViewById(R.id.ll_paiduichaxun).setOnClickListener(v -> {
            RouterUtils.switchToWaiterQueryPager();
        });
        mRootView.findViewById(R.id.ll_banshizhinan).setOnClickListener(v -> {
            //跳转到H5页面
            RouterUtils.switchToWebH5Pager("https://p.lgxc.gov.cn/views/ca/portal/newlogin", "办事指南", "https://p.lgxc.gov.cn/views/ca/portal/newlogin", "办事指南", "办事指南", "办事指南", "办事指南");
        });
        mRootView.findViewById(R.id.ll_yiwangtongban).setOnClickListener(v -> {
            //跳转到H5页面
            RouterUtils.switchToWebH5Pager("http://zwdt.sh.gov.cn/govPortals/stRegionIndex.do?stRegion=SH00PD", "一网通办", "http://zwdt.sh.gov.cn/govPortals/stRegionIndex.do?stRegion=SH00PD", "一网通办", "一网通办", "一网通办", "一网通办" );
        });
        mRootView.findViewById(R.id.ll_rencaiziyougang).setOnClickListener(v -> {
            //视频 人才
            RouterUtils.switchToLinGangInColledgeVideo("人才");
        });
    }

    private void initData() {
        requestNewsColumn();
        requestPoster();
    }


    private void requestNewsColumn() {
        // Posts the stored device id. Nothing is sent to the adapter until the response has been
        // parsed.
        RestClient
                .builder()
                .url("/portal/resources/v1/business.jsp")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .loader(getContext(), null)
                .success(response -> {
                    try {
                        // A parse failure or a null result makes the next lines throw, and the
                        // catch swallows it, so the pager simply stays empty.
                        IndexChannelBean articleListEntity = FrameWorkCore.getJsonObject(response, IndexChannelBean.class);
                        mBusinessPagerAdapter = new BusinessPagerAdapter(getChildFragmentManager(), articleListEntity.commonChannel);
                        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // The limit is set to the page count, so with 5 channels up to 5 pages on
                        // each side of the current one are kept alive and none are torn down while
                        // swiping.
                        mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());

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

    private void requestPoster() {
        RestClient.builder()
                .url("/portal/resources/v1/poster.jsp")
                .params("nodeId", "1295")
                .loader(getContext(), null)
                .success(response -> {
                    CommonListBean articleListEntity = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                    // With no body or no top-image list there is nothing to show, and the header
                    // keeps its layout image.
                    if (articleListEntity == null || articleListEntity.topImageUrl == null) {
                        return;
                    }
                    List<CommonListBean.ArticleListEntity> mTopImageUrl = articleListEntity.topImageUrl;
                    // The night flag decides which matcher runs, so only entries marked for the
                    // current mode are considered.
                    boolean b = FrameWorkPreference.getAppFlag("NightMode");
                    //根据夜间模式显示不同头像，根据图片类型
                    if (b) {
                        for (CommonListBean.ArticleListEntity imageUrl : mTopImageUrl) {
                            boolean night = BooleanUtils.isBussnessPagerHeaderNight(imageUrl.imageType,imageUrl.locationType);
                            // The isEmpty check guards the get(0) below, and only the first image
                            // of a matching entry is used.
                            if (night && !imageUrl.activityImageUrl.isEmpty()) {
                                //夜间模式
                                Glide.with(getActivity())
                                        .load(imageUrl.activityImageUrl.get(0).imageURL)
                                        .fitCenter()
                                        .placeholder(R.mipmap.icon_big_default)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(iv_business_header);
                                // Returning right after the first match means list order decides
                                // the winner and later matching entries are ignored. If nothing
                                // matches, no image is loaded.
                                return;
                            }
                        }
                    } else {
                        for (CommonListBean.ArticleListEntity imageUrl : mTopImageUrl) {
                            boolean day = BooleanUtils.isBussnessPagerHeaderDay(imageUrl.imageType,imageUrl.locationType);
                            if (day && !imageUrl.activityImageUrl.isEmpty()) {
                                //日间模式
                                Glide.with(getActivity())
                                        .load(imageUrl.activityImageUrl.get(0).imageURL)
                                        .fitCenter()
                                        .placeholder(R.mipmap.icon_big_default)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(iv_business_header);
                                // Same rule as the night branch: the first matching entry with an
                                // image is the only one loaded.
                                return;
                            }
                        }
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
     * 设置换肤后的背景
     */
    private void initSkinBg() {
        String mSkinSwitch = FrameWorkPreference.getCustomAppProfile("mSkinSwitch");
        String firstBgPath = FrameWorkPreference.getCustomAppProfile("firstBgPath");
        String BgPath = FrameWorkPreference.getCustomAppProfile("BgPath");
        // The custom background is used only when the switch is "1", the path is non-empty, the
        // file exists and the path contains "head3x". An existing file whose path lacks "head3x"
        // still falls back to the default.
        if (!TextUtils.isEmpty(mSkinSwitch) && mSkinSwitch.equals("1") && !TextUtils.isEmpty(firstBgPath) && FileUtil.isExist(firstBgPath) && firstBgPath.contains("head3x")) {
            SkinUtil.setSkinBg(firstBgPath, iv_business_header_bg);
        } else {
            SkinUtil.setDefaultBg(iv_business_header_bg,getActivity());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {
        // Unlike the host screen, which shows a toast, a denial here opens a dialog with the
        // stored advice text.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two), getActivity());
    }
}
