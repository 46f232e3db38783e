/*
 * A bottom-tab page that, on its lazy init, looks up its status-bar view, tab bar and pager, then
 * posts a request for the channel list and fills the pager with one page per returned channel.
 * initView must run before the request, because the success callback uses the pager and tab fields
 * it assigns. Failures and server error codes produce no visible effect, and an exception while
 * handling the response is only printed.
 */
package com.calnolor.framework.core.business.main.index;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;
import android.view.View;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.IndexChannelBean;
import com.calnolor.framework.core.business.main.index.adapter.IndexPagerAdapter;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

public class IndexDelegate extends BottomItemDelegate {

    /**
     * Null until a channel response has been parsed successfully.
     */
    private IndexPagerAdapter mIndexPagerAdapter;
    private BetterTabLayout mIndexTabLayout;
    private BetterViewPager mIndexViewPager;

    private static final String TAG = IndexDelegate.class.getSimpleName();


    @Override
    public Object setLayout() {
        return R.layout.delegate_first;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // All setup happens here; onBindView is empty, so views are looked up and the network
        // request is sent only at lazy init.
        super.onLazyInitView(savedInstanceState);
        initView();
        initData();

        // Runs after initView, which has already assigned mViewStatus.
        initStatusBarHeight();
    }

    private void initView() {
        // mViewStatus is inherited, not declared in this class.
        mViewStatus = mRootView.findViewById(R.id.view_status);
        mIndexTabLayout = (BetterTabLayout) mRootView.findViewById(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) mRootView.findViewById(R.id.index_viewPager);
    }

    private void initData() {
        requestNewsColumn(); //获取ViewPager中的栏目信息
    }

    private void requestNewsColumn() {
        // Sends a fixed node id and client version, plus the device id stored in preferences under
        // "deviceId".
        RestClient.builder()
                .url("/portal/resources/v1/channel.jsp")
                .params("nodeId", "350")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("cv", "400")
                .loader(getContext(), null)
                .success(response -> {
                    try {

                        IndexChannelBean jsonObject = FrameWorkCore.getJsonObject(response, IndexChannelBean.class);
                        // Uses the child fragment manager so the channel pages are nested inside
                        // this fragment, one per entry of commonChannel.
                        mIndexPagerAdapter = new IndexPagerAdapter(
                                getChildFragmentManager(), jsonObject.commonChannel);
                        mIndexViewPager.setAdapter(mIndexPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // A limit equal to the page count keeps every page alive once created;
                        // with 6 channels the limit is 6, so switching tabs does not rebuild
                        // pages.
                        mIndexViewPager.setOffscreenPageLimit(mIndexPagerAdapter.getCount());

                    } catch (Exception e) {
                        // If parsing fails, the adapter is never set and the tab bar stays empty.
                        e.printStackTrace();
                    }
                })
                .failure(new IFailure() {
                    // Transport failures and server error codes are ignored; the pager just stays
                    // empty.
                    @Override
                    public void onFailure() {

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

    @Override
    public void allowPermission() {
    }

    @Override
    public void denyPermission() {
        //拒绝权限的操作
        PermissionUtils.showDenyPermissionDialog(
                getResources().getString(com.calnolor.framework.core.R.string.permission_advise_two), getActivity());
    }
}
