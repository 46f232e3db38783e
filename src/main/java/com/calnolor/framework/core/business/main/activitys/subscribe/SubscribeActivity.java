/*
 * Shows a subscription screen whose tabs come from the server: after the layout is set, one POST
 * asks the node list endpoint for the children of parentNodeId 350, and a successful reply refills
 * titles and rebuilds the pager. TabAdapter turns each title into a SubscribeListFragment page,
 * passes it that title's node id and the current tab index as arguments, and caches the page
 * instances in the fragments array. Selecting a tab writes the new index into the activity and
 * into every cached page.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.SubscribeBaseBean;
import com.calnolor.framework.core.business.bean.SubscribeBean;
import com.calnolor.framework.core.business.util.ListUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener,
        OnTabSelectListener {

    private static final String TAG = SubscribeActivity.class.getSimpleName();

    //UI
    private ImageView imgBack;
    private TextView txtTitle;
    private LinearLayout layMenu;
    private SlidingTabLayout mTabLayout;
    private ViewPager viewPager;

    private TabAdapter mAdapter;

    /**
     * Tab data in display order; position i in the pager, the tab strip and the fragments array
     * all refer to element i.
     */
    private List<SubscribeBean> titles;
    /**
     * Sized to titles when the tabs are built; a slot stays null until the pager creates or
     * restores that page.
     */
    private SubscribeListFragment[] fragments;
    private int currentTabIndex = 0;  //当前tab位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_layout_main);
        // initData must run before initView, because initView starts the request whose success
        // callback writes into titles.
        initData();
        initView();
        initRxBus();
    }

    private void initView() {
        imgBack = findViewById(R.id.back_imgview);
        txtTitle = findViewById(R.id.title_label);
        layMenu = findViewById(R.id.menu_action_layout);
        mTabLayout = findViewById(R.id.stl_tab);
        viewPager = findViewById(R.id.view_pager);

        txtTitle.setText("栏目订阅");
        layMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        loadData();
    }

    private void initData() {
        titles = new ArrayList<>();
    }

    /**
     * Tabs are rebuilt only when the parsed res equals 9007; any other res, and the failure and
     * error callbacks, leave the current tabs as they are.
     */
    private void loadData() {
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId", "350")
                .loader(this, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        SubscribeBaseBean subscribeBaseBean = FrameWorkCore.getJsonObject(response, SubscribeBaseBean.class);
                        if (subscribeBaseBean.getRes() == 9007) {
                            // Clearing first makes a repeated reply replace the titles rather than
                            // append duplicates; an empty obj leaves zero tabs.
                            titles.clear();
                            if (!Utils.collectionIsEmpty(subscribeBaseBean.getObj())) {
                                titles.addAll(subscribeBaseBean.getObj());
                            }
                            setTabView();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        //服务器异常
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        //服务器异常
                    }
                })
                .build()
                .post();
    }

    /**
     * Called after titles is filled because TabAdapter fixes its page count when constructed. With
     * three titles the array gets three slots, and an offscreen limit of three keeps every page
     * alive while swiping.
     */
    private void setTabView() {
        mAdapter = new TabAdapter(getSupportFragmentManager());
        fragments = new SubscribeListFragment[ListUtils.getSize(titles)];
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(ListUtils.getSize(titles));
        // The tab strip reads page count and titles from the pager's adapter, so the adapter must
        // be set on the pager first.
        mTabLayout.setViewPager(viewPager);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.back_imgview) {
            finish();
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Read once when the adapter is created, so later changes to titles show only after
         * setTabView builds a new adapter.
         */
        final int PAGE_COUNT = titles == null ? 0 : titles.size();

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                fragments[position] = new SubscribeListFragment();
            }
            Bundle extras = new Bundle();
            extras.putInt("currentTabIndex", currentTabIndex);
            extras.putString("bundleId", titles.get(position).getNodeId());
            fragments[position].setArguments(extras);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The parent may return a fragment restored from the FragmentManager instead of one
            // from getItem, so the cache takes whichever instance is actually shown.
            SubscribeListFragment fragment = (SubscribeListFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? "" : titles.get(position).getName();
        }
    }

    @Override
    public void onTabSelect(int position) {
        currentTabIndex = position;
        for (SubscribeListFragment fragment : fragments) {
            if (fragment != null) {
                fragment.setCurrentTabIndex(currentTabIndex);
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void initRxBus() {
    }
}
