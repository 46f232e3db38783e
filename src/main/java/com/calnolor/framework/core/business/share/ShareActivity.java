/*
 * Share sheet opened with the extras shareURL, shareImageURL, title, text and from. Each social
 * button checks that the matching app is installed, then notifies the static ShareListener and
 * hands a web link to ShareUtils.shareWeb; if the app is missing, a toast appears instead. The QR
 * and font buttons share nothing: they finish with RESULTCODE_QR or RESULTCODE_FONT for the caller
 * to act on, so that row is hidden unless the sheet was opened for a result. Share SDK results are
 * forwarded in onActivityResult, and page timing goes to MobclickAgent.
 */
package com.calnolor.framework.core.business.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareUtils;
import com.calnolor.framework.core.business.util.Utils;

/**
 * 分享面板：微信、朋友圈、QQ、QQ空间、微博分享网页；二维码海报、字体大小交给调用页处理
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    /**
     * Page name reported to MobclickAgent at page start and end.
     */
    private final String TAG = ShareActivity.class.getSimpleName();
    //调整字体
    public static final int RESULTCODE_FONT = 1;
    //二维码分享
    public static final int RESULTCODE_QR = 3;
    //未传分享图片时的本地图标标记
    private static final String DEFAULT_IMAGE = "dianwan_logo.png";

    //分享链接URL
    private String shareURL = "";
    //分享的图片链接地址
    private String shareImageURL = "";
    //分享的标题
    private String title = "";
    //分享的文字信息
    private String text = "";
    //来源页面
    private String from;

    private LinearLayout blank;
    private TextView wx;
    private TextView pyq;
    private TextView qqfriend;
    private TextView qqzone;
    private TextView sina;
    private TextView qrShare;
    private TextView fontsize;
    private LinearLayout lin2;
    private LinearLayout cancel;

    /**
     * Static, so one listener is shared by every instance and stays set until setShareListener is
     * called again; it must be set before a share button is tapped for that share to be reported.
     */
    private static ShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // initData runs first because initView reads from to decide whether to hide the font
        // button.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // checkValue turns missing extras into "", so later equals calls never meet null; from
        // stays nullable and is only tested with TextUtils.isEmpty.
        shareURL = Utils.checkValue(intent.getStringExtra("shareURL"));
        shareImageURL = Utils.checkValue(intent.getStringExtra("shareImageURL"));
        title = Utils.checkValue(intent.getStringExtra("title"));
        text = Utils.checkValue(intent.getStringExtra("text"));
        from = intent.getStringExtra("from");
    }

    private void initView() {
        blank = findViewById(R.id.blank);
        wx = findViewById(R.id.wx);
        pyq = findViewById(R.id.pyq);
        qqfriend = findViewById(R.id.qqfriend);
        qqzone = findViewById(R.id.qqzone);
        sina = findViewById(R.id.sina);
        qrShare = findViewById(R.id.qrShare);
        fontsize = findViewById(R.id.fontsize);
        lin2 = findViewById(R.id.lin2);
        cancel = findViewById(R.id.cancel);

        //二维码和字体的结果只有以 startActivityForResult 打开时才有页面接收
        if (getCallingActivity() == null) {
            lin2.setVisibility(View.GONE);
        }
        //设置、H5等页面没有正文字体可调
        if (!TextUtils.isEmpty(from)) {
            fontsize.setVisibility(View.GONE);
        }

        blank.setOnClickListener(this);
        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        qqfriend.setOnClickListener(this);
        qqzone.setOnClickListener(this);
        sina.setOnClickListener(this);
        qrShare.setOnClickListener(this);
        fontsize.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The blank area outside the panel and the cancel row both close the sheet without setting
        // a result.
        if (id == R.id.blank || id == R.id.cancel) {
            finish();
        } else if (id == R.id.wx) {
            // WEIXIN and WEIXIN_CIRCLE use the same installed-app check, as QQ and QZONE share the
            // QQ check.
            if (Utils.isWeixinAvilible(this)) {
                shareWeb(SHARE_MEDIA.WEIXIN);
            } else {
                Toast.makeText(this, getString(R.string.share_install_wechat), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.pyq) {
            if (Utils.isWeixinAvilible(this)) {
                shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                Toast.makeText(this, getString(R.string.share_install_wechat), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.qqfriend) {
            if (Utils.isQQClientAvailable(this)) {
                shareWeb(SHARE_MEDIA.QQ);
            } else {
                Toast.makeText(this, getString(R.string.share_install_qq), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.qqzone) {
            if (Utils.isQQClientAvailable(this)) {
                shareWeb(SHARE_MEDIA.QZONE);
            } else {
                Toast.makeText(this, getString(R.string.share_install_qq), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sina) {
            if (Utils.isWeiboAvilible(this)) {
                shareWeb(SHARE_MEDIA.SINA);
            } else {
                Toast.makeText(this, getString(R.string.share_install_weibo), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.qrShare) {
            // The caller builds the poster; this only reports which button was pressed through the
            // result code.
            setResult(RESULTCODE_QR);
            finish();
        } else if (id == R.id.fontsize) {
            setResult(RESULTCODE_FONT);
            finish();
        }
    }

    /**
     * 分享网页到第三方，没有分享图时用应用图标
     */
    private void shareWeb(SHARE_MEDIA media) {
        // Reporting happens before the share call, so it counts an attempt, whatever the share
        // outcome.
        doReport();
        // A shareImageURL equal to DEFAULT_IMAGE is treated as no image, so ShareUtils receives ""
        // together with R.mipmap.logo.
        String image = shareImageURL.equals(DEFAULT_IMAGE) ? "" : shareImageURL;
        ShareUtils.shareWeb(this, shareURL, title, text, image, R.mipmap.logo, media);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to UMShareAPI, which the share SDK needs in order to deliver
        // its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享接口
     */
    public static void setShareListener(ShareListener shareListener) {
        ShareActivity.mShareListener = shareListener;
    }

    public interface ShareListener {
        /**
         * 统计
         */
        void doReport();
    }

    /**
     * 统计
     */
    private void doReport() {
        if (mShareListener != null) {
            mShareListener.doReport();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so that each visible period of this page is timed under
        // TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
