/*
 * Shows a paged news list for one node and a button to subscribe to or leave that node. onCreate
 * reads the intent extras and builds the first-page URL. initview sets up the title, the button,
 * the RecyclerView and XRefreshView. initdata then starts a refresh, whose listener calls
 * requestNewsList(true). MyScrollChange loads later pages by calling requestNewsList(false) with
 * the nextPageURL saved from the previous response. refreshType decides whether a request is
 * closed with stopRefresh or stopLoadMore. addOrCancelFocusOn posts an add or cancel request and
 * flips isFollowed and the button style only when the server returns success.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.adapter.NewsAdapter;
import com.calnolor.framework.core.business.main.index.refresh.CustomFooter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//栏目新闻列表
public class ColumnListAtivity extends BaseActivity {

    private RelativeLayout arrow_back;
    private TextView tv_title;
    private TextView follow;
    private XRefreshView mRefreshView;
    private CustomGifHeader mCustomGifHeader;
    private CustomFooter customFooter;
    private RecyclerView recyclerView;
    private NewsAdapter mNewsAdapter;
    private String nodeId;
    private String name;
    /**
     * "1" means subscribed; any other string is shown as not subscribed. It is rewritten after
     * each successful toggle.
     */
    private String isFollowed;
    /**
     * URL of the first page, built once in onCreate and reused for every pull-to-refresh.
     */
    private String requestURL;

    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Set only in the refresh listener, never by the scroll listener. A scroll-triggered page load
     * therefore keeps whatever value was set last.
     */
    private int refreshType = REFRESH;//1-刷新操作，2-加载更多
    private List<JSONObject> mNewsList = new ArrayList<>();
    /**
     * Null until a page succeeds. It is cleared when a page request is sent and put back on
     * failure or error. Its empty or null value means there are no further pages.
     */
    private String nextPageURL = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_listview_main);
        // The empty catch lets initview and initdata still run when reading the extras throws.
        try {
            nodeId = getIntent().getStringExtra("nodeId");
            requestURL = "/portal/resources/v1/nodePage.jsp?nodeId="+nodeId+"&v=400";
            name = getIntent().getStringExtra("name");
            isFollowed = getIntent().getStringExtra("isFollowed");
        }catch (Exception e){

        }
        initview();
        initdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the static drawer-open flag in CustomViewDragHelper to true as this screen is
        // destroyed.
        CustomViewDragHelper.setmIsDrawlayoutOpen(true);
    }

    private void initview(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(name);

        follow = (TextView) findViewById(R.id.follow);

        // The text, color and background here must match the two branches in addOrCancelFocusOn's
        // success callback, which redraw the same button after a toggle.
        if(isFollowed.equals("1")){
            follow.setText("已订阅");
            follow.setTextColor(getResources().getColor(R.color.colorPrimary));
            follow.setBackgroundResource(R.mipmap.all_column_finish);
        }else {
            follow.setText("订阅");
            follow.setTextColor(getResources().getColor(R.color.blue));
            follow.setBackgroundResource(R.mipmap.all_column_ding);
        }
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addOrCancelFocusOn();
            }
        });

        arrow_back = (RelativeLayout) findViewById(R.id.arrow_back);
        arrow_back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        customFooter = new CustomFooter(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_news_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineItemDecoration(this, 1, R.drawable.list_divider));
        mNewsAdapter = new NewsAdapter(this, mNewsList);
        recyclerView.setAdapter(mNewsAdapter);
        // This listener, not XRefreshView's onLoadMore, is what requests the following pages.
        recyclerView.addOnScrollListener(new MyScrollChange());
        // The footer is shared with requestNewsList and MyScrollChange, which mark it complete
        // when there is no next page or the scroll did not end at the bottom.
        mNewsAdapter.setCustomLoadMoreView(customFooter);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);

        mCustomGifHeader = new CustomGifHeader(this);
        mRefreshView.setCustomHeaderView(mCustomGifHeader);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //检测是否有网
                if (!NetUtils.isNetAvailable(ColumnListAtivity.this)) {
                    // Without a network the header is closed as failed and no request is sent.
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(ColumnListAtivity.this, getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the request so that its callbacks close the header and not the
                // load-more footer.
                refreshType = REFRESH;
                requestNewsList(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {//isSlience表示是否即将自动加载更多
                // This only records the load-more mode. The actual page request comes from
                // MyScrollChange.
                refreshType = LOADMORE;
                //检测是否有网
                if (!NetUtils.isNetAvailable(ColumnListAtivity.this)) {
                    return;
                }
            }
        });

    }

    //开始刷新加载数据
    private void initdata() {
        // Opens the refresh header. Through the listener above, this leads to onRefresh and the
        // first-page request.
        mRefreshView.startRefresh();
    }

    //添加或取消对栏目的关注
    private void addOrCancelFocusOn() {
        // A user who is not signed in is sent to LoginActivity, and no request is made.
        if (!AccountManager.getSignState()) {
            startActivity(new Intent(ColumnListAtivity.this, LoginActivity.class));
            return;
        }
        // The current state is copied at click time, so the success callback flips the button from
        // the state that decided the URL, even if the field changes meanwhile.
        final String isFocusOn = isFollowed;
        final String nodeId = this.nodeId;
        String url = null;
        // Any value other than "1" takes the add path; "1" takes the cancel path.
        if(!"1".equals(isFocusOn)){//没关注

            url = "/portal/relation/add";
        }else{//已关注
            url = "/portal/relation/cancel";
        }
        RestClient.builder()
                .url(url)
                .params("toType", "3")
                .params("toUserId", nodeId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only res "9009" counts as success; any other code leaves the button
                            // and isFollowed unchanged.
                            if(jsonObject.optString("res").equals("9009")){//9009成功
                                if(!"1".equals(isFocusOn)){
                                    follow.setText("已订阅");
                                    follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    follow.setBackgroundResource(R.mipmap.all_column_finish);
                                    ColumnListAtivity.this.isFollowed = "1";
                                }else {
                                    follow.setText("订阅");
                                    follow.setTextColor(getResources().getColor(R.color.blue));
                                    follow.setBackgroundResource(R.mipmap.all_column_ding);
                                    ColumnListAtivity.this.isFollowed = "0";
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        })
                .build().post();
    }

    /**
     * isFirst true reloads from the fixed first-page URL. isFirst false takes the saved
     * nextPageURL and clears it at once. A second bottom-scroll event while that request is
     * pending then finds null and marks the footer complete instead of sending the same page
     * twice.
     */
    private void requestNewsList(final boolean isFirst) {
        final String requestURL;
        if (isFirst) {//下拉刷新重置请求URL
            requestURL = this.requestURL;
        } else {
            requestURL = nextPageURL;
            this.nextPageURL = null;
        }

        // A null or empty URL means no next page is known, so only the footer is updated.
        if (requestURL != null && requestURL.length() != 0) {
            RestClient.builder()
                    .url(requestURL)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            //先解析接返参
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only resultCode "0000" adds items; other codes show the server's
                                // resultMsg and close the current indicator.
                                if (jsonObject.optString("resultCode").equals("0000")) {
                                    if (isFirst) {//刷新
                                        // Only a refresh clears the list; page loads append below
                                        // the existing items.
                                        mNewsList.clear();
                                    }
                                    Utility.addJSONArray2List(jsonObject.optJSONArray("contList"), mNewsList);
                                    if (mNewsList.size() > 0) {
                                        if (refreshType == REFRESH) {
                                            mRefreshView.stopRefresh();
                                        } else {
                                            mRefreshView.stopLoadMore();
                                        }
                                        mNewsAdapter.notifyDataSetChanged();
                                    }
                                    // optString yields an empty string when the field is absent.
                                    // That empty string makes the next bottom scroll take the
                                    // footer-complete branch.
                                    nextPageURL = jsonObject.optString("nextPageURL");
                                } else {
                                    Toast.makeText(ColumnListAtivity.this, jsonObject.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                    if (refreshType == REFRESH) {
                                        mRefreshView.stopRefresh(false);
                                    } else {
                                        mRefreshView.stopLoadMore();
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after every success-code response and after a parse exception,
                            // so it also follows the stop calls above.
                            mRefreshView.stopRefresh(false);
                        }
                    }).failure(new IFailure() {
                @Override
                public void onFailure() {
                    if (!isFirst) {
                        // Restoring the page URL lets the next bottom scroll retry the same page.
                        // A failed first-page request restores nothing.
                        nextPageURL = requestURL;
                    }
                    if (refreshType == REFRESH) {
                        mRefreshView.stopRefresh(false);
                    } else {
                        mRefreshView.stopLoadMore();
                    }
                }
            }).error(new IError() {
                @Override
                public void onError(int code, String msg) {
                    if (!isFirst) {
                        nextPageURL = requestURL;
                    }
                    if (refreshType == REFRESH) {
                        mRefreshView.stopRefresh(false);
                    } else {
                        mRefreshView.stopLoadMore();
                    }
                }
            })
                    .build().post();

        } else {
            customFooter.onStateComplete();
        }
    }

    //监听滚动是否是到了底部
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        //用来标记是否正在向最后一个滑动
        boolean isSlidingToLast = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();//获取最后一个完全显示的ItemPosition(初始值是-1)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // findLastCompletelyVisibleItemPosition is -1 when no item is fully visible. For
                // example, with getItemCount() at 21, a load happens only when position 20 is
                // fully shown.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1) && isSlidingToLast) {//满足 item position == 最后一位 才加载
                    //加载更多功能的代码
                    //检测是否有网
                    if (!NetUtils.isNetAvailable(ColumnListAtivity.this)) {
                        // Without a network the load is marked complete and a toast is shown;
                        // nextPageURL stays as it is, so a later scroll can retry.
                        mRefreshView.setLoadComplete(true);
                        Toast.makeText(ColumnListAtivity.this, getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    requestNewsList(false);
                } else {
                    customFooter.onStateComplete();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //如果dy > 0 表示向下滑动，dy < 0表示向上滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }

        }
    }

}
