/*
 * Shows one remote image in a zoomable view under a header titled with the passed type. onCreate
 * injects the intent extras and binds the header views. It then has Glide download the image to a
 * file and feeds that file to the subsampling view.
 */
package com.valdedex.main.livelihood.info;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

import java.io.File;

public class ImageInfoActivity extends BaseActivity {

    String mType;

    String mImage;

    String mImageUrl;

    private SubsamplingScaleImageView mMyImageView ;

    //打印log所用tag
    private String TAG = ImageInfoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_info);
        // Must run before initView and setHeaderContent, which both read mType; without it the
        // title is set from null.
        ARouter.getInstance().inject(this);

        initView();// 界面控件引用
        initStatusBarHeight();
        setHeaderContent(mType);

        Glide.with(this)
                .load(mImageUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The downloaded file is handed to the view as a file URI, together with
                        // an explicit starting state of scale 0, centre at the origin and
                        // orientation 0.
                        mMyImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0, new PointF(0, 0), 0));
                    }
                });


    }

    private void initView() {
        // The header views are inherited fields; the image title is hidden so that only the text
        // title, set to the injected type, shows.
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mIvTitle = (ImageView) findView(R.id.iv_custom_title);
        mIvTitle.setVisibility(View.GONE);
        mMyImageView  = (SubsamplingScaleImageView) findView(R.id.image);
        mTvTitle.setText(mType);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
