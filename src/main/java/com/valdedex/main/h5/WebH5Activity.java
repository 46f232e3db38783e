/*
 * Displays a web page in a WebView with a title bar, back and close buttons, an optional share
 * button and fullscreen video. onCreate reads the url, title and share extras, decides whether the
 * share button shows and wires the buttons; it then configures the WebView through initWebView
 * before loading the url. WebViewClient callbacks swap between the page and an empty-state text.
 * InsideWebChromeClient swaps the page for a video container and flips orientation through
 * fullScreen, and onBackPressedSupport undoes either state before navigating back. Sharing logs a
 * count and opens ShareActivity with request code 0; a result code 3 from it opens the QR share
 * screen.
 */
package com.valdedex.main.h5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.umeng.socialize.UMShareAPI;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.lang.reflect.Method;

public class WebH5Activity extends BaseActivity {
    private WebView webView;

    private String url;
    private ImageView back_imgview, share_icon, close_imgview;

    /**
     * Reset to false when a page starts and set to true by a main-frame error; onPageFinished
     * reveals the page only while it is false.
     */
    private boolean loadError;
    private RelativeLayout rl_webview;
    private String title;
    private TextView title_label;
    private FrameLayout flVideoContainer;
    private TextView empty_text;
    /**
     * Kept in a field so onBackPressedSupport can tell from its mCallback whether a video is in
     * fullscreen.
     */
    private InsideWebChromeClient chromeClient;

    private String shareType = "";
    /**
     * True when the Intent's "pushShare" extra is set; it selects which rule decides the share
     * button's visibility.
     */
    private boolean isPushShare;

    private String shareUrl = "";
    private String shareTitle = "";
    private String shareText = "";
    /**
     * This default is overwritten in onCreate by the "shareImageurl" extra, which is null when
     * absent; the share click substitutes a fixed logo for any value without "http".
     */
    private String shareImageurl = "http://media.example:8081/portal/omp/clt/image/0/0/app_logo.png";
    /**
     * Filled from the "contId" extra and sent as n_id by logRecord; report_time stays empty in
     * this class.
     */
    private String report_nodeId = "";
    private String report_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_h5);
        ARouter.getInstance().inject(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        share_icon = findView(R.id.share_icon);

        // Any exception while reading the share extras hides the share button. For a non-push
        // launch without a "shareUrl" extra, shareUrl is null and the length check throws into
        // that catch.
        try {
            shareType = getIntent().getStringExtra("shareType");
            shareUrl = getIntent().getStringExtra("shareUrl");
            shareTitle = getIntent().getStringExtra("shareTitle");
            shareText = getIntent().getStringExtra("shareText");
            shareImageurl = (getIntent().getStringExtra("shareImageurl"));
            isPushShare = getIntent().getBooleanExtra("pushShare", false);
            if (isPushShare) {
                //仅在push时初始化不一样
                if (TextUtils.isEmpty(shareType) || !shareType.equals("0")) {
                    share_icon.setVisibility(View.GONE);
                } else {
                    share_icon.setVisibility(View.VISIBLE);
                }
            } else {
                // For other launches, a share URL longer than two characters shows the button (for
                // example "abc"); shorter values leave the layout's own visibility.
                if (shareUrl.length() > 2) {
                    share_icon.setVisibility(View.VISIBLE);
                }
            }

            report_nodeId = getIntent().getStringExtra("contId");
            shareText = getIntent().getStringExtra("shareText");
        } catch (Exception e) {
            share_icon.setVisibility(View.GONE);
        }
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the share click with type 4 before ShareActivity opens.
                logRecord(4);

                Intent intent = new Intent(WebH5Activity.this, ShareActivity.class);
                intent.putExtra("shareURL", shareUrl);
                intent.putExtra("text", shareText);
                intent.putExtra("title", shareTitle);
                // Falls back to a fixed logo image when shareImageurl is null or contains no
                // "http".
                intent.putExtra("shareImageURL", shareImageurl != null && shareImageurl.contains("http") ? shareImageurl : "http://media.example:8081/portal/omp/clt/resource/web/H5/app/img/index_top_logo.png");
                intent.putExtra("from", "h5");
                // Request code 0 pairs with the check in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        back_imgview = (ImageView) findViewById(R.id.back_imgview);
        close_imgview = (ImageView) findViewById(R.id.close_imgview);
        /**
         * 返回&关闭
         */
        back_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks back through the page history first; only when no history is left does it
                // finish the activity and destroy the WebView.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    webView.destroy();

                }
            }
        });
        close_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                webView.destroy();
            }
        });

        title_label = (TextView) findViewById(R.id.title_label);
        empty_text = (TextView) findViewById(R.id.tv_empty);
        title_label.setText(title);
        // 全屏-横屏（父容器）
        rl_webview = (RelativeLayout) findViewById(R.id.rl_webview);
        // 视频全屏播放区
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);

        webView = (WebView) findViewById(R.id.webview);
        // initWebView must run before loadUrl so the settings, cookie, JS bridge and clients
        // already apply to the first load. It also reads the url field, so url must be set before
        // it runs.
        initWebView(webView);
        // 立即加载、刷新
        webView.loadUrl(url);
        FileUtil.clearBitmap();
    }

    private void initWebView(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        // 设置支持JS
        webSettings.setJavaScriptEnabled(true);
        // 设置优先渲染
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置网页图片加载
        webSettings.setBlockNetworkImage(false);
        // 设置混合模式，兼容模式：可加载Http图片，不加载Http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置允许视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 设置允许文件权限
        webSettings.setAllowFileAccess(true);

        // 使用localStorage则必须打开
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //设置定位的数据库路径
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        //启动定位
        webSettings.setGeolocationEnabled(true);
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否使用view的宽度
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Looks up setAllowUniversalAccessFromFileURLs by reflection on API 16 and later
                // and turns it off; any lookup or call failure is only logged.
                final Method m = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if(m!=null) { m.invoke(webSettings, false); }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);

        CookieManager cookieManager = CookieManager.getInstance();
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("android");
        // Sets the cookie string "android" for the page url before that page loads.
        cookieManager.setCookie(url, mStringBuffer.toString());
        cookieManager.setAcceptCookie(true);
        // Exposes JavaScriptInterface to page scripts as the global object "lgtt", so a page can
        // call lgtt.jsEnterInfoMapList().
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "lgtt");
        chromeClient = new InsideWebChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null scheme, or http, https or file, stays in this WebView. Any other scheme,
                // such as "tel:123", goes to an ACTION_VIEW Intent, and a failure to start it is
                // only logged. Returning true in both cases means the WebView never loads the URL
                // on its own.
                String scheme = Uri.parse(url).getScheme();
                if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("file")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadError) {
                    empty_text.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Keeps the default WebViewClient handling, which cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main-frame load swaps the page for the empty text; errors in
                // images, scripts and other subresources leave the page shown.
                if (request.isForMainFrame()) {
                    loadError = true;
                    webView.setVisibility(View.GONE);
                    empty_text.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app through an ACTION_VIEW Intent on the
                // download URL.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }


    // 横屏时先恢复竖屏，否则网页后退或退出当前 Activity
    @Override
    public void onBackPressedSupport() {
        // In landscape, a fullscreen video is left first; without one, the page container is
        // restored and portrait is requested. In portrait, page history is walked back before the
        // default back action runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (chromeClient != null && chromeClient.mCallback != null) {
                chromeClient.onHideCustomView();
            } else {
                rl_webview.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressedSupport();
            }
        }
    }


    class JavaScriptInterface {
        @JavascriptInterface
        public void jsEnterInfoMapList() {
            RouterUtils.switchToMapListPager();
        }
    }

    /**
     * 配置改变(横屏/竖屏)时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears the fullscreen flag and forces non-fullscreen; landscape does the
        // reverse, so the status bar is hidden only in landscape.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏实现代码
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//结束全屏
                getWindow().addFlags(WindowManager.LayoutParams.
                        FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏实现代码
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);//选择全屏
                break;
        }
    }

    /**
     * Shows HTML5 fullscreen video in flVideoContainer in place of the WebView, and keeps the
     * callback the WebView needs when the video ends.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        /**
         * Non-null only while a fullscreen video view is shown.
         */
        private CustomViewCallback  mCallback;


        // 视频播放所调用的.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 播放视频的代码
            fullScreen();
            // fullScreen has just flipped orientation, so from portrait the screen turns landscape
            // while the video view takes the WebView's place.
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);// 添加进framelayout中
            mCallback = callback; // 保存回调
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() { // 视频播放退出全屏会被调用的
            // Returns early when no video is shown, so repeated calls do nothing.
            if (mCallback == null) {
                return;
            }
            CustomViewCallback callback = mCallback;
            // Cleared before any other step, so a nested call during this teardown hits the early
            // return.
            mCallback = null;
            // Calling fullScreen again flips the orientation back (for example landscape to
            // portrait) and shows the page container.
            fullScreen();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            // Tells the WebView the custom view is gone, after it has been removed from the
            // container.
            callback.onCustomViewHidden();
            super.onHideCustomView();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from the share screen started with request 0 opens the QR share screen;
        // every result is then passed on to UMShareAPI for its share callbacks.
        if (requestCode == 0 && resultCode == 3) {
            qrShare();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //二维码分享
    private void qrShare() {

        Intent intent = new Intent(this, ShareQRImageActivity.class);
        intent.putExtra("shareURL", shareUrl != null ? shareUrl.replaceAll("https", "http") : shareUrl);
        intent.putExtra("shareImageURL", shareImageurl);
        intent.putExtra("title", shareTitle);
        intent.putExtra("text", shareText);
        startActivityForResult(intent, 0);

    }


    /**
     * Posts a count event of the given type to a relative path, with mostly fixed parameters, the
     * device id from preferences and the report node id. Its callbacks are empty, so the outcome
     * is ignored.
     */
    private void logRecord(int type) {//统计接口

        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", "")
                .params("contId", "")
                .params("ca", String.valueOf(type))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", report_nodeId)
                .params("ch_id", "")
                .params("disp_time", report_time)
                .params("cont_type", "100")
                .params("vType", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();

    }


    /*
     * 全屏-正常屏幕切换的时相应
     * */
    private void fullScreen() {
        // Each call flips state: from portrait it hides the page container and requests landscape;
        // from any other orientation it shows the container and requests portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rl_webview.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏

        } else {
            // 正常屏幕
            rl_webview.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

        }
    }


}
