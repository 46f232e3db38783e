/*
 * Hosts an auto-advancing banner pager that repeats a finite set of pages. initializeData builds
 * the pager and installs the custom scroller, and setLoopData then wraps the caller's adapter so
 * the pager reports Integer.MAX_VALUE pages and maps each position back to a real page by modulo.
 * startLoop posts BannerRunnable on the main-thread handler, and each run moves one page forward
 * and posts itself again. Calls must come in the order initializeData, setLoopData, startLoop,
 * because the pager and actualNum used by the runnable are set up by the first two.
 */
package com.valdedex.view;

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

import com.valdedex.R;
import com.valdedex.main.news.common.adapter.viewholder.BroadcastBannerViewHolder;

import java.lang.ref.WeakReference;

/**
 * Description:
 * <p>
 * 轮播图
 */

public class BannerBroadcastLayout extends RelativeLayout {

    public static String TAG = BannerBroadcastLayout.class.getSimpleName();//TAG 类名

    /**
     * Quintic ease-out of the form (t-1)^5+1, which runs fast at first and slows near the end; for
     * example t=0.5 gives 1-0.03125=0.96875.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * Number of real pages in the caller's adapter; the runnable reads it to decide whether
     * auto-advance is needed at all.
     */
    private int actualNum;
    private HorizontallyBannerViewPager loopViewPager;

    private boolean isLooping;//是否循环
    private int loopMs = 3000;//循环间隔时间毫秒
    private int loopDuration = 2000;//动画转换效果切换时间毫秒
    private HorizontallyViewPager.PageTransformer pageTransformer;

    //主线程 Handler
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once and kept final so that removeCallbacks in startLoop and stopLoop removes the
     * exact instance that was posted.
     */
    private final Runnable loopRunnable = new BannerRunnable(this);

    public BannerBroadcastLayout(Context context) {
        super(context);

    }

    public BannerBroadcastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BannerBroadcastLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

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
     * Rebuilds the only child: removeAllViews drops any earlier pager, so calling this again
     * starts with a fresh pager.
     */
    private void initializeView(int height) {
        Log.d(TAG, "BannerLayout ---> initializeView");
        removeAllViews();

        //设置RootView 高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // getLayoutParams returns null until the view has layout params from a parent or a setter,
        // so this must run after the view is placed in a layout.
        params.height = height;
        setLayoutParams(params);

        //设置BannerViewPager
        loopViewPager = new HorizontallyBannerViewPager(getContext());
        loopViewPager.setId(R.id.banner_viewpager);
        RelativeLayout.LayoutParams loopViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
        addView(loopViewPager, loopViewParams);
    }

    /**
     * Must run before setLoopData, which dereferences the pager that this method creates.
     */
    public void initializeData(Context context, int height) {
        Log.d(TAG, "BannerLayout ---> initializeData");
        initializeView(height);

        // Keeps the animation no longer than the interval; with the defaults, 2000 stays below
        // 3000 and is left unchanged.
        if (loopDuration > loopMs) {
            loopDuration = loopMs;
        }
        // Replaces the pager's scroller, so every page change animates for LoopScroller's fixed
        // duration rather than the pager's own value.
        LoopScroller loopScroller = new LoopScroller(context);
        loopViewPager.setScroller(loopScroller);

        if (pageTransformer != null) {
            loopViewPager.setPageTransformer(true, pageTransformer);
        }
    }

    public void setLoopData(BroadcastBannerViewHolder.BannerBroadcastPagerAdapter adapter) {
        Log.d(TAG, "BannerLayout ---> setLoopData");
        // Both a null adapter and an empty adapter are rejected here, because the modulo in
        // getRealPosition would divide by zero when the count is 0.
        if (adapter == null || adapter.getCount() <= 0) {
            throw new NullPointerException("BannerLayout adapter is null or actualNum not positive");
        }
        actualNum = adapter.getCount();

        // 禁止手动滑动
        loopViewPager.setNoScroll(true);
        // 让用户集合数量支持向左向右滑动,但是告诉用户不能一直向左(或一直向右)滑动
        LoopPagerAdapterWrapper wrapper = new LoopPagerAdapterWrapper(adapter);
        // User swipes are turned off on the line above, so the page only changes through
        // setCurrentItem calls from this class.
        loopViewPager.setAdapter(wrapper);

        //从中间位置开始,取 actualNum 的整数倍,保证起始页对应实际的第一页
        int extraCount = 1073741823;
        // The start index is rounded down to a multiple of actualNum so that it maps to real page
        // 0. With 5 pages: 1073741823 % 5 = 3, so the start is 1073741820, and 1073741820 % 5 = 0.
        int remainder = extraCount % actualNum;
        // A single page stays at index 0, since there is nothing to cycle.
        loopViewPager.setCurrentItem((actualNum <= 1 ? 0 : extraCount - remainder));
    }

    /**
     * Clamps the interval to at least 1500 ms and stores the clamped value; after setLoopMs(1000),
     * this returns 1500.
     */
    public int getLoopMs() {
        if (loopMs < 1500) {
            loopMs = 1500;
        }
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
            // Removing first means a pending post is never queued twice, even if a runnable is
            // still scheduled.
            handler.removeCallbacks(loopRunnable);
            handler.postDelayed(loopRunnable, getLoopMs());
        }
    }

    /**
     * Only removes queued runs. A page animation already in progress finishes.
     */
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

    static class Tools {
        /**
         * Rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
         */
        public static int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

    /**
     * Both startScroll overloads discard the duration passed in and use mDuration, which defaults
     * to 1000 ms and can be changed through setLoopDuration.
     */
    static class LoopScroller extends Scroller {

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

        private int mDuration = 1000;

        public void setLoopDuration(int duration) {
            this.mDuration = duration;
        }
    }

    /**
     * Holds the layout only weakly, so a run still queued on the main looper does not keep a
     * detached banner in memory; once it has been collected, run returns without posting again.
     */
    private static class BannerRunnable implements Runnable {
        WeakReference<BannerBroadcastLayout> mWeakReference;


        public BannerRunnable(BannerBroadcastLayout weakReference) {
            mWeakReference = new WeakReference(weakReference);
        }

        @Override
        public void run() {
            BannerBroadcastLayout bannerLayout = mWeakReference.get();
            if (bannerLayout == null) {
                return;
            }
            // 多于一页且未滑动到最大下标时,切换到下一页并继续循环
            if (bannerLayout.actualNum > 1 && bannerLayout.loopViewPager.getCurrentItem() < Integer.MAX_VALUE - 1) {
                // Smooth-scrolls one page forward; the wrapper's modulo turns the ever-growing
                // index back into a real page.
                bannerLayout.loopViewPager.setCurrentItem(bannerLayout.loopViewPager.getCurrentItem() + 1, true);
                // Reposts only inside this branch, so with one page, or at the last index, the
                // chain of runs ends.
                bannerLayout.handler.postDelayed(this, bannerLayout.getLoopMs());
            }
        }
    }

    /**
     * Presents Integer.MAX_VALUE positions to the pager and forwards each call to the real adapter
     * with the position reduced modulo its count; for example, position 1073741824 with 3 pages
     * becomes page 1.
     */
    public static class LoopPagerAdapterWrapper extends PagerAdapter {

        private BroadcastBannerViewHolder.BannerBroadcastPagerAdapter mAdapter;

        public LoopPagerAdapterWrapper(BroadcastBannerViewHolder.BannerBroadcastPagerAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            //返回最大的值
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Destroy and instantiate both receive the reduced position, so the real adapter only
            // ever sees indexes in the range 0 to count-1.
            mAdapter.destroyItem(container, getRealPosition(position), object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 获取正确的下标
            return mAdapter.instantiateItem(container, getRealPosition(position));
        }

        // 获取正确的下标
        private int getRealPosition(int position) {
            // 根据取余得到实际的位置
            return position % mAdapter.getCount();
        }

        /**
         * Passes straight through to the wrapped adapter so callers holding only the wrapper can
         * refresh the bound views.
         */
        public void reBindViewHolder(HorizontallyBannerViewPager container) {
            mAdapter.reBindViewHolder(container);
        }
    }
}
