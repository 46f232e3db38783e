/*
 * Shows a startup ad and then moves on to the home delegate. When the view binds, the delegate
 * registers itself as the ad layout's listener and posts a request for the startup ad. A parsed
 * reply with content becomes a video or image ad, while an empty or unparsable reply, a failure or
 * an error goes straight to launchListener. launchListener is the single exit. It checks the
 * account state, reports it to the host activity when the host implements ILauncherListener, and
 * replaces this delegate with BusinessBottomDelegate.
 */
package com.valdedex.launcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valdedex.R;
import com.valdedex.main.BusinessBottomDelegate;
import com.valdedex.view.CustomAdLayout;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.app.IUserChecker;
import com.calnolor.framework.core.business.bean.AdInfoBean;
import com.calnolor.framework.core.business.constant.WebConstant;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.ui.launcher.ILauncherListener;
import com.calnolor.framework.core.ui.launcher.OnLauncherFinishTag;
import com.calnolor.framework.core.util.permission.PermissionUtils;

/**
 * 启动页：展示开机广告（图片或视频，跳过倒计时），结束后进入首页
 */
public class LauncherDelegate extends FrameWorkDelegate implements CustomAdLayout.AdLaunchListener {

    /**
     * Stays null when the host context does not implement ILauncherListener, so every use in
     * launchListener is null-checked.
     */
    private ILauncherListener mILauncherListener = null;
    private CustomAdLayout mCustomAdLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ILauncherListener) {
            mILauncherListener = (ILauncherListener) context;
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_launcher;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Must be assigned before initAd, because showAd and onDestroyView both read
        // mCustomAdLayout.
        mCustomAdLayout = $(R.id.custom_ad_layout);
        mCustomAdLayout.setmAdLaunchListener(this);
        initAd();
    }

    /**
     * 请求开机广告 startImage.jsp，有广告则展示，没有或请求失败则直接进入首页
     */
    private void initAd() {
        // Success goes to showAd. Failure and error both go to launchListener, so no network
        // outcome leaves the user on this screen.
        RestClient.builder()
                .url(WebConstant.startImage)
                .success(this::showAd)
                .failure(this::launchListener)
                .error((code, msg) -> launchListener())
                .build()
                .post();
    }

    private void showAd(String response) {
        AdInfoBean adInfoBean = null;
        // A parse exception is swallowed and leaves adInfoBean null, which the check below turns
        // into an immediate launchListener call.
        try {
            adInfoBean = FrameWorkCore.getJsonObject(response, AdInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adInfoBean == null || EmptyUtils.isEmpty(adInfoBean.contentList)) {
            launchListener();
            return;
        }
        // The whole bean is handed to the layout before any media loads, whichever branch follows.
        mCustomAdLayout.setmAdInfoBean(adInfoBean);
        AdInfoBean.ContentList content = adInfoBean.contentList.get(0);
        // videoURL wins over images. With a non-empty videoURL and an image in the first entry,
        // only the video is loaded. Only contentList.get(0) and its first startImage are ever
        // looked at.
        if (!TextUtils.isEmpty(adInfoBean.videoURL)) {
            //视频广告
            mCustomAdLayout.loadAdVideo(adInfoBean.videoURL);
        } else if (!EmptyUtils.isEmpty(content.startImage) && !TextUtils.isEmpty(content.startImage.get(0).imageURL)) {
            //图片广告
            mCustomAdLayout.loadAdImage(content.startImage.get(0).imageURL);
        } else {
            // Content exists but gives neither a video nor a usable image URL, so the ad is
            // skipped.
            launchListener();
        }
    }

    /**
     * 广告结束（倒计时结束或点击跳过）
     */
    @Override
    public void launchListener() {
        // A late network reply or ad callback can arrive after this delegate is removed; returning
        // here keeps it from navigating from a detached delegate.
        if (!isAdded()) {
            return;
        }
        // Both outcomes open the same BusinessBottomDelegate; they differ only in the tag reported
        // to the host.
        AccountManager.checkAccount(new IUserChecker() {
            @Override
            public void onSignIn() {
                if (mILauncherListener != null) {
                    mILauncherListener.onLauncherFinish(OnLauncherFinishTag.SIGNED);
                }
                getSupportDelegate().startWithPop(new BusinessBottomDelegate());
            }

            @Override
            public void onNotSignIn() {
                if (mILauncherListener != null) {
                    mILauncherListener.onLauncherFinish(OnLauncherFinishTag.NOT_SIGNED);
                }
                getSupportDelegate().startWithPop(new BusinessBottomDelegate());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onBindView never ran, for example if the view was torn down before binding.
        if (mCustomAdLayout != null) {
            mCustomAdLayout.destroy();
        }
    }

    @Override
    public void allowPermission() {
    }

    @Override
    public void denyPermission() {
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two), getActivity());
    }
}
