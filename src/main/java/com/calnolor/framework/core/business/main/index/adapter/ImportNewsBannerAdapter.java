/*
 * Endless banner pager: getCount reports Integer.MAX_VALUE and every page position is reduced
 * modulo the list size, so pages wrap around. setViewPageAndIndicator must be called after
 * construction; it builds one indicator dot per item, shows the first title and listens for page
 * changes, so onPageSelected can move the current dot and the title. Each page is a new ImageView
 * at screen width and a 2.4:1 ratio, filled by Glide. Tapping it stores the content id in
 * preferences and opens the item through RouterUtils.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.valdedex.util.RouterUtils;

import java.util.List;

/**
 * 栏目头部轮播图的适配器：图片、指示器、标题，点击进入对应详情
 */
public class ImportNewsBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<CommonListBean.ArticleListEntity> mDataList;
    /**
     * Measured once at construction; a 1080 px screen gives pages 1080 by 450 px.
     */
    private int mScreenWidth = 0;
    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    private TextView mRecommendWord;

    public ImportNewsBannerAdapter(Activity activity, List<CommonListBean.ArticleListEntity> dataList) {
        mContext = activity;
        mDataList = dataList;
        mScreenWidth = BaseTools.getWindowsWidth(activity);
    }

    public void setViewPageAndIndicator(ViewPager viewPager, LinearLayout indicator, TextView recommendWord) {
        mViewPager = viewPager;
        mIndicator = indicator;
        mRecommendWord = recommendWord;
        createIndicator();
        setRecommendWord(0);
        setOnPageChangeListener();
    }

    private void createIndicator() {
        // Clearing first keeps repeated calls from adding more dots.
        mIndicator.removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.index_news_current_img);
            } else {
                imageView.setImageResource(R.mipmap.index_news_other_img);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(mContext, 30), dp2px(mContext, 8));
            // The -10dp right margin makes each 30dp dot overlap the next, so they sit 20dp apart;
            // at density 3 a dot is 90 by 24 px with a -30 px margin.
            params.setMargins(0, 0, dp2px(mContext, -10), 0);
            mIndicator.addView(imageView, params);
        }
    }

    /**
     * 轮播标题
     */
    private void setRecommendWord(int position) {
        if (mRecommendWord != null && mDataList.size() > 0) {
            // The modulo lets raw pager positions be passed in: with 5 items, position 12 shows
            // item 2.
            mRecommendWord.setText(mDataList.get(position % mDataList.size()).name);
        }
    }

    private void setOnPageChangeListener() {
        // setOnPageChangeListener replaces any listener set on the pager earlier.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indicator child i is item i's dot, as built by createIndicator, so the selected
                // index lights its own dot and dims all the others.
                int newPosition = position % mDataList.size();
                for (int index = 0; index < mDataList.size(); index++) {
                    ImageView imageView = (ImageView) mIndicator.getChildAt(index);
                    if (index == newPosition) {
                        imageView.setImageResource(R.mipmap.index_news_current_img);
                    } else {
                        imageView.setImageResource(R.mipmap.index_news_other_img);
                    }
                }
                setRecommendWord(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getCount() {
        // An empty list reports 0, so the pager shows nothing and instantiateItem never takes a
        // modulo of zero.
        return mDataList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, as returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 items, positions 0, 3, 6 and so on all show item 0.
        final CommonListBean.ArticleListEntity entity = mDataList.get(position % mDataList.size());
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is truncated to int: 1080 / 2.4 = 450, and 720 / 2.4 = 300.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, (int) (mScreenWidth / 2.4)));
        Glide.with(mContext)
                .load(entity.imageURL_big)
                .placeholder(R.mipmap.icon_big_default)
                .override(mScreenWidth, (int) (mScreenWidth / 2.4))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content id is stored as both key and value before the route is opened.
                FrameWorkPreference.addCustomAppProfile(entity.contId, entity.contId);
                RouterUtils.switchToMainPager(entity.dataObjId, entity);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds to nearest: 2.625 × 30 = 78.75, which becomes 79.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5F);
    }
}
