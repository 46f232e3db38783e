/*
 * Video tab fragment that shows a pager of video category pages. On lazy init it looks up the tab
 * strip and the pager and fills them from a freshly constructed VideoList. When the presenter
 * created in onBindView delivers fetched data, getVideoIndexDataSuccess swaps in a new adapter. A
 * denied permission shows an advice dialog.
 */
package com.valdedex.main.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.valdedex.R;
import com.valdedex.bean.VideoList;
import com.valdedex.main.video.adapter.VideoPagerAdapter;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.util.permission.PermissionUtils;

/**
 * 视频tab碎片
 */
public class VideoDelegate extends BottomItemDelegate implements IVideoDelegateContrat.View {
    private static final String TAG = VideoDelegate.class.getSimpleName();

    private LinearLayout mLlVideoTab;
    private BetterTabLayout mIndexTabLayout;  //视频的指示器
    private BetterViewPager mIndexViewPager; //视频的viewPager

    private VideoPagerAdapter mVideoPagerAdapter;  //视频TAB适配器

    private VideoDelegatePresenter mVideoDelegatePresenter;


    @Override
    public Object setLayout() {
        return R.layout.delegate_video;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mVideoDelegatePresenter = new VideoDelegatePresenter(this,getActivity());

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView must run before initData, because initData uses the pager and tab views it
        // looks up.
        initView();
        initData();
        initStatusBarHeight();
    }

    private void initView() {
        mLlVideoTab = mRootView.findViewById(R.id.ll_tab);
        mIndexTabLayout = mRootView.findViewById(R.id.index_tab_layout);
        mIndexViewPager = mRootView.findViewById(R.id.index_viewPager);
    }

    private void initData() {
        // A new VideoList supplies the initial list through its obj field, so the pager is set up
        // before any network data arrives.
        VideoList list = new VideoList();
        mVideoPagerAdapter = new VideoPagerAdapter(getChildFragmentManager(),list.obj);
        mIndexViewPager.setAdapter(mVideoPagerAdapter);
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        // The limit equals the page count, so every category page stays alive once it is created.
        mIndexViewPager.setOffscreenPageLimit(mVideoPagerAdapter.getCount());
    }


    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two),getActivity());
    }

    @Override
    public void getVideoIndexDataSuccess(VideoList videoList) {
        // The adapter is replaced whole rather than updated, and setupWithViewPager is repeated so
        // the tabs rebuild from the new adapter's titles.
        mVideoPagerAdapter = new VideoPagerAdapter(getChildFragmentManager(),videoList.obj);
        mIndexViewPager.setAdapter(mVideoPagerAdapter);
        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
        mIndexViewPager.setOffscreenPageLimit(mVideoPagerAdapter.getCount());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
