/*
 * Shows a list of image addresses in a swipeable pager, one zoomable MyImageView per page, with a
 * "current/total" counter. onCreate reads the start position and the list from the "b" bundle,
 * builds the pager, and then jumps to the start position. After that, the page-change listener
 * keeps the counter in step as the user swipes.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.viewpage.MyImageView;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看一组图片，双指缩放
 * 参数：Bundle "b" 中的 position（当前图片位置）、imglist（图片地址列表）
 */
public class ImgPreviewActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private ArrayList<String> mImgList = new ArrayList<>();
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);

        // A missing bundle or a missing "imglist" leaves an empty list and position 0, so the
        // pager shows no pages and the counter stays hidden.
        Bundle bundle = getIntent().getBundleExtra("b");
        if (bundle != null) {
            mPosition = bundle.getInt("position", 0);
            ArrayList<String> list = bundle.getStringArrayList("imglist");
            if (list != null) {
                mImgList.addAll(list);
            }
        }

        mViewPager = findView(R.id.vp_img_preview);
        mTvIndex = findView(R.id.tv_img_index);
        mViewPager.setAdapter(new ImgPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        // A position at or past the end of the list falls back to the first image. With an empty
        // list, every position becomes 0.
        if (mPosition >= mImgList.size()) {
            mPosition = 0;
        }
        // setIndex is called directly because the listener only reports later page changes; moving
        // to position 0 on a fresh pager raises no change.
        mViewPager.setCurrentItem(mPosition);
        setIndex(mPosition);
    }

    //当前第几张 / 共几张
    private void setIndex(int position) {
        // With 3 images at position 0, the counter reads "1/3". A list of one image, or none,
        // hides the counter.
        if (mImgList.size() > 1) {
            mTvIndex.setText((position + 1) + "/" + mImgList.size());
            mTvIndex.setVisibility(View.VISIBLE);
        } else {
            mTvIndex.setVisibility(View.GONE);
        }
    }

    private class ImgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a plain identity
            // check matches a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is made for each page the pager instantiates. destroyItem removes it
            // again, so only the pages the pager keeps alive stay in the container.
            MyImageView imageView = new MyImageView(ImgPreviewActivity.this);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The default large image shows while the picture loads and stays in place if the load
            // fails.
            Glide.with(ImgPreviewActivity.this)
                    .load(mImgList.get(position))
                    .placeholder(R.mipmap.icon_big_default)
                    .error(R.mipmap.icon_big_default)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
