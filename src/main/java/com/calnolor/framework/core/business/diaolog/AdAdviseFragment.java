/*
 * Shows a dialog holding one image loaded from a URL, with a close button. newInstance puts the
 * URL in the arguments, and onCreate reads it back. onCreateView binds the two image views and
 * routes their clicks to this class, and onViewCreated then starts the Glide load. onStart sizes
 * and pads the window each time the dialog starts. A tap on the image hands control to the
 * OpenAdCallBack set by the caller and then dismisses; the close button only dismisses.
 */
package com.calnolor.framework.core.business.diaolog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.SafeDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.DisplayUtils;

/**
 * @Description: 信息弹窗
 */

public class AdAdviseFragment extends SafeDialogFragment implements View.OnClickListener {

    ImageView mIvAd;

    ImageView mIvAdClose;

    private String mImageUrl;

    private AdAdviseFragment.OpenAdCallBack mOpenAdCallBack;

    /**
     * The URL travels in the arguments Bundle so it is still there if the fragment is recreated,
     * and onCreate reads it back under the same key.
     */
    public static AdAdviseFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("key_message_ad_image", url);
        AdAdviseFragment dialog = new AdAdviseFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperNormDialog);
        Bundle args = getArguments();
        mImageUrl = args.getString("key_message_ad_image");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mIvAd is already bound when the load starts.
        setDataToView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad, container);
        mIvAd = (ImageView) view.findViewById(R.id.iv_ad);
        mIvAdClose = (ImageView) view.findViewById(R.id.iv_ad_close);
        mIvAd.setOnClickListener(this);
        mIvAdClose.setOnClickListener(this);
        return view;
    }

    private void setDataToView( ) {
        if (mIvAd != null) {
            // The loading image shows while the request runs and stays in place if the load fails.
            // A cross-fade runs when the real image arrives.
            Glide.with(getContext()).load(mImageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.mipmap.news_img_list_loading)
                    .error(R.mipmap.news_img_list_loading)
                    .into(mIvAd);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A tap outside the window cancels the dialog without calling the callback.
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(getWindowAnimation());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View decorView = window.getDecorView();
            // Insets the content 25 dp from each side of the full-width window, converted to
            // pixels for this activity.
            decorView.setPadding(DisplayUtils.dpToPx(getActivity(), 25), 0, DisplayUtils.dpToPx(getActivity(), 25), 0);
        }
    }

    /**
     * Subclasses can override this to change the enter and exit animation style that onStart
     * applies.
     */
    protected int getWindowAnimation() {
        return R.style.push_dialog_animation;
    }

    public void setOpenPushNewsCallBack(AdAdviseFragment.OpenAdCallBack openPushNewsCallBack) {
        mOpenAdCallBack = openPushNewsCallBack;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_ad_close) {
            if (getDialog().isShowing()) {
                dismiss();
            }
        } else if (i == R.id.iv_ad) {
            // With no callback set, a tap on the image does nothing and the dialog stays open.
            // With one, the callback runs before the dismiss.
            if (getDialog().isShowing()) {
                if (mOpenAdCallBack != null) {
                    mOpenAdCallBack.openAd();
                    dismiss();
                }
            }
        }
    }

    public interface OpenAdCallBack {
        void openAd();
    }

}
