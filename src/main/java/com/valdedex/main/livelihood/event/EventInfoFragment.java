/*
 * Shows an event's details inside a fragment: a RecyclerView of two fixed rows backed by
 * EventInfoAdapter, a WebView loading the event's H5 page, and a sign-up button whose state
 * follows the event's Is_allow value. initViews binds the views, starts the loading indicator and
 * wires up the sign-up dialog. loadData then reads the event from the arguments and sets up the
 * list and the WebView; the WebView's progress later hides the indicator. Confirming the dialog
 * looks up the signed-in user in the local database and posts a registration for the event.
 */
package com.valdedex.main.livelihood.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.SignUpEventDialog;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.bean.BaseInfo;
import com.valdedex.bean.LivelihoodList;
import com.valdedex.main.livelihood.event.adapter.EventInfoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.main.index.view.CustomLoading;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

public class EventInfoFragment extends LazyFragment {

    private SmartRefreshLayout mSmartRefreshLayout; //下拉刷新
    private RecyclerView mRecyclerView;
    private EventInfoAdapter mLivelihoodAdapter;
    private TextView mIvEventSignUp;

    private SignUpEventDialog mSignUpEventDialog;
    private CustomLoading mCustomLoading;

    /**
     * Read from the arguments in requestNewsColumn; it stays null until loadData has run, which
     * the dialog callback checks.
     */
    private ActivityInfo.ActivityListEntity mActivityListEntity;

    private WebView mEventWebView;
    private String mEventInfoUrl;


    /**
     * Stores the entity under "activity_info_entity", the key requestNewsColumn reads back;
     * arguments set this way survive fragment recreation.
     */
    public static EventInfoFragment newInstance(ActivityInfo.ActivityListEntity info) {
        EventInfoFragment myFragment = new EventInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_info_entity", info);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Depends on initViews having bound mIvEventSignUp, mRecyclerView, mSmartRefreshLayout and
     * mEventWebView, and on the arguments holding the entity from newInstance, since Is_allow is
     * read from it directly.
     */
    private void requestNewsColumn() {
        mActivityListEntity = (ActivityInfo.ActivityListEntity) getArguments().getSerializable("activity_info_entity");
        // Is_allow "0" and "2" each set their own label, disable the button and give it a gray
        // background; "1" only sets the label; any other value keeps the layout's default.
        if ("0".equals(mActivityListEntity.Is_allow)) {
            mIvEventSignUp.setText("报名截止");
            mIvEventSignUp.setEnabled(false);
            mIvEventSignUp.setBackgroundResource(R.drawable.button_gray_shape);
        } else if ("1".equals(mActivityListEntity.Is_allow)) {
            mIvEventSignUp.setText("活动报名");
        } else if ("2".equals(mActivityListEntity.Is_allow)) {
            mIvEventSignUp.setText("活动已取消");
            mIvEventSignUp.setEnabled(false);
            mIvEventSignUp.setBackgroundResource(R.drawable.button_gray_shape);
        }

        // Two placeholder rows distinguished only by cardMode 1 and 2; the entity is passed to the
        // adapter alongside them.
        List<LivelihoodList> livelihoodList = new ArrayList<>();
        LivelihoodList livelihood = new LivelihoodList();
        livelihood.cardMode = 1;
        livelihood.name = "one";
        LivelihoodList livelihood2 = new LivelihoodList();
        livelihood2.cardMode = 2;
        livelihood2.name = "two";
        livelihoodList.add(livelihood);
        livelihoodList.add(livelihood2);
        mLivelihoodAdapter = new EventInfoAdapter(getActivity(), livelihoodList, mActivityListEntity);
        mRecyclerView.setAdapter(mLivelihoodAdapter);//给RecycleView添加适配器
        mLivelihoodAdapter.notifyDataSetChanged();

        // Pull-to-refresh reloads nothing; the gesture is simply ended at once.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout ->
                mSmartRefreshLayout.finishRefresh()
        );

        //初始化H5
        initWebView(mEventWebView);
    }

    /**
     * Sends the form fields under the server's names, with phone as "telphone" and reason as
     * "desc". On success it parses a BaseInfo, shows its resMsg and closes the dialog. Any
     * exception inside the callback, including a parse failure, is printed, and the dialog then
     * stays open.
     */
    private void requestActivityInformation(String name, String phone, String reason, String activityId, String userid) {
        RestClient.builder()
                .url("/portal/activity/register")
                .params("name", name)
                .params("telphone", phone)
                .params("desc", reason)
                .params("activityId", activityId)
                .params("userId", userid)
                .success(response -> {
                    try {
                        BaseInfo info = FrameWorkCore.getJsonObject(response, BaseInfo.class);
                        if (info != null && "0000".equals(info.resultCode)) {
                            ToastCustomUtils.showShortTopCustomToast(getActivity(), info.resMsg);
                        } else {
                            ToastCustomUtils.showShortTopCustomToast(getActivity(), info.resMsg);
                        }
                        if (mSignUpEventDialog != null) {
                            mSignUpEventDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .post();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_info;
    }

    @Override
    protected void initViews() {
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findView(R.id.rv_news_list);
        mIvEventSignUp = (TextView) findView(R.id.iv_event_sign_up);
        mCustomLoading = (CustomLoading) findView(R.id.custom_loading);
        // The indicator runs until the WebView reports enough progress in onProgressChanged.
        mCustomLoading.startLoading();
        mEventWebView = (WebView) findView(R.id.event_webView);
        mRecyclerView.setHasFixedSize(true);//Item高度固定
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created once per view setup and reused by every tap on the sign-up button.
        mSignUpEventDialog = new SignUpEventDialog(getActivity(), new SignUpEventDialog.ClickCallBack() {
            @Override
            public void certain(String name, String phone, String reason) {
                // The signed-in id is matched against the stored mobile phone column, and only the
                // first match is used.
                List<UserProfile> users = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                // With no matching local profile the callback returns with no feedback and sends
                // no request.
                if (users == null || users.isEmpty()) {
                    return;
                }
                UserProfile user = users.get(0);
                // A null entity means loadData has not run yet; the dialog is shown again so the
                // input can be confirmed once more.
                if (mActivityListEntity == null) {
                    ToastCustomUtils.showShortTopCustomToast(getActivity(), "活动ID为空");
                    if (mSignUpEventDialog != null) {
                        mSignUpEventDialog.show();
                    }
                } else {
                    // The event's contId serves as activityId, and the user id is turned into a
                    // String by concatenation.
                    requestActivityInformation(name, phone, reason, mActivityListEntity.contId, user.getUserId() + "");
                }
            }
        });
        mIvEventSignUp.setOnClickListener(v -> {
            if (mSignUpEventDialog != null) {
                mSignUpEventDialog.show();
            }
        });
    }

    @Override
    protected void loadData() {
        // Populates the views bound in initViews, as described at requestNewsColumn.
        requestNewsColumn();
    }

    private void initWebView(WebView view) {
        //设置支持JavaScript
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false); // 允许加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // getDir returns the app-private "database" directory, creating it if absent, and that
        // path becomes the WebView database path.
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        // 开起 localStorage
        webSettings.setDomStorageEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //开启file协议
        webSettings.setAllowFileAccess(true);
        //webView可以打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        //设置不调用手机中的默认的浏览器，直接用WebView 浏览
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside this WebView by returning false. Any other
                // scheme, such as tel: or mailto:, goes to the system as a VIEW intent and returns
                // true, so the WebView does not try it itself. An intent that nothing handles is
                // silently dropped.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request rather than letting it proceed.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        //加载进度
        view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Fires on each progress update from 89 upward, so stopLoading and the hiding may
                // run several times; later calls repeat the same state.
                if (newProgress >= 89) {
                    mCustomLoading.stopLoading();
                    mCustomLoading.setVisibility(View.GONE);
                }
            }

        });
        view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to the system as a VIEW intent on the file URL instead of
                // being saved by the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });

        // Same two page variants as EventInfoActivity's share URL: activityB when the NightMode
        // flag is set and activityW otherwise, each with the event's contId and app=1.
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mEventInfoUrl = "http://media.portal.example:8081/portal/omp/clt/resource/web/H5/site/activityB.html?contId=" + mActivityListEntity.contId + "&app=1";
        } else {
            mEventInfoUrl = "http://media.portal.example:8081/portal/omp/clt/resource/web/H5/site/activityW.html?contId=" + mActivityListEntity.contId + "&app=1";
        }
        view.loadUrl(mEventInfoUrl);
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }
}
