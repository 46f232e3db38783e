/*
 * Shows one of six bundled images, chosen by an int type passed in the arguments. initViews reads
 * the type and sizes the image view to the full screen width. The height keeps that image's fixed
 * ratio to the width, and Glide then loads the picture. A type outside 0 to 5 leaves the view's
 * size and content as the layout defines them.
 */
package com.valdedex.main.livelihood.common.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.viewpage.MyImageView;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.util.ScreenUtils;

/**
 * 图片预览Fragment
 *
 */
public class ImagePreviewFragment extends LazyFragment {

    private final String TAG = ImagePreviewFragment.class.getSimpleName();

    private MyImageView mMyImageView;
    private int mType;

    /**
     * Stores the type in the arguments so it is restored when the fragment is recreated. initView
     * reads it back, and a missing value reads as 0.
     */
    public static ImagePreviewFragment newInstance(int type) {
        ImagePreviewFragment newsPreviewFragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        newsPreviewFragment.setArguments(bundle);
        return newsPreviewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_info;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        mType = getArguments().getInt("type");
        mMyImageView = (MyImageView) findView(R.id.image);
        // The params object is changed in place. Width and height are set only inside a matching
        // branch.
        ViewGroup.LayoutParams layoutParams = mMyImageView.getLayoutParams();
        // Height is the screen width times a per-image numerator over 1146, using integer
        // division. On a 1080-pixel-wide screen, type 0 gives 1080 * 3713 / 1146 = 3499 pixels.
        // Multiplying first means the result is truncated only once.
        if (mType == 0) {
            layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 3713 / 1146;
            Glide.with(this).load(R.mipmap.icon_lingang_colledge_one).into(mMyImageView);
        } else if (mType == 1) {
            layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 3724 / 1146;
            Glide.with(this).load(R.mipmap.icon_lingang_colledge_two).into(mMyImageView);
        } else if (mType == 2) {
            layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 4655 / 1146;
            Glide.with(this).load(R.mipmap.icon_lingang_colledge_three).into(mMyImageView);
        } else if (mType == 3) {
            layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 2794 / 1146;
            Glide.with(this).load(R.mipmap.icon_lingang_colledge_four).into(mMyImageView);
        } else if (mType == 4) {
            layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 5588 / 1146;
            Glide.with(this).load(R.mipmap.icon_lingang_colledge_five).into(mMyImageView);
        } else if (mType == 5) {
            layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 2796 / 1146;
            Glide.with(this).load(R.mipmap.icon_lingang_colledge_six).into(mMyImageView);
        }

    }
}
