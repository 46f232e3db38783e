/*
 * Hosts one web page in a lazily loaded fragment and lets the user share the page being read. The
 * start url comes from the "url" argument and is loaded in loadData, and every later link stays
 * inside the same WebView. Each time a page title arrives, onReceivedTitle rewrites three share
 * fields, and the share icon hands them to ShareActivity. A result code of 3 from that screen
 * chains into a QR-code share screen, and all activity results are also forwarded to UMShareAPI.
 */
package com.calnolor.framework.core.business.main.newspaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.umeng.socialize.UMShareAPI;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.util.file.FileUtil;

public class NewsPaperFragment extends LazyFragment {
    private WebView webView;
    /**
     * Start address from the arguments. It also supplies the scheme and host used when building
     * share links for article pages.
     */
    private String url;
    private ProgressBar progressBar;
    //分享内容
    private ImageView share_icon;

    private String shareUrl = "";
    private String shareTitle = "";
    private String shareText = "";
    /**
     * Never reassigned in this class, so every share from here uses this image.
     */
    private String shareImageurl = "http://media.example:8081/portal/omp/clt/image/0/0/app_logo.png";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the url is an empty string, which loadData still passes to loadUrl.
        url = bundle != null ? bundle.getString("url") : "";

    }

    @Override
    protected int getLayoutId() {
        return R.layout.newspaper_webview_fragment;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findView(R.id.webview);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        share_icon = (ImageView) findView(R.id.share_icon);

        // The WebView is configured here, before loadData loads the first page, so the clients
        // below are already installed when loading starts.
        initWebView(webView);
        FileUtil.clearBitmap();
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.putExtra("shareURL", shareUrl);
                intent.putExtra("text", shareText);
                intent.putExtra("title", shareTitle);
                intent.putExtra("shareImageURL", shareImageurl);
                intent.putExtra("from", "setting");
                // Request code 0 matches the check in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }

    @Override
    protected void allowPermission() {
    }

    @Override
    protected void denyPermission() {
    }

    /**
     * 分享返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 3 opens the QR share. qrShare also starts its
        // screen with request code 0, so a result code 3 returned from the QR screen would open it
        // again.
        if (requestCode == 0){
            if (resultCode == 3) {
                qrShare();
            }
        }
        // Forwarded for every result, including one already handled above.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("InlinedApi")
    private void initWebView(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);//设置支持javascript
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBlockNetworkImage(false);  //解决图片不显示
        // Mixed content mode exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setAllowFileAccess(false);
        webSetting.setDatabaseEnabled(true);
        // WebView database files go into the app-private "database" directory.
        webSetting.setDatabasePath(getActivity().
                getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).
                getPath());
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    //对于不支持的URL，try catch 然后忽略
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("newProgress=", newProgress+"");
                // Hides the bar from 89 percent on rather than waiting for 100, so the last part
                // of a load shows no progress.
                if (newProgress >= 89) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("log--",view.getUrl() + "--"+ view.getTitle());
                if (view.getUrl().contains("content")){      //根据url判断是否为新闻详情内容
                    share_icon.setVisibility(View.VISIBLE);
                    String prefix = url;
                    String path = view.getUrl();
                    String pageTitle = view.getTitle();
                    try {
                        if (prefix.contains("http://")){
                            prefix = prefix.replace("http://","");
                            if (prefix.contains("/")){
                                prefix = prefix.substring(0,prefix.indexOf("/"));
                                prefix = "http://" + prefix;
                            }else {
                                prefix = "http://" + prefix;
                            }
                        }else if (prefix.contains("https://")){
                            prefix = prefix.replace("https://","");
                            if (prefix.contains("/")){
                                prefix = prefix.substring(0,prefix.indexOf("/"));
                                prefix = "https://" + prefix;
                            }else {
                                prefix = "https://" + prefix;
                            }
                        }
                        if (path.contains("http://")){
                            path = path.replace("http://","");
                            if (path.contains("/")){
                                path = path.substring(path.indexOf("/"),path.length());
                            }
                        }else if (path.contains("https://")){
                            path = path.replace("https://","");
                            if (path.contains("/")){
                                path = path.substring(path.indexOf("/"),path.length());
                            }
                        }
                        // The page title is split at "<br/>" (5 characters): "Head<br/>Sub" gives
                        // l = 4, shareTitle "Head" and shareText "Sub". Without the marker l is -1
                        // and substring throws; the catch keeps the new shareUrl but leaves the
                        // previous title and text.
                        int l = pageTitle.indexOf("<br/>");
                        shareUrl = prefix + path;
                        Log.d("log--","shareUrl=="+shareUrl);
                        shareTitle = pageTitle.substring(0,l);
                        shareText = pageTitle.substring(l + 5,pageTitle.length());
                    }catch (Exception e){

                    }

                }else {
                    // Non-article pages hide the icon but still refresh all three fields from the
                    // raw URL and title.
                    share_icon.setVisibility(View.GONE);
                    shareUrl = view.getUrl();
                    shareTitle = view.getTitle();
                    shareText = view.getTitle();
                }

            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the URL is handed to whichever app
                // answers ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }


    //二维码分享
    private void qrShare() {
        // Does nothing until a page title has set shareUrl. replaceAll substitutes every "https"
        // in the link, not only the scheme.
        if (!TextUtils.isEmpty(shareUrl)) {
            Intent intent = new Intent(getActivity(), ShareQRImageActivity.class);
            intent.putExtra("shareURL", shareUrl.replaceAll("https", "http"));
            intent.putExtra("text", shareText);
            intent.putExtra("title", shareTitle);
            intent.putExtra("shareImageURL", shareImageurl);
            startActivityForResult(intent,0);
        }
    }
}
