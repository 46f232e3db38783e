/*
 * Builds the settings screen and wires each row to its action. onCreate binds the header views,
 * starts a background fetch of share content, fills the read-mode, font, night-mode and cache-size
 * labels, attaches click handlers, and subscribes to a bus event that closes the screen. Toggling
 * night mode flips the AppCompat default mode, records the choice in app preferences and restarts
 * the main news activity in a fresh task. Logging out posts to the server and clears the local
 * sign-in flag. The share row opens a share screen for a result, and result code 3 from it opens a
 * QR-image share instead.
 */
package com.valdedex.main.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.util.RouterUtils;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.cache.CacheUtils;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.util.Utils;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.wuxiaolong.androidutils.library.SharedPreferencesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    /**
     * Owns the bus subscription so that onDestroy can dispose of it; created lazily in initEvent.
     */
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;
    private String TAG = SettingActivity.class.getSimpleName();
    /**
     * Filled by appShare's response. They start empty, so while the request is pending or after it
     * fails they stay empty.
     */
    private String mShareURL = "";
    private String mShareText = "";
    private String mShareTitle = "";
    private String mShareImageURL = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView assigns the inherited header fields before initStatusBarHeight and
        // setHeaderContent run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initStatusBarHeight();
        appShare();
        setHeaderContent(getResources().getString(R.string.setting));
        initListener();
        setCacheText();
        initMode();
        initEvent();
    }

    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Only events with what == 264 pass the filter. Observing on the main thread lets finish()
        // run on the UI thread even if the event is posted from elsewhere.
        disposable = RxBus.getDefault().register(Event.class).
                filter(event -> event.what == 264).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(event -> {
                    if (event.what == 264) {
                        finish();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void initMode() {
        // A true readMode flag shows the large-image label; false or unset shows the small-image
        // label.
        if (FrameWorkPreference.getAppFlag("readMode")){
            ((TextView) findView(R.id.textview_read)).setText("大图模式");
        }else {
            ((TextView) findView(R.id.textview_read)).setText("小图模式");
        }
        // Any non-empty stored CURRENT_FONTS value shows the named font; a missing or empty value
        // falls back to the system-font label.
        if (!SharedPreferencesUtil.getString(ContextUtil.getContext(),"CURRENT_FONTS","").equals("")){
            ((TextView)findView(R.id.textview_font)).setText("宋体");
        } else {
            ((TextView)findView(R.id.textview_font)).setText("系统字体");
        }
        // The label follows the mode the current configuration actually applies, not the NightMode
        // preference. Any value other than NIGHT_NO, including UNDEFINED, shows "on".
        int uiModel = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiModel==Configuration.UI_MODE_NIGHT_NO){
            ((TextView)findView(R.id.tv_mode_switch)).setText("关");
        } else {
            ((TextView)findView(R.id.tv_mode_switch)).setText("开");
        }
    }


    private void initListener() {
        findView(R.id.rl_night_mode).setOnClickListener(view -> {
                // Reads the applied mode, not the stored flag. If it is UNDEFINED, neither branch
                // runs, but the activity still restarts below.
                int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightMode == Configuration.UI_MODE_NIGHT_YES){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    FrameWorkCore.getConfigurator().withDayAndNightMode(0);
                    FrameWorkPreference.setAppFlag("NightMode",false);
                } else if (nightMode == Configuration.UI_MODE_NIGHT_NO){
                    FrameWorkPreference.setAppFlag("NightMode",true);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    FrameWorkCore.getConfigurator().withDayAndNightMode(1);
                }
                // NEW_TASK | CLEAR_TASK drops the whole back stack, so every screen is recreated
                // under the new night mode. Finishing here keeps this instance from lingering.
                FrameWorkPreference.setAppFlag("isFromDayAndNight",true);
                Intent intent=new Intent(this,TopNewsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
        });

        findView(R.id.layout_exit).setOnClickListener(view -> {
            final Dialog dialog;
            // Confirming calls exit() and then dismisses the dialog; cancelling only dismisses it.
            dialog = DialogUtils.creatDialog(SettingActivity.this,
                    "退出登录？");
            Button positiveBtn = dialog.findViewById(R.id.confirm_button);
            positiveBtn.setOnClickListener(view12 -> {
                exit();
                dialog.dismiss();
            });
            Button negativeBtn =dialog.findViewById(R.id.cancel_button);
            negativeBtn.setOnClickListener(view13 -> dialog.dismiss());
        });
        //权限管理
        findView(R.id.rl_permission).setOnClickListener(view -> PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_setting_manager), SettingActivity.this));
        //阅读模式
        findView(R.id.rl_read_mode).setOnClickListener(view -> RouterUtils.switchToReadSettingPager());
        //字体大小
        findView(R.id.rl_font_size).setOnClickListener(view -> RouterUtils.switchToFontSettingPager());
        //清空缓存
        findView(R.id.rl_clear_cache).setOnClickListener(view -> {
            // The label is recomputed right after clearing so the shown size matches the emptied
            // cache.
            CacheUtils.clearAllCache(SettingActivity.this);
            setCacheText();
        });
        //分享我们
        findView(R.id.rl_recommend_to_us).setOnClickListener(view -> {
            // The text and title are fixed, but the image URL comes from appShare and may still be
            // empty if that request has not returned. Request code 0 is what onActivityResult
            // checks.
            Intent intent = new Intent(ContextUtil.getContext(), ShareActivity.class);
            String shareURL = "https://appgallery.cloud.huawei.com/uowap/index.html#/detailApp/YOUR_APP_ID?appId=YOUR_APP_ID&source=appshare&subsource=YOUR_APP_ID&shareTo=weixin&locale=zh_CN&shareFrom=appmarket";
            String shareText = "星河新城-星河新城最新资讯平台";
            String shareTitle = "星河新城-星河新城最新资讯平台";
            String shareImageURL = mShareImageURL;
            intent.putExtra("shareURL", shareURL);
            intent.putExtra("text", shareText);
            intent.putExtra("title", shareTitle);
            intent.putExtra("shareImageURL", shareImageURL);
            intent.putExtra("from", "setting");
            startActivityForResult(intent, 0);
        });
        // Signed-out users never see the logout row, although its listener is already attached.
        if (!AccountManager.getSignState()) {
            findView(R.id.layout_exit).setVisibility(View.GONE);
        }
        //关于我们
        findView(R.id.rl_about_us).setOnClickListener(view -> RouterUtils.switchToAboutUsPager());

    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
    }


    /**
     * 获取分享内容
     */
    private void appShare() {
        // optString returns "" for a missing key, so a partial response blanks only the absent
        // fields. Malformed JSON is logged and leaves all four fields as they were.
        RestClient.builder()
                .url("/portal/resources/v1/appShare.jsp")
                .success(response -> {
                    try {
                        JSONObject shareData= new JSONObject(response);
                        mShareURL=shareData.optString("shareURL");
                        mShareTitle=shareData.optString("shareTitle");
                        mShareText=shareData.optString("shareDesc");
                        mShareImageURL=shareData.optString("shareImageURL");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .post();
    }
    public void exit() {
        // The request is asynchronous. The screen closes only when the parsed response has res
        // 9009; a null parse or any other code leaves it open.
        RestClient.builder()
                .url("/portal/system/logout")
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean modifyNameBean = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (modifyNameBean != null) {
                        if (9009 == modifyNameBean.getRes()) {
                            finish();
                        }
                    }

                })
                .build()
                .post();
        // Runs right after the request is posted, before any response, so the local sign-out does
        // not depend on the server's answer.
        AccountManager.setSignState(false);
    }

    public void setCacheText() {
        // Also empties the video cache directory on every call, including the one from onCreate.
        // Any exception from either step is printed and swallowed, leaving the label unchanged.
        try {
            ((TextView) findView(R.id.tv_cache)).setText(CacheUtils.getTotalCacheSize(ContextUtil.getContext()));
            Utils.cleanVideoCacheDir(ContextUtil.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void qrShare() {
        Intent intent = new Intent(SettingActivity.this, ShareQRImageActivity.class);
        String shareURL = "https://appgallery.cloud.huawei.com/uowap/index.html#/detailApp/YOUR_APP_ID?appId=YOUR_APP_ID&source=appshare&subsource=YOUR_APP_ID&shareTo=weixin&locale=zh_CN&shareFrom=appmarket";
        String shareText = "星河新城-星河新城最新资讯平台";
        String shareTitle = "星河新城-星河新城最新资讯平台";
        // Falls back to a bundled image name when appShare has not supplied an image URL.
        String shareImageURL = TextUtils.isEmpty(mShareImageURL) ? "dianwan_logo.png" : mShareImageURL;
        intent.putExtra("shareURL", shareURL);
        intent.putExtra("shareImageURL", shareImageURL);
        intent.putExtra("title", shareTitle);
        intent.putExtra("text", shareText);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the share screen launched from the share row. Result code 3 from it
        // switches to the QR-image share.
        if (requestCode == 0 && resultCode == 3) {
            qrShare();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes of the bus subscription so that no finish() call reaches a destroyed
        // activity.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
