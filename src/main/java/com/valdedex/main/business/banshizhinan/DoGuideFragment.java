/*
 * Shows one page of the work guide as a bundled HTML file in a WebView. newInstance stores the
 * page position in the fragment arguments. initViews reads that position, maps 0 to 6 onto the
 * seven asset paths and configures and loads the WebView. Any other position leaves the WebView
 * empty, and onDestroy destroys the WebView.
 */
package com.valdedex.main.business.banshizhinan;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.base.LazyFragment;

public class DoGuideFragment extends LazyFragment {
    private WebView tbsFileView;
    private int mPosition;
    /**
     * path1 to path7 belong to positions 0 to 6 in this order.
     */
    private String path1 = "file:///android_asset/qiyedengji.html";
    private String path2 = "file:///android_asset/zonghefazheng.html";
    private String path3 = "file:///android_asset/shipinyaopin.html";
    private String path4 = "file:///android_asset/shuiwudengji.html";
    private String path5 = "file:///android_asset/gongchengjianshezonghefuwu.html";
    private String path6 = "file:///android_asset/gongchengjianshezongheyanshou.html";
    private String path7 = "file:///android_asset/shuzizhengshu.html";

    /**
     * The position goes into the arguments Bundle rather than a field, because the framework
     * restores arguments when it recreates the fragment.
     */
    public static DoGuideFragment newInstance(int positon) {
        DoGuideFragment fragment = new DoGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",positon);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_do_guide;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // This assumes the fragment was made through newInstance, since getInt on null arguments
        // would throw.
        mPosition = getArguments().getInt("position");
        tbsFileView = (WebView) findView(R.id.tbs_view);
        // Position 3, for example, falls through to the fourth branch and loads path4.
        if(mPosition==0){
            initWebView(tbsFileView,path1);
        }else if(mPosition==1){
            initWebView(tbsFileView,path2);
        }else if(mPosition==2){
            initWebView(tbsFileView,path3);
        }else if(mPosition==3){
            initWebView(tbsFileView,path4);
        }else if(mPosition==4){
            initWebView(tbsFileView,path5);
        }else if(mPosition==5){
            initWebView(tbsFileView,path6);
        }else if(mPosition==6){
            initWebView(tbsFileView,path7);
        }

    }

    @Override
    protected void allowPermission() {
    }

    @Override
    protected void denyPermission() {
    }

    private void initWebView(WebView webview, String url){
        WebSettings webSettings = webview.getSettings();
        // JavaScript is switched on because the asset pages are loaded as ordinary web pages.
        webSettings.setJavaScriptEnabled(true);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);

        //是否应该扩大视图的内容，默认为false
        webSettings.setLoadWithOverviewMode(true);

        //设置布局算法//SINGLE_COLUMN
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置默认缩放方式尺寸是较小
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        //缩放字体计算
        webview.getSettings().setTextZoom(100);
        // Installing a WebViewClient keeps link navigation inside this WebView instead of passing
        // it to an external browser.
        webview.setWebViewClient(new WebViewClient()  {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        webview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tbsFileView is still null if the fragment is destroyed before initViews ran.
        if(tbsFileView!=null){
            tbsFileView.destroy();
        }
    }
}
