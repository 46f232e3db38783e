/*
 * Shows the queue for one street, named by the "name" extra. onCreate sets the header to
 * "[name]排队情况", then fetches the wait counts of all streets from a fixed address. The response is
 * parsed into WaiterQueryList items, and the first item whose streetName equals the extra gets its
 * streetNo passed to a ConversationReplyFragment. If no street matches, the request fails or
 * parsing throws, the container stays empty.
 */
package com.valdedex.main.linGang.waiterQueryInfo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valdedex.R;
import com.valdedex.bean.WaiterQueryList;
import com.valdedex.main.business.waitForFind.fragment.ConversationReplyFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.net.RestClient;

import java.util.List;

/**
 * 街镇排队详情：按街镇名称查到街镇编号后展示各窗口排队人数
 */
public class WaiterQueryInfoActivity extends BaseActivity {

    private String TAG = WaiterQueryInfoActivity.class.getSimpleName();
    // extra 键为 "name"
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        mTitle = getIntent().getStringExtra("name");
        initView();
        initStatusBarHeight();
        // Example: a "name" extra of "A" gives the header "[A]排队情况".
        setHeaderContent("[" + mTitle + "]" + "排队情况");
        requestStreetNo();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
    }

    private void requestStreetNo() {
        RestClient.builder()
                .url("http://wx.portal.example:9091/zwdtSW/shequ/getAllStreetWaitCount.do")
                .success(response -> {
                    try {
                        // The response is parsed as a JSON array of WaiterQueryList objects. The
                        // null check below covers the case where no list comes back.
                        List<WaiterQueryList> list = JSON.parseArray(response, WaiterQueryList.class);
                        if (list == null) {
                            return;
                        }
                        for (WaiterQueryList street : list) {
                            // The comparison must be exact, so the extra has to match the server's
                            // street name character for character.
                            if (street.streetName.equals(mTitle)) {
                                loadRootFragment(R.id.fl_container, ConversationReplyFragment.newInstance(street.streetNo));
                                // Stops at the first match, so only one fragment is ever loaded
                                // even if names repeat.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // The catch covers any exception raised during parsing or matching, not
                        // only JSON errors.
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
