/*
 * Shows a row of banner pages that turns itself one page forward on a fixed period. initializeData
 * must run first: it sets this layout to the given height, replaces every child with a new pager,
 * and installs a fixed-duration scroller plus the page transformer if one was set. setLoopData
 * then wraps the caller's adapter so the pager sees Integer.MAX_VALUE pages, each mapped back to a
 * real page by modulo, turns off swiping and starts near the middle. startLoop and stopLoop post
 * or cancel a runnable on a main-thread handler. Each time it runs, the runnable moves the pager
 * one page on and posts itself again.
 */
package com.calnolor.framework.core.business.main.index.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.HorizontallyBannerViewPager;
import android.support.v4.view.HorizontallyViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.BroadcastBannerViewHolder;

import java.lang.ref.WeakReference;

public class BannerBroadcastLayout extends RelativeLayout {
    public static String TAG = BannerBroadcastLayout.class.getSimpleName();
    private HorizontallyBannerViewPager loopViewPager;
    /**
     * Period between automatic page turns in milliseconds; getLoopMs raises anything below 1500 to
     * 1500.
     */
    private int loopMs = 3000;
    private int actualNum;
    private boolean isLooping;
    /**
     * Page-turn animation length; initializeData caps it at loopMs.
     */
    private int loopDuration = 2000;
    private HorizontallyViewPager.PageTransformer pageTransformer;

    public BannerBroadcastLayout(Context context) {
        super(context);
    }

    public BannerBroadcastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerBroadcastLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化父容器布局 还有  ViewPager
     * @param height
     */
    private void initializeView(int height) {
        Log.d(TAG,"BannerLayout ---> initializeView");
        removeAllViews();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        //实例化无线轮播的ViewPager
        loopViewPager = new HorizontallyBannerViewPager(getContext());
        loopViewPager.setId(R.id.banner_viewpager);
        LayoutParams viewpagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        //父容器中添加viewPager
        addView(loopViewPager, viewpagerParams);

    }

    /**
     * 初始化viewPager的局布局 还有  其他属性
     * @param context
     * @param height
     */
    public void initializeData(Context context, int height) {
        Log.d(TAG,"BannerLayout ---> initializeData");
        // Must come before the scroller and transformer calls, because it creates the
        // loopViewPager they configure.
        initializeView(height);

        if (loopDuration > loopMs) {
            loopDuration = loopMs;
        }

        LoopScroller loopScroller = new LoopScroller(context);
        loopViewPager.setScroller(loopScroller);

        if (pageTransformer != null) {
            loopViewPager.setPageTransformer(true, pageTransformer);
        }
    }

    /**
     * 无线循环轮播图     运行轮播的时候 禁止手势滑动
     * @param adapter   轮播图PageAdapter
     */
    public void setLoopData(BroadcastBannerViewHolder.BannerBroadcastPagerAdapter adapter) {
        Log.d(TAG,"BannerLayout ---> setLoopData");
        if (adapter == null || adapter.getCount() <= 0) {
            // An empty adapter is refused as well as a null one, since getRealPosition divides by
            // the count.
            throw new NullPointerException("BannerLayout adapter is null or actualNum not positive");
        }
        actualNum = adapter.getCount();
        // Turns off swiping while pages turn automatically, as the method's own comment says.
        loopViewPager.setNoScroll(true);
        loopViewPager.setAdapter(new LoopPagerAdapterWrapper(adapter));
        // Starts near half of the wrapper's Integer.MAX_VALUE count on a multiple of actualNum, so
        // the pager can move a long way either way and still begins on real page 0. With 4 pages,
        // 1073741823 % 4 = 3, so pos = 1073741820, and 1073741820 % 4 = 0.
        int pos = 1073741823 - 1073741823 % actualNum;
        if (actualNum <= 1)
            pos = 0;
        loopViewPager.setCurrentItem(pos);
    }

    public int getLoopMs() {
        // Writes the clamped value back, so the next call returns 1500 too.
        if (loopMs < 1500)
            loopMs = 1500;
        return loopMs;
    }

    public void setLoopMs(int loopMs) {
        this.loopMs = loopMs;
    }

    public void setLoopDuration(int loopDuration) {
        this.loopDuration = loopDuration;
    }

    public void startLoop() {
        if (!isLooping) {
            isLooping = true;
            //首先移除旧的
            handler.removeCallbacks(loopRunnable);
            //延迟发送 继续广播循环banner图中的页面
            handler.postDelayed(loopRunnable, getLoopMs());
        }
    }

    public void stopLoop() {
        if (isLooping) {
            isLooping = false;
            handler.removeCallbacks(loopRunnable);
        }
    }

    public HorizontallyBannerViewPager getLoopViewPager() {
        return loopViewPager;
    }

    public void setPageTransformer(HorizontallyViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    /**
     * Scroller that ignores the duration its caller asks for and always animates over mDuration,
     * 1000 ms unless setLoopDuration changes it.
     */
    static class LoopScroller extends Scroller {
        private int mDuration = 1000;

        public LoopScroller(Context context) {
            super(context);
        }

        public LoopScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public LoopScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setLoopDuration(int loopDuration) {
            mDuration = loopDuration;
        }
    }

    /**
     * Holds the layout only through a WeakReference, so a queued post does not keep a dropped
     * layout in memory. Once the layout is collected, run does nothing and stops posting itself.
     */
    private final Runnable loopRunnable = new BannerRunnable(BannerBroadcastLayout.this);

    private static class BannerRunnable implements Runnable {

        WeakReference<BannerBroadcastLayout> mWeakReference;

        public BannerRunnable(BannerBroadcastLayout layout) {
            mWeakReference = new WeakReference<BannerBroadcastLayout>(layout);
        }

        @Override
        public void run() {

            BannerBroadcastLayout layout = mWeakReference.get();

            if (null != layout) {
                // With one page nothing moves and the runnable is not posted again. The bound
                // keeps current + 1 at or below 2147483646, the last index of a MAX_VALUE-page
                // adapter.
                if (layout.actualNum > 1 && layout.loopViewPager.getCurrentItem() < 2147483646) {
                    layout.loopViewPager.setCurrentItem(layout.loopViewPager.getCurrentItem() + 1, true);
                    layout.handler.postDelayed(this, layout.getLoopMs());
                }
            }
        }

    }

    /**
     * Tied to the main looper, so page changes always run on the UI thread, whatever thread called
     * startLoop.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    static class Tools {
        public static int dip2px(Context context, float dpValue) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.0
            // gives 20.0 + 0.5 = 20.5, which becomes 20.
            return (int) (dpValue * scale + 0.5f);
        }
    }

    public static class LoopPagerAdapterWrapper extends PagerAdapter
    {
        private BroadcastBannerViewHolder.BannerBroadcastPagerAdapter mAdapter;

        public LoopPagerAdapterWrapper(BroadcastBannerViewHolder.BannerBroadcastPagerAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, getRealPosition(position), object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, getRealPosition(position));
        }

        private int getRealPosition(int position)
        {
           // Folds a virtual position onto the wrapped adapter. With 3 real pages, position
           // 1073741825 gives 1073741825 % 3 = 2.
           return position % mAdapter.getCount(); 
        }

        @Override
        public int getCount() {
            // Effectively endless, so the pager can move forward for a very long time without
            // running out of pages.
            return Integer.MAX_VALUE;
        }


        public void reBindViewHolder(HorizontallyBannerViewPager viewPager) {
            mAdapter.reBindViewHolder(viewPager);
        }
    }
    
    private  static  final Interpolator sInterpolator = new Interpolator() {  

        public float getInterpolation(float t) {
            t -= 1.0f;
            // Ease-out curve (t - 1)^5 + 1: 0 maps to 0, 1 maps to 1, and 0.5 already reaches
            // 0.96875.
            return t * t * t * t * t + 1.0f;
        }
    };
}
