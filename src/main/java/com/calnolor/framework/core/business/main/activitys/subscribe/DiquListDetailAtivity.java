/*
 * Shows a paged news list for one region entry, with an optional banner header that auto-advances.
 * onCreate turns off the drawer flag, reads the extras, and builds the list, header and refresh
 * listener in initview. initdata then calls startRefresh, and the listener's onRefresh loads the
 * first page from requestURL. Each load-more request uses the nextPageURL saved from the previous
 * response. A first-page response rebuilds the banner list and starts a Timer that posts to
 * mHandler every 3000 ms, and mHandler moves the banner pager on the main thread. onDestroy
 * cancels the timer, drops pending messages and sets the drawer flag back.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.adapter.NewsAdapter;
import com.calnolor.framework.core.business.main.index.adapter.NewsBannerAdapter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 地区type 切换列表详情
 */
public class DiquListDetailAtivity extends BaseActivity {
    //刷新类型
    private int refreshType=1;

    /**
     * The message code the timer posts and mHandler checks.
     */
    private static final int UPTATE_VIEWPAGER=0;

    //加载
    private static final int REFRESH=1;
    /**
     * REFRESH and LOADMORE are the values of refreshType, which decides whether a successful
     * response stops the refresh or the load-more indicator.
     */
    private static final int LOADMORE=2;

    private RelativeLayout arrow_back;
    private TextView follow;

    //刷新
    private XRefreshView mRefreshView;
    //新闻适配器
    private NewsAdapter mNewsAdapter;
    //头视图
    private View mBannerHeadView;
    //新闻列表
    private RecyclerView recyclerView;
    //本地自定义刷新动效
    private CustomGifHeader mCustomGifHeader;
    //全部加载完成视图
    private NoMoreDataFooterView customFooter;
    //新闻数据
    private List<JSONObject> mNewsList=new ArrayList<>();

    //下一页地址
    private String nextPageURL=null;
    /**
     * Together with requestURL and name, filled from the intent extras; requestURL is the
     * first-page address.
     */
    private String nodeId;
    private String requestURL;
    private String name;

    /**
     * Replaced by a new Timer on every first-page load that has banners, because a cancelled Timer
     * cannot schedule again.
     */
    private Timer timer=new Timer();
    /**
     * Follows the page shown, both through onPageSelected and through the increment in mHandler.
     */
    private int autoCurrIndex=0;//当前页，当执行切换时，先对其自加
    /**
     * Stays 0 until a banner load sets the 3000 ms period.
     */
    private int ms = 0;//动画切换时间


    //广告
    private NewsBannerAdapter mBannerAdapter;
    private ViewPager mBannerViewPager;
    private LinearLayout mIndicator;
    private TextView mBannerTextView;

    private List<JSONObject> mBannerList=new ArrayList<>();
    //屏幕宽度
    private int mScreenWidth=0;

    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_listview_main);
        // Kept off while this screen is open and restored in onDestroy.
        CustomViewDragHelper.setmIsDrawlayoutOpen(false);

        // Any exception here is swallowed, and the fields stay null.
        try {
            nodeId=getIntent().getStringExtra("nodeId");
            requestURL=getIntent().getStringExtra("requestURL");
            name=getIntent().getStringExtra("name");
        }catch (Exception e){
        }

        initview();
        initdata();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and then removing queued messages stops the pager from being
        // changed after the activity is gone.
        timer.cancel();
        mHandler.removeMessages(UPTATE_VIEWPAGER);
        CustomViewDragHelper.setmIsDrawlayoutOpen(true);
    }

    private void initview() {
        follow= (TextView) findViewById(R.id.follow);
        follow.setVisibility(View.GONE);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText(name);
        mScreenWidth= BaseTools.getWindowsWidth(this);

        arrow_back= (RelativeLayout) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshView=(XRefreshView)findViewById(R.id.xrefreshview);
        customFooter=new NoMoreDataFooterView(this);
        recyclerView=(RecyclerView)findViewById(R.id.rv_news_list);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(this,1,R.drawable.list_divider));
        //通过适配器关联视图
        mNewsAdapter=new NewsAdapter(this,mNewsList);
        // Header height is the banner height at a 2.4:1 ratio plus 90 dp; for a 1080 px wide
        // screen at density 3, that is 450 + 270 = 720 px.
        int headBannerheight=(int)((double)mScreenWidth/2.40)+dip2px(this,90f);
        final LinearLayout.LayoutParams banner_layoutParams=new LinearLayout.LayoutParams(mScreenWidth, headBannerheight);
        // setHeaderView inflates the layout and returns the view, which is kept so the response
        // handler can attach it again or remove it.
        mBannerHeadView = mNewsAdapter.setHeaderView(R.layout.news_banner,recyclerView);
        mBannerHeadView.setLayoutParams(banner_layoutParams);
        mBannerViewPager = (ViewPager) mBannerHeadView.findViewById(R.id.news_banner);
        mIndicator =(LinearLayout) mBannerHeadView.findViewById(R.id.banner_indicator);
        mBannerTextView=(TextView)mBannerHeadView.findViewById(R.id.tv_banner_text);
        LinearLayout indicatorLayout=(LinearLayout)mBannerHeadView.findViewById(R.id.indicator_layout);
        ViewGroup.LayoutParams indexLp=indicatorLayout.getLayoutParams();
        RelativeLayout.LayoutParams textViewLayoutParams=new RelativeLayout.LayoutParams(indexLp);
        // Places the indicator row 30 dp plus 10 px above the banner's bottom edge; at 1080 px
        // wide and density 3, the top margin is 450 - 90 - 10 = 350 px.
        textViewLayoutParams.setMargins(0,(int)((double)mScreenWidth/2.40)-DiquListDetailAtivity.dip2px(this,30)-10, 0,0);
        indicatorLayout.setLayoutParams(textViewLayoutParams);
        mBannerViewPager.addOnPageChangeListener(new GuidePageChangeListener());
        recyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.setCustomLoadMoreView(customFooter);
        // 设置是否可以上拉加载
        mRefreshView.setPullLoadEnable(true);
        // 设置是否自动加载更多
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mCustomGifHeader=new CustomGifHeader(this);
        mRefreshView.setCustomHeaderView(mCustomGifHeader);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        //添加刷新监听
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                // When offline, the refresh ends at once with a toast and no request is sent.
                if (!NetUtils.isNetAvailable(DiquListDetailAtivity.this)){
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(DiquListDetailAtivity.this, getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshType=REFRESH;
                requestNewsList(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Set before the network check, so the next successful response knows which
                // indicator to stop.
                refreshType=LOADMORE;
                if (NetUtils.isNetAvailable(DiquListDetailAtivity.this)) {
                    requestNewsList(false);
                }
            }
        });

    }

    private void initdata() {
        //自动刷新
        mRefreshView.startRefresh();
    }

    //请求新闻
    private void requestNewsList(boolean isFirst){
        // The first page comes from requestURL; later pages take nextPageURL and clear it, so a
        // second load-more fired before this response sees an empty address and stops.
        String requestUrl;
        if (isFirst){
            requestUrl=requestURL;
        }else{
            requestUrl=nextPageURL;
            nextPageURL=null;
        }
        // With no address there is nothing more to load; the load-more indicator is stopped after
        // 500 ms.
        if (requestUrl==null||requestUrl.length()==0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore(false);
                }
            },500);
            return;
        }
        // Keeps the address without the version suffix, so a failure can put back the same next
        // page without adding v=400 twice.
        final String pageURL = isFirst ? null : requestUrl;
        // Appends the version parameter with the right separator: "a/b" becomes "a/b?v=400", and
        // "a/b?p=2" becomes "a/b?p=2&v=400".
        if (requestUrl.contains("?")){
            requestUrl=requestUrl+"&v=400";
        }else{
            requestUrl=requestUrl+"?v=400";
        }
        final boolean finalIsFirst = isFirst;
        RestClient.builder()
                .url(requestUrl)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // Any resultCode other than "0000" shows the server's resultMsg and
                            // stops the indicator that was running.
                            if(!result.optString("resultCode").equals("0000")){
                                Toast.makeText(DiquListDetailAtivity.this, result.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                stopLoading(finalIsFirst);
                                return;
                            }
                            // Only the first page resets the news and banner lists; later pages
                            // append to mNewsList.
                            if (finalIsFirst){
                                mNewsList.clear();
                                mBannerList.clear();
                                Utility.addJSONArray2List(result.optJSONArray("posterList"),mBannerList);
                                if( mBannerList!=null & mBannerList.size()>0){
                                    mBannerAdapter = new NewsBannerAdapter(DiquListDetailAtivity.this,mBannerList);
                                    mBannerAdapter.setViewPageAndIndicator(mBannerViewPager,mIndicator,mBannerTextView);
                                    mBannerViewPager.setAdapter(mBannerAdapter);
                                    mIndicator.setVisibility(View.VISIBLE);
                                    // With banners the saved header view is attached again;
                                    // without them the header is removed.
                                    mNewsAdapter.setHeaderView(mBannerHeadView,recyclerView);
                                }else{
                                    mNewsAdapter.setHeaderView(null,recyclerView);
                                }
                            }
//获取新闻列表
                            Utility.addJSONArray2List(result.optJSONArray("contList"),mNewsList);
                            //通知刷新
                            mNewsAdapter.notifyDataSetChanged();
//获取下一页地址
                            nextPageURL=result.optString("nextPageURL");
                            // If contList is missing, length() throws a NullPointerException, and
                            // the catch below stops the indicator.
                            int size = result.optJSONArray("contList").length();
                            if (size == 0) {
                                mRefreshView.stopRefresh(false);
                            }
//停止刷新或加载更多
                            if (refreshType==REFRESH){
                                mRefreshView.stopRefresh();
                            }else{
                                mRefreshView.stopLoadMore();
                            }
                            // An empty next address marks the end of the list, so load-more is
                            // stopped with false after the normal stop above.
                            if (nextPageURL==null||nextPageURL.length()==0) {
                                mRefreshView.stopLoadMore(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopLoading(finalIsFirst);
                            return;
                        }

                        try {
                            //切换到Banner自身定义的Handler
                            if( mBannerList.size()>0){
                                timer.cancel();
                                timer=new Timer();

                                ms = 3000;
                                // The TimerTask runs on the timer thread, so it only posts a
                                // message and leaves the view change to mHandler on the main
                                // thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message msg=new Message();
                                        msg.what=UPTATE_VIEWPAGER;
                                        // Asks for the page after the one last recorded in
                                        // autoCurrIndex.
                                        msg.arg1=autoCurrIndex+1;//切换下一页
                                        mHandler.sendMessage(msg);
                                    }
                                },ms,ms);
                            }
                        }catch (Exception ex){

                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed load-more puts its address back, so the next load-more retries
                        // the same page.
                        if (!finalIsFirst) {
                            nextPageURL = pageURL;
                        }
                        stopLoading(finalIsFirst);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (!finalIsFirst) {
                            nextPageURL = pageURL;
                        }
                        stopLoading(finalIsFirst);
                    }
                })
                .build()
                .post();
    }


    /**
     * Keeps autoCurrIndex in step with manual swipes, so the next automatic step continues from
     * the page the user left.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            autoCurrIndex = i;
        }
    }

    /**
     * Stops whichever indicator the request started: the refresh one for the first page, the
     * load-more one otherwise.
     */
    private void stopLoading(boolean isFirst) {
        if (isFirst) {
            mRefreshView.stopRefresh();
        } else {
            mRefreshView.stopLoadMore();
        }
    }

    /**
     * Rounds to the nearest pixel; 30 dp at density 3 gives 90 + 0.5, which truncates to 90.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * A field Handler created with the default constructor is bound to the looper of the thread
     * that builds the activity, so the pager is changed on that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            //收到消息，切换抽块大图；
            if (msg.what==UPTATE_VIEWPAGER){
                // onPageSelected sets autoCurrIndex to the page actually reached when the item
                // changes, so the listener's value replaces this increment.
                autoCurrIndex += 1;
                if(msg.arg1!=0){
                    mBannerViewPager.setCurrentItem(msg.arg1);
                }else{//false:当从末页改到首页时，不需要滑动过程效果,避免反向滑动
                    // A target of 0 jumps without animation so the pager does not visibly scroll
                    // backwards.
                    mBannerViewPager.setCurrentItem(msg.arg1, false);
                }
            }
        }
    };
}
