/*
 * Feeds a ViewPager with banner pages built from JSON news items and keeps a row of dot images in
 * step with the selected page. The pager reports Integer.MAX_VALUE pages, and every position is
 * folded onto the list with a modulo, so swiping never reaches an end. setViewPageAndIndicator
 * must be called once the views exist. It fills the indicator row with one image per item and
 * registers the listener that re-highlights a dot on each page change. Tapping a page greys its
 * title and hands the item to PushLaunchUtils.clickEvent.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

import org.json.JSONObject;

/**
 * 轮播图的适配器
 */
public class NewsBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<JSONObject> mDataList;
    private LayoutInflater mInflater;
    /**
     * Device width in pixels, read once in the constructor; it sets both the on-screen image size
     * and the Glide decode size of every page.
     */
    private int mScreenWidth=0;
    private LinearLayout mIndicator;
    private ViewPager mViewPager;
    /**
     * The context must be an Activity, since it is cast to one to measure the window width; any
     * other Context throws ClassCastException here.
     */
    public NewsBannerAdapter(Context context, List<JSONObject> dataList) {
        mContext = context;
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
    }


    /**
     * Call after the ViewPager and indicator layout exist and before paging starts; both are
     * stored, and the listener reads mIndicator on every selection.
     */
    public void setViewPageAndIndicator(ViewPager viewPager, LinearLayout indicator, TextView recommendWord) {
        mViewPager = viewPager;
        mIndicator = indicator;
        createIndicator();
        setOnPageChangeListener();
    }

    private void createIndicator() {
        // Clearing first lets this run again after the list changes without doubling the dots.
        mIndicator.removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            // The first dot starts highlighted, matching the pager's initial position 0.
            if (i == 0) {
                imageView.setImageResource(R.mipmap.index_news_current_img);

            } else {
                imageView.setImageResource(R.mipmap.index_news_other_img);

            }

            // Each dot is 30 by 8 dp, and the negative right margin pulls neighbours together so
            // they overlap; at density 2.75 the sizes become 83 by 22 pixels and the margin
            // becomes -27.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(mContext, 30), dp2px(mContext, 8));
            params.setMargins(0, 0, dp2px(mContext, -10), 0);
            mIndicator.addView(imageView, params);

        }
        int recommendWordPosition = mDataList.size() + 1;
    }


    private void setOnPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int index = 0; index < mDataList.size(); index++) {
                    // Folds the huge pager position onto a list index: with 3 items, position 7
                    // selects dot 1. The indicator must hold as many children as the list has
                    // items, or getChildAt returns null for the missing ones.
                    int newPosition = position % mDataList.size();
                    ImageView imageView = (ImageView) mIndicator.getChildAt(index);
                    if (index == newPosition) {
                        imageView.setImageResource(R.mipmap.index_news_current_img);

                    } else {
                        imageView.setImageResource(R.mipmap.index_news_other_img);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }



    /**
     * Duration sentinels: a video_duration of -1 or 0 hides the duration label.
     */
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;
    @Override
    public int getCount() {
        // Makes the banner appear endless; instantiateItem maps each position back to an item with
        // a modulo, so the list must not be empty or that modulo divides by zero.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so plain equality identifies
        // it.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_news_banner, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.news_image);
        HighlightTextView banner_title = (HighlightTextView) view.findViewById(R.id.news_title);
        TextView from = (TextView) view.findViewById(R.id.author);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView number = (TextView) view.findViewById(R.id.comment);
        TextView tip = (TextView) view.findViewById(R.id.tip_img);
        ImageView comment_img = (ImageView) view.findViewById(R.id.image_comment);
        tip.setVisibility(View.VISIBLE);
        TextView videoDuration=(TextView) view.findViewById(R.id.video_duration_tv);//视频时长
        ImageView videoiv=(ImageView) view.findViewById(R.id.video_iv);//视频播放图标
        // Same folding as in onPageSelected: with 5 items, position 12 shows item 2.
        final int realPosition = position % mDataList.size();
        final JSONObject obj= mDataList.get(realPosition);
        banner_title.setText(obj.optString("name"));
        // The source label prefers nodeName and falls back to cpName when nodeName is missing or
        // empty.
        if(!TextUtils.isEmpty(obj.optString("nodeName"))){
            from.setText(obj.optString("nodeName"));
        }
        else {
            from.setText(obj.optString("cpName"));
        }
        time.setText(obj.optString("distribute_time"));
        number.setText(obj.optString("replys"));
        // 如果有已读标识，就显示灰色
        if (BooleanUtils.isHasRead(obj.optString("contId"))) {
            UiUtils.setTextAppearance(banner_title,R.style.SkinTextView_666666);
        } else {
            UiUtils.setTextAppearance(banner_title,R.style.SkinTextView_000000);
        }

        // A reply count of "0" hides both the count and its icon.
        if (obj.optString("replys").equals("0") || obj.optString("replys") == null){
            number.setVisibility(View.GONE);
            comment_img.setVisibility(View.GONE);
        } else {
            number.setVisibility(View.VISIBLE);
            comment_img.setVisibility(View.VISIBLE);
        }

        // Video items get a black background and CENTER_INSIDE, so the image is shown whole and
        // letterboxed.
        if(BooleanUtils.isAmberVideo(obj.optString("dataObjId"))) {

            imageView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Decodes at the on-screen size, a 2.4:1 frame; a 1080-pixel-wide screen gives 1080 by
        // 450.
        Glide.with(mContext).load(obj.optString("imageURL_big")).
                override(mScreenWidth, (int) (mScreenWidth / 2.4)).into(imageView);

        imageView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / 2.4)));
        // Adds the page at child index 0 of the container; destroyItem removes it again by
        // reference.
        container.addView(view, 0);
        /**
         * 如果内容是直播、点播，或者琥珀视频，则显示视频标记以及视频时长，否则不显示
         */
        if(BooleanUtils.isDataObjLiving(obj.optString("dataObjId"))
                || BooleanUtils.isDataObjVod(obj.optString("dataObjId"))
                || BooleanUtils.isAmberVideo(obj.optString("dataObjId"))){

            long durationLong=VIDEO_DEFAULT_TWO;
            // An empty or missing value keeps duration 0 and hides the label; a non-numeric string
            // makes Long.parseLong throw NumberFormatException, which is not caught here.
            if(!TextUtils.isEmpty(obj.optString("video_duration"))){
                durationLong =Long.parseLong(obj.optString("video_duration"));
            }
            if(durationLong==VIDEO_DEFAULT_ONE || durationLong==VIDEO_DEFAULT_TWO){
                videoDuration.setVisibility(View.GONE);
            }else{
                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setText(TimeUtils.formatSecondsTime(durationLong));
            }
            videoiv.setVisibility(View.VISIBLE);
        }else{
            videoiv.setVisibility(View.GONE);
            videoDuration.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataObjId =obj.optString("dataObjId") ;
                // Records the item's contId under the app profile, then greys the title at once
                // instead of waiting for the page to be rebuilt.
                FrameWorkPreference.addCustomAppProfile(obj.optString("contId"), obj.optString("contId"));
                UiUtils.setTextAppearance(banner_title,R.style.SkinTextView_666666);
                PushLaunchUtils.clickEvent(obj,mContext,dataObjId);

            }
        });
        return view;
    }


    public static int dp2px(Context context, float dpVal) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 7 dp at density 1.5 gives
        // 10.5, plus 0.5 is 11.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5F);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState ignores what it is given, so a
        // recreated pager starts from its default position.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }
}
