/*
 * Runs a player inside a RecyclerView item, wiring itself to the list on attach and unwiring on
 * detach. Attach finds the enclosing RecyclerView and registers a scroll listener, an adapter
 * observer and, when present, a SharedPreferences listener. Detach removes them, so the two
 * lifecycle callbacks must run in pairs. With auto-play off, each scroll measures how much of this
 * view is still visible and asks WDTVideoUtils to move playback to a tiny view or back to the
 * card. With auto-play on, scroll events and the visible item range go to a ScrollCalculatorHelper
 * instead.
 */
package com.calnolor.player.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.wdtvideolibrary.R;
import com.calnolor.player.source.Video;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.util.helper.ScrollCalculatorHelper;
import com.calnolor.player.util.helper.WDTVideoHelper;

/**
 * 卡片类型的视频播放器
 */
public class WDTVideoViewCard extends WDTVideoView implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected RecyclerView mRecyclerView;
    protected SharedPreferences mSharedPreferences;
    protected String mTinyKey;
    protected ScrollCalculatorHelper scrollCalculatorHelper;
    protected LinearLayoutManager linearLayoutManager;

    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Scroll-state changes matter only in auto-play mode, and only once a helper has been
            // assigned.
            if (isAutoPlay && scrollCalculatorHelper != null) {
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!isAutoPlay) {
                // Tiny is checked first and card only when tiny is not needed. When both checks
                // are false the view stays where it is. Both switches also require isAutoTiny.
                if (isNeedTiny()) {
                    switchToAutoTiny();
                } else {
                    if (isNeedCard()) {
                        Log.e("guoliuya", "switchFromAutoTiny");
                        switchFromAutoTiny();
                    }
                }
            } else {
                // linearLayoutManager comes from the cast in onAttachedToWindow. The third
                // argument is last minus first, not the item count: first 3 and last 5 pass 2.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (scrollCalculatorHelper != null) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        }
    };

    protected RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full data change marks the flag, so the next detach is not taken as the item
            // scrolling out of the list.
            isRecyclerChange = true;
        }
    };

    protected boolean isRecyclerChange;
    protected boolean isAutoTiny;
    protected boolean isAutoPlay;
    protected boolean isPlaying;
    int firstVisibleItem, lastVisibleItem;

    public WDTVideoViewCard(Context context) {
        super(context);
    }

    public WDTVideoViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDTVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        layout_shade.setBackgroundResource(R.drawable.wdt_shade_30);
        int height = WDTVideoUtils.getScreenHeight(getContext()) / 2;
        height += WDTVideoUtils.dp2px(getContext(), 180.0F);
        int width = WDTVideoUtils.getScreenHeight(getContext()) / 2;
        width += WDTVideoUtils.dp2px(getContext(), 180.0F);
    }

    @Override
    public void setUp(Video video, String title) {
        super.setUp(video,title);
        mTitle = title;
        if (wdt_top_video_title_tv != null){
            wdt_top_video_title_tv.setText(mTitle);
        }
    }

    public String getTitle(){
        return mTitle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The RecyclerView lookup runs only once and is then cached across detach and reattach.
        if (mRecyclerView == null) {
            mRecyclerView = WDTVideoUtils.getRecyclerView(this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        if (mRecyclerView != null) {
            // The cast throws ClassCastException if the list uses a layout manager that is not a
            // LinearLayoutManager.
            linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().registerAdapterDataObserver(mAdapterDataObserver);
        }
        // Cleared on every attach so that a data change seen during an earlier attachment does not
        // affect the next detach.
        isRecyclerChange = false;
        if (mSharedPreferences != null) {
            mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detach with no adapter onChanged since attach is taken as the item leaving the list,
        // so playback moves to the tiny view. After a data change no switch happens, and the flag
        // is cleared either way.
        if (!isRecyclerChange) {
            switchToAutoTiny();
        }
        isRecyclerChange = false;
        super.onDetachedFromWindow();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        if (mSharedPreferences != null) {
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    public boolean isAutoTiny() {
        return isAutoTiny;
    }

    public void setAutoTiny(boolean autoTiny) {
        isAutoTiny = autoTiny;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    protected void switchToAutoTiny() {
        if (mRecyclerView != null && isAutoTiny) {
            WDTVideoUtils.switchToTinyView(this, mRecyclerView);
        }
    }

    protected void switchFromAutoTiny() {
        if (mRecyclerView != null && isAutoTiny) {
            WDTVideoUtils.switchToCardView(this, mRecyclerView);
        }
    }


    /**
     * Visible means shown with a positive rect bottom. Tiny is needed when at most one sixth of
     * the height shows. For a 600 px view the threshold is 100: 90 px visible returns true, and
     * bottom ≤ 0 returns false.
     */
    protected boolean isNeedTiny() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean bVisible = isShown() && rect.bottom > 0;
        boolean bNeed = false;
        if (bVisible) {
            if ((rect.bottom - rect.top) <= getHeight() / 6) {
                bNeed = true;
            }
        }
        return bNeed;
    }

    /**
     * Same measure with a one-twenty-fourth threshold: a 600 px view qualifies at 25 px visible or
     * less.
     */
    private boolean isNeedAutoPlay() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean bVisible = isShown() && rect.bottom > 0;
        boolean bNeed = false;
        if (bVisible) {
            if ((rect.bottom - rect.top) <= getHeight() / 24) {
                bNeed = true;
            }
        }
        return bNeed;
    }


    /**
     * Mirrors isNeedTiny: more than one sixth must show (101 px or more of 600), and
     * WDTVideoHelper.needTiny2CardCompat must also agree.
     */
    protected boolean isNeedCard() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean bVisible = isShown() && rect.bottom > 0;
        boolean bNeed = false;
        if (bVisible) {
            if ((rect.bottom - rect.top) > getHeight() / 6) {
                if (WDTVideoHelper.needTiny2CardCompat(this)) {
                    bNeed = true;
                }
            }
        }
        return bNeed;
    }

    /**
     * True only when the full height lies in the visible rect, for example 600 of 600 px. A view
     * clipped by even 1 px returns false.
     */
    public boolean isAllVisibleAtList() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean bVisibleTop = isShown() && rect.bottom > 0;
        boolean bVisibleTotal = (rect.bottom - rect.top) >= getHeight();
        return bVisibleTop && bVisibleTotal;
    }

    protected void onAllVisibleAtList(RecyclerView recyclerView) {

    }

    @Override
    protected boolean needContinueWhenLoseFocus() {
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each change to mTinyKey flips isAutoTiny instead of reading the stored value. The flag
        // therefore follows the preference only if both start out matching.
        if (TextUtils.equals(mTinyKey, key)) {
            isAutoTiny = !isAutoTiny;
        }
    }

    @Override
    public void start(boolean isSwitchManager) {
        super.start(isSwitchManager);
    }

    @Override
    protected boolean needContinueWhenSwitchVideo() {
        return false;
    }
}
