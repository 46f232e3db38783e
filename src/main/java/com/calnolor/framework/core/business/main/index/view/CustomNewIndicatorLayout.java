/*
 * Pairs a horizontally scrolling strip of channel tabs with a SlideViewPager of fragments; each
 * tab is as wide as its own content. initTabColumn builds one tab per channel JSONObject, labelled
 * from "name", and setFragmentToViewPager attaches the fragments, with tab index i matching page
 * index i. Tab clicks move the pager, and each page selection runs setCurrentTab and then the
 * TabSelectListener. No channel list is kept, so the pager's slide setting is never changed here.
 * initTabColumn must run before setFragmentToViewPager, so that the posted setCurrentTab finds the
 * tab children.
 */
package com.calnolor.framework.core.business.main.index.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.NewsFragmentPagerAdapter;
import com.calnolor.framework.core.ui.viewpager.SlideViewPager;
import com.calnolor.player.util.WDTVideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 栏目指示条与ViewPager组合控件(按内容宽度排列栏目)
 */
public class CustomNewIndicatorLayout extends FrameLayout {
    private static final String TAG = CustomNewIndicatorLayout.class.getSimpleName();
    /**
     * 自定义HorizontalScrollView
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * 存放表单数组
     */
    private LinearLayout mRadioGroupContent;

    /**
     * 整个表单
     */
    private RelativeLayout mAllColumn;
    /**
     * 显示当前页面的表单
     */
    private SlideViewPager mViewPager;
    /**
     * 当前选中的selectIndex
     */
    private int columnSelectIndex = 0;

    /**
     * Pager适配器
     */
    private NewsFragmentPagerAdapter mAdapetr;

    private View mRootView;

    /**
     * 每一列的宽度
     */
    private int mItemWidth = 0;


    /**
     * Optional and may stay null; it is called after the tabs are restyled on each page selection.
     */
    private TabSelectListener mTabSelectListener;

    /**
     * Every constructor ends in initView, so the child views exist however the widget is created.
     */
    public CustomNewIndicatorLayout(Context context) {
        super(context);
        initView();
    }

    public CustomNewIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomNewIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomNewIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's layout_* attributes are not applied; addView
        // gives it FrameLayout's default match-parent params.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_indicator_new_layout, null, false);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) mRootView.findViewById
                (R.id.columnHorizontalScrollView);
        mRadioGroupContent = (LinearLayout) mRootView.findViewById(R.id.radioGroup_content);
        mAllColumn = (RelativeLayout) mRootView.findViewById(R.id.rl_column_indicator);
        mViewPager = (SlideViewPager) mRootView.findViewById(R.id.viewPager);
        addView(mRootView);
    }

    /**
     * @function tab初始化
     */
    @SuppressLint("Assert")
    public void initTabColumn(AppCompatActivity activity, List<JSONObject> channelList, int spaceNumber) {
        // Screen width divided by spaceNumber, e.g. 1080 / 4 = 270 px; a spaceNumber of 0 throws
        // ArithmeticException.
        mItemWidth = WDTVideoUtils.getScreenWidth(activity) / spaceNumber;
        // Clears earlier tabs so that a repeated call rebuilds the strip instead of appending.
        mRadioGroupContent.removeAllViews();
        int count = channelList.size();
        mColumnHorizontalScrollView.setParam(activity, WDTVideoUtils.getScreenWidth(activity), mRadioGroupContent,
                mAllColumn);
        for (int i = 0; i < count; i++) {
            // The width follows each tab's content, so a longer channel name makes a wider tab,
            // and the strip's length is the sum of those widths.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams
                            .MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            FrameLayout mFrameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout
                    .item_news_channel_new, null);
            TextView mTabTile = (TextView) mFrameLayout.findViewById(R.id.news_channel);
            View mTabBottom = (View) mFrameLayout.findViewById(R.id.news_channel_line);
            mTabTile.setText(channelList.get(i).optString("name"));
            // Initial styling follows columnSelectIndex, which survives a rebuild, so the
            // previously selected tab stays highlighted.
            if (columnSelectIndex == i) {
                mTabTile.setSelected(true);
                mTabTile.setTextColor(getResources().getColor(R.color.themeColor));
                mTabBottom.setVisibility(VISIBLE);
            } else {
                mTabTile.setSelected(false);
                mTabTile.setTextColor(getResources().getColor(R.color.textColorPrimary));
                mTabBottom.setVisibility(GONE);
            }
            // The handler walks all tabs: the frame that is the same object as v is highlighted
            // and the rest are dimmed.
            mFrameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
                        FrameLayout mItemFrameLayout = (FrameLayout) mRadioGroupContent.getChildAt(i);
                        TextView mItemTabTitle = (TextView) mItemFrameLayout.findViewById(R.id.news_channel);
                        View mItemFrameBottom = (View) mItemFrameLayout.findViewById(R.id.news_channel_line);
                        if (mItemFrameLayout != v) {
                            mItemTabTitle.setSelected(false);
                            mItemTabTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
                            mItemFrameBottom.setVisibility(GONE);
                        } else {
                            mItemTabTitle.setSelected(true);
                            mItemTabTitle.setTextColor(getResources().getColor(R.color.themeColor));
                            mItemFrameBottom.setVisibility(VISIBLE);
                            // i is the clicked tab's index, which equals its page index. A change
                            // of page makes ViewPager call onPageSelected, which restyles through
                            // setCurrentTab and notifies the listener.
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            // Inserted at index i so that child order matches channelList order, which
            // setCurrentTab and the click loop depend on.
            mRadioGroupContent.addView(mFrameLayout, i, params);
        }
    }


    /**
     * @param fragments
     * @explain 将Fragment集合填充到头View
     */
    public void setFragmentToViewPager(AppCompatActivity activity, final List<JSONObject> channelList, ArrayList<Fragment> fragments) {
        // Fragments are managed by the activity's support FragmentManager.
        mAdapetr = new NewsFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);

        // A limit equal to the fragment count keeps every page within range on both sides, so
        // changing channels does not tear pages down.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.setAdapter(mAdapetr);
        // Each page selection, from a swipe, a tab click or setCurrentItem, restyles the strip
        // first and then notifies the listener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
                if (null != mTabSelectListener) {
                    mTabSelectListener.tabSelect(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(columnSelectIndex);
        // Deferred until after layout, because before it the tab frames report zero width and
        // left, which would make the scroll target 0.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                setCurrentTab(columnSelectIndex);
            }
        });
    }

    /**
     * @param position columnSelectIndex
     * @function 当前在此的头设置颜色
     */
    public void setCurrentTab(int position) {


        // position must be a valid tab index, or getChildAt returns null and the width lookup
        // below fails.
        columnSelectIndex = position;
        View newview = mRadioGroupContent.getChildAt(columnSelectIndex);
        int newwidth = newview.getMeasuredWidth(); //获取要移动到的view的宽度
        int newleft = newview.getLeft();  //获取要移动到的view的左边位置
        // The target is half a tab left of the tab's start; with content-sized tabs, e.g. left 400
        // and width 180 give 400 - 90 = 310.
        mColumnHorizontalScrollView.smoothScrollTo(newleft - newwidth / 2, 0); //将栏目条滚动到选中的item附近

        // 判断是否选中
        for (int j = 0; j < mRadioGroupContent.getChildCount(); j++) {
            // Only the tab at position gets the theme colour and a visible underline; every other
            // tab gets the primary text colour and a hidden underline.
            FrameLayout mFrameLayout = (FrameLayout) mRadioGroupContent.getChildAt(j);
            TextView mTabTile = (TextView) mFrameLayout.findViewById(R.id.news_channel);
            View mTabBottom = (View) mFrameLayout.findViewById(R.id.news_channel_line);
            boolean ischeck;
            if (j == position) {
                mTabTile.setTextColor(getResources().getColor(R.color.themeColor));
                mTabBottom.setVisibility(VISIBLE);
                ischeck = true;
            } else {
                mTabTile.setTextColor(getResources().getColor(R.color.textColorPrimary));
                mTabBottom.setVisibility(GONE);
                ischeck = false;
            }
            // The selected state goes on the tab frame here, while the click handler sets it on
            // the title TextView.
            mRadioGroupContent.getChildAt(j).setSelected(ischeck);
        }
    }

    /**
     * @param position
     * @function 移动到那个指定item
     */
    public void setViewPagerCurrentItem(int position) {
        // Jumps without animation. Because ViewPager ignores a request for its current item, the
        // same-position branch steps one page left and back, so onPageSelected fires again and the
        // listener is re-notified.
        if (position != columnSelectIndex)
            mViewPager.setCurrentItem(position, false);
        else {
            //没有的话 设置滑到左边一个在转回来
            mViewPager.setCurrentItem(position - 1, false);
            mViewPager.setCurrentItem(position, false);
        }

    }

    /**
     * Sets the container's left and right margins in pixels and only logs width. The cast needs
     * the container's parent in the layout to be a LinearLayout.
     */
    public void invalidateColumn(int left, int right, int width) {
        Log.d(TAG, "left = " + left + "right = " + right + "width = " + width);
        if (mAllColumn != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAllColumn.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = right;
            mAllColumn.setLayoutParams(layoutParams);
        }
    }

    public void notifyAdapter() {
        // Does nothing before setFragmentToViewPager has created the adapter; exceptions during
        // the refresh are caught and dropped.
        try {
            if (mAdapetr != null) {
                mAdapetr.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Receives the selected page index after setCurrentTab has restyled the strip.
     */
    public interface TabSelectListener {
        void tabSelect(int position);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setmTabSelectListener(TabSelectListener mTabSelectListener) {
        this.mTabSelectListener = mTabSelectListener;
    }
}
