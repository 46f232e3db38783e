/*
 * Hosts the app's main screens as a proxy activity and runs its startup work. onCreate prepares
 * the window and registers the activity with the framework configurator and App. Once the
 * first-install flag is off, it also starts push setup, the skin download and the poster request.
 * setRootDelegate reads one-shot preference flags to pick the first delegate, clearing each flag
 * it acts on. The network helpers share one pattern: post through RestClient, store the raw
 * response in ACache under the MD5 of the request URL, and ignore failures. The exception is
 * downloadZip, which writes the mSkinSwitch preference on its error paths and may ask for storage
 * permission before fetching and loading a skin zip.
 */
package com.calnolor.stategridtopnews;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valdedex.App;
import com.valdedex.R;
import com.valdedex.launcher.LauncherDelegate;
import com.valdedex.launcher.LauncherFirstDelegate;
import com.valdedex.launcher.LauncherScrollDelegate;
import com.valdedex.main.BusinessBottomDelegate;
import com.valdedex.umeng.push.PushHelper;
import com.valdedex.util.ACache;
import com.valdedex.util.MD5;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.calnolor.framework.core.activities.ProxyActivity;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.AdInfoBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.sign.ISignListener;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.launcher.ILauncherListener;
import com.calnolor.framework.core.ui.launcher.OnLauncherFinishTag;
import com.calnolor.framework.core.ui.launcher.ScrollLauncherTag;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TopNewsActivity extends ProxyActivity implements ISignListener, ILauncherListener {
    /**
     * Class simple name, used both as the log tag and as the page name passed to MobclickAgent on
     * resume and pause.
     */
    private final String TAG = TopNewsActivity.class.getSimpleName();
    /**
     * Filled from the commonChannel array of the channel response; entries are only appended, so
     * index 0 stays the first channel ever added by this activity instance.
     */
    private List<JSONObject> mChannelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is hidden when the activity has one.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Both configurator calls hand this activity to the framework, once as the current
        // activity and once as the target for login-failure jumps.
        FrameWorkCore.getConfigurator()
                .withActivity(this);
        FrameWorkCore.getConfigurator()
                .withLoginFailedJumpActivity(this);
        App.setTopNewsActivity(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        Log.d(TAG, "onCreate");
        // Push setup, the skin download and the poster request are skipped on a first install, the
        // same case in which setRootDelegate shows LauncherFirstDelegate; they start in this
        // order, and each reports back through its own callbacks.
        if (FrameWorkPreference.getAppInstallFlag("isFirstInstall") == false) {
            Log.d(TAG, "onCreate !isFirstInstall");
            PushHelper.init(App.appContext);
            downloadZip();
            requestPoster();
        }
    }

    @Override
    public FrameWorkDelegate setRootDelegate() {
        // Jump flags are checked in a fixed order, and each is cleared before returning, so a jump
        // is honoured once and the next call falls through to the launcher choice. All three open
        // BusinessBottomDelegate with setmCurrentDelegate(4).
        if (FrameWorkPreference.getAppFlag("isFromReadModeJump")) {
            FrameWorkPreference.setAppFlag("isFromReadModeJump", false);
            BusinessBottomDelegate businessBottomDelegate = new BusinessBottomDelegate();
            businessBottomDelegate.setmCurrentDelegate(4);
            FrameWorkPreference.setAppFlag("isFromReadModeJump", false);
            return businessBottomDelegate;
        }
        if (FrameWorkPreference.getAppFlag("isFromFontSettingJump")) {
            BusinessBottomDelegate businessBottomDelegate = new BusinessBottomDelegate();
            businessBottomDelegate.setmCurrentDelegate(4);
            FrameWorkPreference.setAppFlag("isFromFontSettingJump", false);
            return businessBottomDelegate;
        }
        if (FrameWorkPreference.getAppFlag("isFromDayAndNight")) {
            BusinessBottomDelegate businessBottomDelegate = new BusinessBottomDelegate();
            businessBottomDelegate.setmCurrentDelegate(4);
            FrameWorkPreference.setAppFlag("isFromDayAndNight", false);
            return businessBottomDelegate;
        }
        // Without a jump flag, a first install shows LauncherFirstDelegate. Otherwise the
        // scrolling launcher is shown until the HAS_FIRST_LAUNCHER_APP flag is set, and
        // LauncherDelegate after that.
        if (FrameWorkPreference.getAppInstallFlag("isFirstInstall")) {
            return new LauncherFirstDelegate();
        } else {
            if (!FrameWorkPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name())) {
                return new LauncherScrollDelegate();
            } else {
                return new LauncherDelegate();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void closeDrawLayout() {
        // Closing is requested by posting an Event with code 280 on the RxBus, leaving the work to
        // its subscribers.
        RxBus.getDefault().post(new Event(280));
    }

    @Override
    public void onSignInSuccess() {
        // Keeps the soft keyboard hidden on return to this screen, then records the signed-in
        // state in AccountManager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AccountManager.setSignState(true);
        String intent_flag = getIntent().getStringExtra("isFrom");
        if (intent_flag!=null&&intent_flag.equals("system_message")){

        }else{

        }
    }

    @Override
    public void onSignUpSuccess() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 8001 with the isAnswerNotLog flag set opens LoginActivity; the flag is
        // then cleared, so the login screen opens once per setting of the flag.
        if (requestCode==8001&&FrameWorkPreference.getAppFlag("isAnswerNotLog")){
            startActivity(new Intent(this, LoginActivity.class));
            FrameWorkPreference.setAppFlag("isAnswerNotLog",false);
        }
        Log.d("log--", "666666666");
    }

    @Override
    public void onLauncherFinish(OnLauncherFinishTag onLauncherFinishTag) {
        switch (onLauncherFinishTag) {
            case SIGNED:
                break;
            case NOT_SIGNED:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired on the same TAG in onResume and onPause, so time is
        // counted for each span in which the page is in the foreground.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 请求广告海报
     */
    private void requestPoster() {
        // Posts v=400 and nodeId=1295 and caches the body as-is, without parsing, keyed by the MD5
        // of the endpoint path, so readers must hash the same path string. On failure or error
        // nothing is written.
        RestClient.builder()
                .url("/portal/resources/v1/poster.jsp")
                .params("v", "400")
                .params("nodeId", "1295")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ACache.get(getApplication())
                                    .put(MD5.getMD5("/portal/resources/v1/poster.jsp"), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();
    }

    private void requestNewsColumn() {
        // Posts nodeId=1298, the stored deviceId as imei and cv=400, then caches the channel list
        // and, from it, the first channel's news.
        RestClient.builder()
                .url("/portal/resources/v1/channel.jsp")
                .params("nodeId", "1298")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("cv", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The raw response is cached before parsing, so it is stored even if
                            // parsing then throws a JSONException.
                            ACache.get(getApplication())
                                    .put(MD5.getMD5("/portal/resources/v1/channel.jsp"), response);
                            JSONObject jsonObject = new JSONObject(response);
                            Utility.addJSONArray2List(jsonObject.optJSONArray("commonChannel"), mChannelList);
                            // The first channel's requestURL gets a v=400 parameter:
                            // /list.jsp?id=3 becomes /list.jsp?id=3&v=400, and /list.jsp becomes
                            // /list.jsp?v=400.
                            String news_url = mChannelList.get(0).optString("requestURL");
                            if (news_url.contains("?")) {
                                news_url += "&v=400";
                            } else {
                                news_url += "?v=400";
                            }
                            FrameWorkLogger.d(TAG, "cacheImportantNews == " + news_url);
                            cacheImportantNews(news_url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();
    }

    /**
     * Fetches the given URL and caches the raw body under the MD5 of the full URL, including any
     * appended query, so the same string must be hashed to read it back.
     */
    public void cacheImportantNews(final String news_url) {
        RestClient.builder()
                .url(news_url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ACache.get(getApplication())
                                    .put(MD5.getMD5(news_url), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();
    }

    private void downloadZip() {
        // The success handler parses the body into AdInfoBean; every step after that, including
        // the permission dialogs, sits inside one try whose exceptions are only printed.
        RestClient.builder()
                .url("/portal/resources/v1/skin.jsp")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, response + "");
                        final AdInfoBean mBean = FrameWorkCore.getJsonObject(response, AdInfoBean.class);
                        try {
                            // Result code 0000 means the data can be used; any other code only
                            // logs resultMsg and leaves mSkinSwitch as it was.
                            if ("0000".equals(mBean.resultCode)) {
                                // An empty Android zip URL turns the skin switch off.
                                if (TextUtils.isEmpty(mBean.zipCloudUrl_ANDROID)) {
                                    FrameWorkPreference.addCustomAppProfile("mSkinSwitch", "0");
                                } else {
                                    // Setup runs here only when reading external storage is
                                    // already granted. The switch, four colours and skin_path are
                                    // stored before the zip is loaded or fetched.
                                    if (ActivityCompat
                                            .checkSelfPermission(TopNewsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        FrameWorkPreference.addCustomAppProfile("mSkinSwitch", "1");
                                        FrameWorkPreference.addCustomAppProfile("navigateSelectedColor", mBean.navigateSelectedColor);
                                        FrameWorkPreference.addCustomAppProfile("navigateUnSelectedColor", mBean.navigateUnSelectedColor);
                                        FrameWorkPreference.addCustomAppProfile("channelSelectedColor", mBean.channelSelectedColor);
                                        FrameWorkPreference.addCustomAppProfile("channelUnSelectedColor", mBean.channelUnSelectedColor);
                                        // The path is the skin download folder plus the URL's file
                                        // name body and .zip. The same URL therefore reuses a zip
                                        // already on disk, while a new URL wipes the folder and
                                        // downloads afresh.
                                        String dir = FileUtil.SKIN_DOWNLOAD_DIR + File.separator
                                                + FileUtil.getFileNameBody(mBean.zipCloudUrl_ANDROID) + ".zip";
                                        FrameWorkPreference.addCustomAppProfile("skin_path", dir);
                                        if (FileUtil.isExist(dir)) {
                                            SkinCompatManager.getInstance().loadSkin("", 2147483646);
                                        } else {
                                            FileUtil.delFile(new File(FileUtil.SKIN_DOWNLOAD_DIR));
                                            download(mBean.zipCloudUrl_ANDROID, dir);
                                        }

                                    } else {
                                        //已申请过权限
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(TopNewsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            PermissionUtils.showDenyPermissionDialog("未同意文件读写权限,皮肤功能未开启", TopNewsActivity.this);
                                        } else {
                                            //第一次申请
                                            new AlertDialog.Builder(TopNewsActivity.this)
                                                    .setPositiveButton("立即申请", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            new RxPermissions(TopNewsActivity.this)
                                                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                                    .subscribe(new Consumer<Boolean>() {
                                                                        @Override
                                                                        public void accept(Boolean aBoolean) throws Exception {
                                                                            // aBoolean is true only when every requested
                                                                            // permission was granted.
                                                                            if (aBoolean) {
                                                                                // The Handler is bound to the looper of the thread
                                                                                // running accept, so the same setup steps as the
                                                                                // already-granted branch run in a later message on
                                                                                // that thread.
                                                                                new Handler().post(new Runnable() {
                                                                                    public void run() {
                                                                                        FrameWorkPreference.addCustomAppProfile("mSkinSwitch", "1");
                                                                                        FrameWorkPreference.addCustomAppProfile("navigateSelectedColor", mBean.navigateSelectedColor);
                                                                                        FrameWorkPreference.addCustomAppProfile("navigateUnSelectedColor", mBean.navigateUnSelectedColor);
                                                                                        FrameWorkPreference.addCustomAppProfile("channelSelectedColor", mBean.channelSelectedColor);
                                                                                        FrameWorkPreference.addCustomAppProfile("channelUnSelectedColor", mBean.channelUnSelectedColor);
                                                                                        String dir = FileUtil.SKIN_DOWNLOAD_DIR + File.separator + FileUtil.getFileNameBody(mBean.zipCloudUrl_ANDROID) + ".zip";
                                                                                        FrameWorkPreference.addCustomAppProfile("skin_path", dir);
                                                                                        if (FileUtil.isExist(dir)) {
                                                                                            SkinCompatManager.getInstance().loadSkin("", 2147483646);
                                                                                        } else {
                                                                                            FileUtil.delFile(new File(FileUtil.SKIN_DOWNLOAD_DIR));
                                                                                            download(mBean.zipCloudUrl_ANDROID, dir);
                                                                                        }
                                                                                    }
                                                                                });
                                                                            } else {
                                                                                Toast.makeText(TopNewsActivity.this, "未同意文件读写权限,皮肤功能未开启", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    });
                                                        }
                                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Toast.makeText(TopNewsActivity.this, "未同意文件读写权限,皮肤功能未开启", Toast.LENGTH_SHORT).show();
                                                }
                                            }).setCancelable(true)
                                                    .setMessage("皮肤功能需要存储权限，请在使用前授权通过!").setTitle("权限申请说明").show();
                                        }
                                    }


                                }
                            } else {
                                Log.d(TAG, mBean.resultMsg + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            // A transport failure and a server error both turn the skin switch off, unlike a
            // non-0000 result code, which leaves it alone.
            @Override
            public void onFailure() {
                Log.d(TAG, "onFailure");
                FrameWorkPreference.addCustomAppProfile("mSkinSwitch", "0");
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                FrameWorkPreference.addCustomAppProfile("mSkinSwitch", "0");
                Log.d(TAG, msg);
            }
        }).build().post();
    }

    /**
     * Downloads the zip to targetFileStr with xUtils HttpUtils. Success loads the skin with the
     * same arguments as the already-on-disk path; failure only logs, and nothing retries.
     */
    private void download(final String url, final String targetFileStr) {
        HttpUtils http = new HttpUtils();
        http.download(url, targetFileStr,
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        String path = responseInfo.result.getPath();
                        FrameWorkLogger.e(TAG, "视频下载后的地址：" + path);
                        SkinCompatManager.getInstance().loadSkin("", 2147483646);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d(TAG, msg);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Progress is passed to the base callback and not used otherwise.
                        super.onLoading(total, current, isUploading);
                    }
                }
        );
    }
}
