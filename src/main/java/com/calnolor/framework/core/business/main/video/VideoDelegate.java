/*
 * A bottom-navigation page that fills its tabs and pager only on its first lazy init, not in
 * onBindView. It looks up the status bar view, the tab layout and the view pager, then requests
 * the child channels of node 582. When the response arrives, it builds a VideoPagerAdapter from
 * the returned channels and links the tabs to the pager. It also shows an advisory dialog when a
 * permission is denied.
 */
package com.calnolor.framework.core.business.main.video;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.VideoChannelBean;
import com.calnolor.framework.core.business.main.index.IndexDelegate;
import com.calnolor.framework.core.business.main.video.adapter.VideoPagerAdapter;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.util.permission.PermissionUtils;

public class VideoDelegate extends BottomItemDelegate {
    private static final String TAG = IndexDelegate.class.getSimpleName();

    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;

    private VideoPagerAdapter mIndexPagerAdapter;

    @Override
    public Object setLayout() {
        return R.layout.delegate_second;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    /**
     * The views must be looked up before initData, because the request's success callback uses
     * mIndexViewPager and mIndexTabLayout.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        initData();
        initStatusBarHeight();
    }

    private void initView() {

        mViewStatus = mRootView.findViewById(R.id.view_status);

        mIndexTabLayout = (BetterTabLayout) mRootView.findViewById(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) mRootView.findViewById(R.id.index_viewPager);
    }

    private void initData() {

        //请求视频数据
        requestNewsColumn();
    }

    /**
     * 请求视频栏目数据
     */
    private void requestNewsColumn() {
        // A loader is shown while the request runs. Failure and error callbacks do nothing, so a
        // failed request leaves the pager with no adapter and no tabs.
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId", "582")
                .loader(getContext(), null)
                .success(response -> {
                    // Any exception while parsing or building the adapter, including a null
                    // channel list, is only printed, and the page stays empty.
                    try {
                        VideoChannelBean videoChannelBean = FrameWorkCore.getJsonObject(response, VideoChannelBean.class);
                        mIndexPagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), videoChannelBean.obj);
                        // The adapter is set before the tabs are linked, so the tab layout is set
                        // up against a pager that already has its channels.
                        mIndexViewPager.setAdapter(mIndexPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure()
                    {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows the framework's advisory string in a dialog attached to the hosting activity.
     */
    @Override
    public void denyPermission() {
        PermissionUtils.showDenyPermissionDialog(getResources().getString(com.calnolor.framework.core.R.string.permission_advise_two), getActivity());
    }

    @Override
    public void allowPermission() {
    }
}
