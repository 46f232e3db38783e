/*
 * Builds a tabbed set of channel pages whose channel list is fetched from the server. initViews
 * reads the tab layout, pager and request URL, and loadData posts to that URL. The success
 * callback parses the response into a PolicyList and builds a PolicyPagerAdapter from its Channel
 * list. It then links the tabs to the pager and keeps every page alive. Failure and error
 * callbacks do nothing, so the pager stays empty.
 */
package com.valdedex.main.linGang.policy.fragment;

import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.BetterViewPager;

import com.valdedex.R;
import com.valdedex.bean.PolicyList;
import com.valdedex.main.linGang.policy.adapter.PolicyPagerAdapter;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.net.RestClient;

public class PolicyListFragment extends LazyFragment {

    //频道顶部Tab Layout
    private BetterTabLayout mIndexTabLayout;
    //频道顶部ViewPager
    private BetterViewPager mIndexViewPager;
    //频道切换适配器
    private PolicyPagerAdapter mBusinessPagerAdapter;
    private String mRequestUrl;

    public static PolicyListFragment newInstance(String requestUrl) {
        PolicyListFragment fragment = new PolicyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl", requestUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void requestNewsColumn() {
        String url = mRequestUrl;
        // The success callback uses the views and URL set in initViews, so those have to be in
        // place before the request returns.
        RestClient.builder()
                .url(url)
                .success(response -> {
                    //频道
                    try {
                        PolicyList channelBean = FrameWorkCore.getJsonObject(response, PolicyList.class);
                        // The child fragment manager is used because the channel pages are nested
                        // inside this fragment.
                        mBusinessPagerAdapter = new PolicyPagerAdapter(getChildFragmentManager(), channelBean.Channel);
                        mIndexViewPager.setAdapter(mBusinessPagerAdapter);
                        mIndexTabLayout.setupWithViewPager(mIndexViewPager);
                        // The offscreen limit equals the page count, so every channel page stays
                        // alive; four channels give a limit of 4.
                        mIndexViewPager.setOffscreenPageLimit(mBusinessPagerAdapter.getCount());
                    } catch (Exception e) {
                        // A parse or setup error is only printed, and the pager is left without an
                        // adapter.
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                //请求失败回调
                .error((code, msg) -> {
                })
                .build()
                .post();

    }

    @Override
    protected void initViews() {
        mIndexTabLayout = (BetterTabLayout) findView(R.id.index_tab_layout);
        mIndexViewPager = (BetterViewPager) findView(R.id.index_viewPager);

        mRequestUrl = getArguments().getString("requestUrl");
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_policy_list;
    }

    @Override
    protected void loadData() {
        requestNewsColumn();
    }
}
