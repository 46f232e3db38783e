/*
 * Builds a channel subscription panel shown inside a drawer. onCreateView runs initView, initEvent
 * and initData in that order, because each later step uses views found in initView. loadData sends
 * three server requests: subscribed channels fill a draggable grid, the channel list builds a tab
 * strip with one ColumnFragment page per channel in a ViewPager, and an area list fills a grid
 * that collapses to at most 12 cells with an expand or collapse cell. RxBus events 277 and 280
 * enter edit mode or close the drawer. Several paths post event 278 and then close the drawer 250
 * ms later. State shared across these paths includes channelList, columnSelectIndex,
 * currentTabIndex, fragments and the static onedit flag.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.SubscribeBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.DiquGridviewAdapter;
import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.DragAdapter;
import com.calnolor.framework.core.business.main.activitys.subscribe.view.DragGrid;
import com.calnolor.framework.core.business.main.activitys.subscribe.view.NodeFragmentPagerAdapter;
import com.calnolor.framework.core.business.main.base.BaseFragment;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.main.index.view.ColumnHorizontalScrollView;
import com.calnolor.framework.core.business.util.RxUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.drawer.CustomDrawerLayout;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSubscribeFragment extends BaseFragment implements DiquGridviewAdapter.MoreClickListener{

    private static final String TAG = NewSubscribeFragment.class.getSimpleName();
    /**
     * Static, so every instance and any other class reading it see one shared edit-mode flag;
     * onCreateView resets it, openSubscribe sets it and closeSubscribe clears it.
     */
    public static boolean onedit = false;
    public static final int RESULTCODE_CHANNEL = 16;
    private DragGrid userGridView;
    private SlidingTabLayout mTabLayout;
    private TextView edit_text;
    private ImageView imgBack;
    private DragAdapter userAdapter;

    private ViewPager viewPager;
    private LinearLayout mRadioGroupContent;
    /**
     * Fed by the commonChannel array and shared by reference with userAdapter, so each change must
     * be followed by notifyDataSetChanged.
     */
    private List<JSONObject> userChannelList = new ArrayList<>();
    private List<SubscribeBean> titles;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private RelativeLayout mAllColumn;

    private int columnSelectIndex = 0;
    private ViewPager mViewPager;

    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private NodeFragmentPagerAdapter mAdapetr;
    public static final long CLOSE_DELAY_DURATION = 250;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;
    private TextView onedit_tip;
    /**
     * Tab and page source: index i here matches tab child i in mRadioGroupContent and page i in
     * fragments.
     */
    private List<JSONObject> channelList = new ArrayList<>();
    private int currentTabIndex = 0;
    private GridView diqu_gridview;
    /**
     * The list the area grid adapter actually displays; it is swapped between the contents of
     * mTmpList (collapsed) and mAllList (expanded).
     */
    private List<JSONObject> mList = new ArrayList<>();
    public static final String JSON_KEY = "type";
    public static final String JSON_OPEN_VALUE = "default_open";
    public static final String JSON_CLOSE_VALUE = "default_close";
    public static final String TYPE_OPEN = "open";
    public static final String TYPE_CLOSE = "close";
    /**
     * Every area plus a trailing close marker cell, shown when the grid is expanded.
     */
    private List<JSONObject> mAllList = new ArrayList<>();
    private DiquGridviewAdapter columnGridviewAdapter;
    /**
     * Up to 11 areas plus an open marker cell, shown when the grid is collapsed.
     */
    private List<JSONObject> mTmpList = new ArrayList<>();
    private CustomDrawerLayout mCustomDrawerLayout;
    private View mRootView;

    /**
     * The drawer is only set through this factory; without it mCustomDrawerLayout stays null and
     * the back, item-click and 280 handlers do nothing.
     */
    public static NewSubscribeFragment getInstance(CustomDrawerLayout mCustomDrawerLayout) {
        NewSubscribeFragment frag = new NewSubscribeFragment();
        frag.setmBetterViewDragHelper(mCustomDrawerLayout);
        return frag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.new_subscribe_layout_main, container, false);
        // Reset because the static flag outlives any earlier view of this fragment.
        onedit = false;
        initView();
        initEvent();
        initData();
        return mRootView;
    }

    private void initView() {
        imgBack = mRootView.findViewById(R.id.back_imgview);
        mTabLayout = mRootView.findViewById(R.id.stl_tab);
        viewPager = mRootView.findViewById(R.id.view_pager);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts event 278 first, then closes the drawer after CLOSE_DELAY_DURATION (250
                // ms) on a delayed Runnable.
                if(mCustomDrawerLayout != null){
                    RxBus.getDefault().post(new Event(278));
                    RxUtils.delayMillisecondsRun(CLOSE_DELAY_DURATION, new Runnable() {
                        @Override
                        public void run() {
                            mCustomDrawerLayout.closeDrawers();
                        }
                    });
                }
            }
        });



        userGridView = mRootView.findViewById(R.id.all_channel_GridView);
        edit_text = mRootView.findViewById(R.id.edit_text);
        onedit_tip = mRootView.findViewById(R.id.onedit_tip);


        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        // Placeholder width, for example 1080 / 3 = 360 px; the channel-list response overwrites
        // it before any tabs are built.
        mItemWidth = mScreenWidth / 3;// 一个Item宽度为屏幕的1/3
        mColumnHorizontalScrollView = mRootView.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroupContent = mRootView.findViewById(R.id.mRadioGroup_content);
        mAllColumn = mRootView.findViewById(R.id.rl_column);
        mViewPager = mRootView.findViewById(R.id.mViewPager);

        edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the current page first; if the channel list has not arrived, fragments is
                // empty, get throws, and the catch lets the mode toggle still run.
                try {
                    ((ColumnFragment) fragments.get(currentTabIndex)).rest();
                }catch (Exception e){

                }
                // Toggles between the two modes; openSubscribe and closeSubscribe each keep
                // onedit, the button and the tip in step.
                if (onedit) {
                    closeSubscribe();
                } else {
                    openSubscribe();
                }
            }
        });
        diqu_gridview= mRootView.findViewById(R.id.diqu_gridview);
        // Passes this fragment as the MoreClickListener, so taps on the open or close marker cells
        // come back to moreClick.
        columnGridviewAdapter = new DiquGridviewAdapter(getActivity(), mList,this);
        diqu_gridview.setAdapter(columnGridviewAdapter);
    }

    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Only events 277 and 280 pass the filter. Handling moves to the main thread because both
        // branches touch views.
        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        return event.what == 277||event.what == 280;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        switch (event.what){
                            case 277:
                                try {
                                    // If no tabs exist yet, setCurrentTab throws on the missing
                                    // child, and the catch skips openSubscribe and the page
                                    // change.
                                    onedit = true;
                                    setCurrentTab(0);
                                    openSubscribe();
                                    mViewPager.setCurrentItem(0);
                                }catch (Exception e){
                                }
                              break;
                            case 280:
                                try {
                                    onBackPressed();
                                }catch (Exception e){
                                }
                                break;
                        }
                    }
                });

        // Held in the composite so onDestroy can stop bus delivery to this fragment.
        compositeDisposable.add(disposable);


    }


    private void initData()
    {
        titles = new ArrayList<SubscribeBean>();
        userAdapter = new DragAdapter(getActivity(), userChannelList);
        userGridView.setAdapter(userAdapter);
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records that a channel was picked and its position in userChannelList as
                // preferences, then closes the drawer with the same 278-then-delay sequence as the
                // back button.
                FrameWorkPreference.setAppFlag("fromChannel",true);
                FrameWorkPreference.addCustomAppProfile("channelIndex",position+"");
                if(mCustomDrawerLayout != null){
                    RxBus.getDefault().post(new Event(278));
                    RxUtils.delayMillisecondsRun(CLOSE_DELAY_DURATION, new Runnable() {
                        @Override
                        public void run() {
                            mCustomDrawerLayout.closeDrawers();
                        }
                    });
                }

            }
        });
        loadData();
    }


    /**
     * 加载栏目
     */
    private void loadData() {
        // First of three independent requests. Their callbacks can run in any order, and each one
        // fills its own list.
        RestClient.builder()
                .url("/portal/resources/v1/channel.jsp")
                .params("nodeId","350")
                .params("imei",FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("cv", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Appends without clearing, so this relies on loadData running once
                            // per view creation.
                            Utility.addJSONArray2List(jobj.optJSONArray("commonChannel"),userChannelList);
                            userAdapter.notifyDataSetChanged();
                            try{
                                for (int i=0;i<userChannelList.size();i++) {
                                    // Saves each nodeId under channel0, channel1, and so on. An
                                    // entry whose areaType is "1" is renamed to the saved province
                                    // when one is stored.
                                    FrameWorkPreference.addCustomAppProfile("channel" + i, userChannelList.get(i).optString("nodeId"));
                                    if(userChannelList.get(i).optString("areaType").equals("1")&&FrameWorkPreference.getCustomAppProfile("province").length()>0){
                                        userChannelList.get(i).put("name",FrameWorkPreference.getCustomAppProfile("province"));
                                    }
                                }

                            }catch (Exception e){

                            }
                            userAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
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

        //获取channel列表
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId", "350")
                .params("cv","400")
                .loader(getActivity(), null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject jobj= new JSONObject(response);
                            Utility.addJSONArray2List(jobj.optJSONArray("obj"), channelList);
                            // With an empty list no tabs or pages are built. Otherwise up to six
                            // tabs share the screen width, for example 1080 / 4 = 270 px. More
                            // than six get a sixth each, 180 px, and the strip scrolls.
                            if(channelList.size()>0){
                                if (channelList.size() <= 6) {
                                    mItemWidth =  mScreenWidth/channelList.size();
                                }else{
                                    mItemWidth = mScreenWidth / 6;
                                }
                                refreshChannelView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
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

        RestClient.builder()
                .url("/portal/resources/v1/areaSideList.jsp")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject jobj =new JSONObject(response);
                            // Clears before the new areas are added. setTmpColumn then reads this
                            // same list before truncating it.
                            mList.clear();
                            Utility.addJSONArray2List(jobj.optJSONArray("areaList"), mList);
                            mAllList.addAll(mList);
                            setTmpColumn(mList);
                            // mAllList gets the close marker only after mTmpList has been built
                            // from mList, so the collapsed view never holds it.
                            addLastColumn(mAllList);
                            columnGridviewAdapter.notifyDataSetChanged();
                            // GridView inside a scrolling layout is sized by hand here, so its
                            // height must be recomputed after every data change.
                            reMesureGridViewHeight(diqu_gridview,0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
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


    /**
     * 刷新栏目
     */
    private void refreshAllColumn() {
        //获取channel列表
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId", "350")
                .loader(getActivity(), null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject jobj= new JSONObject(response);
                            channelList.clear();
                            Utility.addJSONArray2List(jobj.optJSONArray("obj"), channelList);
                            if(channelList.size()>0){
                                if (channelList.size() < 4) {
                                    mItemWidth =  mScreenWidth/channelList.size();
                                }else{
                                    mItemWidth = mScreenWidth / 5;
                                }
                                refreshChannelView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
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

    /**
     * The loop stops at size - 2, so the last element is never copied. Elements 0 to 10 are
     * copied, and element 11 is replaced by the open marker. Example: 20 areas give 11 areas plus
     * the marker, 12 cells. With 12 or fewer areas the marker is not added, and an empty list adds
     * nothing. mTmpList is not cleared, so repeated calls append.
     */
    private void setTmpColumn(List<JSONObject> list) {
        JSONObject lastjobj =new JSONObject();
        try{
            lastjobj.put(JSON_KEY,JSON_OPEN_VALUE);
            //最多显示12个item，最后一个是展开/收起
            for(int i=0;i<list.size()-1;i++){
                if(i < 11){
                    mTmpList.add(list.get(i));
                }else if(i==11){
                    mTmpList.add(lastjobj);
                }
            }
            // mList is cleared only after the loop because the list passed in here is mList
            // itself.
            mList.clear();
            mList.addAll(mTmpList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends a close marker to the given list in place; a JSON error is only printed.
     */
    private void addLastColumn(List<JSONObject>list) {
        JSONObject lastjobj =new JSONObject();
        try{
            lastjobj.put(JSON_KEY,JSON_CLOSE_VALUE);
            list.add(lastjobj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 当栏目项发生变化时候调用
     */
    private void refreshChannelView() {
        // Tabs are built before pages. Page selection calls setCurrentTab, which reads tab
        // children by index.
        initTabColumn();
        initNewsFragment();
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Old tabs are removed so a rebuilt channel list does not duplicate them.
        mRadioGroupContent.removeAllViews();
        int count = channelList.size();
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroupContent, mAllColumn);
        for (int i = 0; i < count; i++) {
            // Width mItemWidth - 10 plus 5 px margins on each side makes each tab take exactly
            // mItemWidth.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth-10, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(5,0,5,0);
            FrameLayout channelLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_news_channel, null);
            TextView channelTv = channelLayout.findViewById(R.id.news_channel);
            View lineView = channelLayout.findViewById(R.id.news_channel_line);
            channelTv.setText(channelList.get(i).optString("name"));
            if (columnSelectIndex == i) {
                channelTv.setSelected(true);
                channelTv.setTextColor(getResources().getColor(R.color.themeColor));
                lineView.setVisibility(View.VISIBLE);
            } else {
                channelTv.setSelected(false);
                channelTv.setTextColor(getResources().getColor(R.color.news_type_color));
                lineView.setVisibility(View.GONE);
            }
            // Marks the tapped tab by comparing each child with v and moves the pager to its
            // index. That fires onPageSelected, which runs setCurrentTab and updates
            // currentTabIndex.
            channelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
                        FrameLayout itemLayout= (FrameLayout) mRadioGroupContent.getChildAt(i);
                        TextView textView = (TextView) itemLayout.findViewById(R.id.news_channel);
                        View lineView = itemLayout.findViewById(R.id.news_channel_line);
                        if (itemLayout != v) {
                            textView.setSelected(false);
                            textView.setTextColor(getResources().getColor(R.color.news_type_color));
                            lineView.setVisibility(View.GONE);
                        } else {
                            textView.setSelected(true);
                            textView.setTextColor(getResources().getColor(R.color.themeColor));
                            lineView.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            mRadioGroupContent.addView(channelLayout,i,params);
        }
    }
    /**
     * 初始化Fragment
     */
    private void initNewsFragment() {
        // Rebuilt from channelList on every refresh. Each page receives that channel's nodeId and
        // modeType as arguments.
        fragments.clear();
        int count = channelList.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("nodeId", channelList.get(i).optString("nodeId"));
            data.putString("modeType", channelList.get(i).optString("modeType"));
            ColumnFragment newfragment = new ColumnFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }
        if(mViewPager!=null){
            // Detaches the old adapter before a new one is set with a fresh fragment list.
            mViewPager.setAdapter(null);
        }
        mAdapetr = new NodeFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps every page alive, so the ColumnFragment taken from fragments by index is the one
        // attached to the pager.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
                currentTabIndex = position;
                try {
                    ((ColumnFragment) fragments.get(currentTabIndex)).rest();
                    ((ColumnFragment) fragments.get(currentTabIndex)).setSubscribe(position==channelList.size()-1);
                    if(position==channelList.size()-1){
                        onedit_tip.setText("点击-取消订阅");
                    }else{
                        onedit_tip.setText("点击+添加到订阅");
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mViewPager.setCurrentItem(columnSelectIndex);
        // Deferred until after layout, because setCurrentTab reads measured width and left
        // position, which are zero before the tabs are laid out.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                setCurrentTab(columnSelectIndex);
            }
        });
    }

    /**
     * 设置滚动条
     */
    private void setCurrentTab(int i) {
        // Throws if index i has no tab child, because checkView is null; callers on the bus path
        // catch this.
        columnSelectIndex = i;
        View checkView = mRadioGroupContent.getChildAt(i);
        int k = checkView.getMeasuredWidth();
        int l = checkView.getLeft();
        // Scrolls so the tab's left edge minus half its width is at the scroll start. Example:
        // left 540, width 180 gives x 450.
        mColumnHorizontalScrollView.smoothScrollTo(l - k/2, 0);

        for (int j = 0; j < mRadioGroupContent.getChildCount(); j++) {
            FrameLayout itemLayout= (FrameLayout) mRadioGroupContent.getChildAt(j);
            TextView tv = (TextView) itemLayout.findViewById(R.id.news_channel);
            View lineView = itemLayout.findViewById(R.id.news_channel_line);
            boolean ischeck;
            if (i == j) {
                ischeck = true;
                tv.setTextColor(getResources().getColor(R.color.themeColor));
                lineView.setVisibility(View.VISIBLE);
            } else {
                ischeck = false;
                tv.setTextColor(getResources().getColor(R.color.news_type_color));
                lineView.setVisibility(View.GONE);
            }
            // Selection state is set on the FrameLayout here, while initTabColumn and the click
            // handler set it on the TextView.
            itemLayout.setSelected(ischeck);
        }
    }

    /**
     * Switches to edit mode: the button becomes the finish button and the hint line appears.
     */
    private void openSubscribe(){
        edit_text.setText("完成");
        edit_text.setTextColor(getResources().getColor(R.color.colorPrimary));
        edit_text.setBackgroundResource(R.mipmap.all_column_finish);
        onedit = true;
        onedit_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves edit mode and restores the subscription-management button and hidden tip.
     */
    private void closeSubscribe(){
        edit_text.setText("订阅管理");
        edit_text.setTextColor(getResources().getColor(R.color.blue));
        edit_text.setBackgroundResource(R.mipmap.all_column_ding);
        onedit = false;
        onedit_tip.setVisibility(View.GONE);
    }

    /**
     * Called for bus event 280; it uses the same 278-then-delayed-close sequence as the back
     * button.
     */
    private void onBackPressed() {
        if(mCustomDrawerLayout != null){
            RxBus.getDefault().post(new Event(278));
            RxUtils.delayMillisecondsRun(CLOSE_DELAY_DURATION, new Runnable() {
                @Override
                public void run() {
                    mCustomDrawerLayout.closeDrawers();
                }
            });
        }
    }




    /**
     * Sizes a GridView to fit all rows so it does not scroll inside its parent. Returns without
     * change when there is no adapter or the column count is not positive.
     */
    public static void reMesureGridViewHeight(GridView gridView, int correctValue) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int mNumColumns=0;
        int verticalSpacing = 0;
        Class clazz = gridView.getClass();
        try {
            //通过反射取出GridView中私有属性mRequestedNumColumns和mRequestedHorizontalSpacing
            Field column = clazz.getDeclaredField("mRequestedNumColumns");
            //防止IllegalAccessException
            column.setAccessible(true);
            // Reads the requested column count and requested horizontal spacing through
            // reflection. The spacing is the gap later added between rows.
            mNumColumns = (Integer) column.get(gridView);
            Field space = clazz.getDeclaredField("mRequestedHorizontalSpacing");
            space.setAccessible(true);
            verticalSpacing = (Integer) space.get(gridView);
        } catch (Exception e) {
            e.printStackTrace();
            // If reflection fails, the column count falls back to the public getNumColumns.
            if (mNumColumns <= 0) {
                mNumColumns = gridView.getNumColumns();
            }
        }
        if (mNumColumns <= 0) {
            return;
        }
        //计算gridview的高度
        int rowNum;
        //根据列数，计算gridview的行数
        if (listAdapter.getCount() % mNumColumns > 0) {
            rowNum = listAdapter.getCount() / mNumColumns + 1;
        } else {
            rowNum = listAdapter.getCount() / mNumColumns;
        }
        //计算gridview的总高度（最后一行无行间距）
        for (int i = 0; i < rowNum; i++) {
            // Measures one item per row with unspecified size and treats it as that row's height.
            // Items 0 to rowNum - 1 are the samples.
            View listItem = listAdapter.getView(i, null, gridView);
            //测量gridView子view的宽高
            listItem.measure(0, 0);
            //计算子View 的高度
            totalHeight += listItem.getMeasuredHeight();
        }
        //计算行间距的高度，最后一行没有行间距
        totalHeight += (verticalSpacing * (rowNum - 1));
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Example: 4 rows of 100 px with 10 px spacing give 430 px, less correctValue.
        params.height = totalHeight - correctValue;
        gridView.setLayoutParams(params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the composite disposes the bus subscription, so no events reach this fragment
        // after it is destroyed.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void moreClick(String type) {
        // "open" shows every area plus the close marker and subtracts a 10 dp correction from the
        // height. Any other type restores the collapsed list with no correction.
        if(type.equals(TYPE_OPEN)){
            mList.clear();
            mList.addAll(mAllList);
            columnGridviewAdapter.notifyDataSetChanged();
            reMesureGridViewHeight(diqu_gridview,Utility.dp2px(getActivity(),10));
        }else{
            mList.clear();
            mList.addAll(mTmpList);
            columnGridviewAdapter.notifyDataSetChanged();
            reMesureGridViewHeight(diqu_gridview,0);
        }
    }
    private void setmBetterViewDragHelper(CustomDrawerLayout mCustomDrawerLayout) {
        this.mCustomDrawerLayout = mCustomDrawerLayout;
    }
}
