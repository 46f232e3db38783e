/*
 * Builds a shareable poster and sends it through the Umeng share library. The poster holds the app
 * name, a header image, the wrapped title, a QR code of shareURL, a caption and a promotional
 * line. onCreate reads the intent extras in initData, then initView binds the views and starts
 * dynamicCreateBitmap. That method picks a header source, and a layImg.post runnable lays out the
 * pieces and has addTopBitmap draw them into resultBitmap, which imgShare displays. Every share
 * button sends whatever resultBitmap holds at tap time. A static listener set by callers is
 * notified before each share.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.QrCodeUtil;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.util.file.FileUtil;
import com.wuxiaolong.androidutils.library.SharedPreferencesUtil;

public class ShareQRImageActivity extends Activity implements View.OnClickListener {

    private final String TAG = ShareQRImageActivity.class.getSimpleName();
    //分享链接URL
    public String shareURL = "";
    //分享的文字信息，普通的文本信息
    public String text = "";
    //分享的标题，标题
    public String title = "";
    //分享的图片链接地址
    public String shareImageURL = "";
    /**
     * Origin tag from the caller; when it equals "setting" the lin2 row is hidden. initData
     * overwrites this default with the "from" extra.
     */
    private String from = "0";
    private LinearLayout blank;
    private LinearLayout layImg;
    private ImageView imgShare;
    private TextView wx;
    private TextView pyq;
    private TextView qqfriend;
    private TextView qrShare;
    private TextView fontsize;
    private TextView night;
    private TextView sina;
    private TextView qqzone;
    private LinearLayout cancel;
    private LinearLayout lin2;
    /**
     * Request code handed to Utils.openDynamicPermissions in onCreate.
     */
    private final int REQUEST_PERMISSION = 0x0;
    /**
     * Last composed poster, written on the UI thread by the posted layout runnables and read by
     * every share method; it stays null until a poster has been drawn.
     */
    private Bitmap resultBitmap = null;
    /**
     * Static, so one listener serves every instance of this activity; it is registered through
     * setShareListener and called by doreport ahead of each share.
     */
    private static ShareListener mShareListener;
    /**
     * Result code returned to the calling activity when the font-size action is tapped.
     */
    public static final int RESULTCODE_FONT = 1;
    public static final int RESULTCODE_WX = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        Utils.openDynamicPermissions(ShareQRImageActivity.this, REQUEST_PERMISSION);
        // initData must run before initView, because initView checks from and starts the poster
        // build, which reads shareImageURL, title and shareURL.
        initData();
        initView();

    }

    private void initData() {
        // All extras are read inside one try, so an exception on any of them (a null shareURL
        // makes replaceAll throw) skips the remaining reads and leaves those fields at their
        // defaults.
        try {
            shareURL = this.getIntent().getStringExtra("shareURL").replaceAll("https", "https");
            shareImageURL = this.getIntent().getStringExtra("shareImageURL");
            title = this.getIntent().getStringExtra("title");
            text = this.getIntent().getStringExtra("text");
            from = this.getIntent().getStringExtra("from");
            // An empty or missing image URL becomes the marker name that dynamicCreateBitmap
            // compares against to choose the bundled header icon.
            if (TextUtils.isEmpty(shareImageURL)) {
                shareImageURL = "dianwan_logo.png";
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        blank = findViewById(R.id.blank);
        layImg = findViewById(R.id.lay_img);
        imgShare = findViewById(R.id.qrimage);
        wx = findViewById(R.id.wx);
        pyq = findViewById(R.id.pyq);
        qqfriend = findViewById(R.id.qqfriend);
        qqzone=findViewById(R.id.qqzone);
        qrShare = findViewById(R.id.qrShare);
        fontsize = findViewById(R.id.fontsize);
        night = findViewById(R.id.night);
        sina = findViewById(R.id.sina);
        cancel = findViewById(R.id.cancel);
        fontsize.setVisibility(View.INVISIBLE);
        qrShare.setVisibility(View.INVISIBLE);
        // The lin2 lookup and the from check share a try, so a null from is absorbed here and
        // initView goes on to attach listeners and build the poster.
        try {
            lin2 = findViewById(R.id.lin2);
            if (from.equals("setting")) {
                lin2.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        initListener();
        dynamicCreateBitmap();
    }

    private void initListener() {
        this.wx.setOnClickListener(this);
        this.pyq.setOnClickListener(this);
        this.qqfriend.setOnClickListener(this);
        this.qqzone.setOnClickListener(this);
        this.sina.setOnClickListener(this);
        this.fontsize.setOnClickListener(this);
        this.cancel.setOnClickListener(this);
    }

    /**
     * Chooses the header source. The marker name loads a bundled icon through Glide; otherwise a
     * bitmap from FileUtil is used at once if present, and the remote image is fetched either way.
     * Every path ends in a layImg.post runnable that lays out and draws the poster.
     */
    private void dynamicCreateBitmap() {
        if (Utils.getImageUrlName(shareImageURL).equals("dianwan_logo.png")) {

            Glide.with(ShareQRImageActivity.this).asBitmap().load(R.mipmap.icon_qr_header).into(target);
        } else {
            // With no bitmap from FileUtil, the poster waits for Glide's download alone.
            Bitmap bitmap = FileUtil.getBitmap();
            if (bitmap == null) {
                Glide.with(ShareQRImageActivity.this).asBitmap().load(shareImageURL).into(target);
            } else {
                // The poster is drawn immediately from the FileUtil bitmap; the Glide load below
                // later redraws it from the download and replaces resultBitmap.
                layImg.post(new Runnable() {
                    @Override
                    public void run() {
                        //二维码
                        int scale = 16;
                        // Posting to layImg defers this until the view has been laid out, so
                        // getHeight returns its measured size; a zero height would give a zero
                        // width, which Bitmap.createBitmap rejects.
                        int height = layImg.getHeight();
                        // The poster keeps a 9:16 portrait ratio taken from the container's
                        // height. Example: height 1600 gives width 900, awidth 820, aheight 1480,
                        // a 360-pixel QR code, a header 370 high and a title text size of 51.
                        int width = height * 9 / scale;
                        int paddingLeft = 40;
                        int paddingTop = 60;
                        int paddingRight = 40;
                        int paddingBottom = 60;
                        int awidth = width - paddingLeft - paddingRight;
                        int aheight = height - paddingTop - paddingBottom;
                        //二维码
                        int qrcodeSize = width * 2 / 5;

                        int appFontSize = 52;
                        Paint appPaint = Utils.initPaint(appFontSize, Color.BLACK, Paint.Align.LEFT, Typeface.DEFAULT_BOLD, true);
                        Bitmap appNameBitmap = QrCodeUtil.singleStringToBitmap(getResources().getString(R.string.app_name), appPaint);
                        Bitmap headerBitmap = null;
                        // Sides within 10 pixels of each other count as square, and such an image
                        // is swapped for the bundled header icon. Only a clearly non-square image
                        // is used as the banner, scaled to full width and a quarter of the inner
                        // height.
                        if (Math.abs(bitmap.getHeight() - bitmap.getWidth()) < 10) {
                            Bitmap headerMap = QrCodeUtil.localMapToBitmap(ShareQRImageActivity.this, R.mipmap.icon_qr_header);
                            headerBitmap = QrCodeUtil.changeBitmap(headerMap, width, aheight / 4);
                        } else {
                            headerBitmap = QrCodeUtil.changeBitmap(bitmap, width, aheight / 4);
                        }
                        int textTitleFront = awidth / 16;

                        TextPaint textPaint = Utils.initTextPaint(textTitleFront, Color.BLACK);
                        Bitmap titleBitmap = null;
                        // Any non-empty CURRENT_FONTS preference switches the title and caption to
                        // the SongTypeFace renderers; the stored value itself is not inspected.
                        if (!SharedPreferencesUtil.getString(ShareQRImageActivity.this, "CURRENT_FONTS", "").equals("")) {
                            titleBitmap = QrCodeUtil.multilineSongTypeFaceStringToBitmap(ShareQRImageActivity.this, awidth, title, textPaint);
                        } else {
                            titleBitmap = QrCodeUtil.multilineStringToBitmap(awidth, title, textPaint);
                        }
                        //二维码中间的图标
                        Bitmap themeBitmap = QrCodeUtil.localMapToBitmap(ShareQRImageActivity.this, R.mipmap.aboutme_img_logo);
                        Bitmap qrImage = QrCodeUtil.createQRCodeBitmap(shareURL, qrcodeSize, themeBitmap, 0.2f);
                        Bitmap qrText = null;
                        float textFront = 26;
                        TextPaint textPaint2 = Utils.initTextPaint(textFront, Color.BLACK, Paint.Align.LEFT, Typeface.DEFAULT, false);
                        if (!SharedPreferencesUtil.getString(ShareQRImageActivity.this, "CURRENT_FONTS", "").equals("")) {
                            qrText = QrCodeUtil.singleSongTypeFaceStringToBitmap(ShareQRImageActivity.this, "长按二维码查看文章详情", textPaint2);
                        } else {
                            qrText = QrCodeUtil.singleStringToBitmap("长按二维码查看文章详情", textPaint2);
                        }
                        Bitmap adText = QrCodeUtil.singleStringToBitmap("下载 “ " + getResources().getString(R.string.app_name) + " ” 阅读深度和价值", Utils.initPaint(textFront, Color.GRAY, Paint.Align.LEFT, Typeface.DEFAULT, false));

                        // All pieces go onto one white canvas; keeping the result in resultBitmap
                        // means the share buttons send exactly what imgShare shows.
                        resultBitmap = addTopBitmap(paddingLeft, paddingTop, paddingRight, paddingBottom, width, height, appNameBitmap, headerBitmap, titleBitmap, qrImage, qrText, adText);

                        imgShare.setImageBitmap(resultBitmap);
                    }
                });

                // Runs alongside the runnable posted above; when the download arrives, target
                // recomposes the poster from it.
                Glide.with(ShareQRImageActivity.this).asBitmap().load(shareImageURL).into(target);


            }


        }
    }

    /**
     * Glide target shared by every load in this class, including the retry in onLoadFailed; each
     * delivered bitmap becomes the header source for a fresh composition.
     */
    private SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // Same layout and drawing steps as the runnable in dynamicCreateBitmap, except that a
            // near-square image falls back to qr_cord_theme_icon instead of icon_qr_header.
            layImg.post(new Runnable() {
                @Override
                public void run() {
                    //二维码
                    int scale = 16;
                    int height = layImg.getHeight();
                    int width = height * 9 / scale;
                    int paddingLeft = 40;
                    int paddingTop = 60;
                    int paddingRight = 40;
                    int paddingBottom = 60;
                    int awidth = width - paddingLeft - paddingRight;
                    int aheight = height - paddingTop - paddingBottom;
                    //二维码
                    int qrcodeSize = width * 2 / 5;
                    int appFontSize = 52;
                    Paint appPaint = Utils.initPaint(appFontSize, Color.BLACK, Paint.Align.LEFT, Typeface.DEFAULT_BOLD, true);
                    Bitmap appNameBitmap = QrCodeUtil.singleStringToBitmap(getResources().getString(R.string.app_name), appPaint);
                    Bitmap headerBitmap = null;
                    if (Math.abs(bitmap.getHeight() - bitmap.getWidth()) < 10) {
                        Bitmap headerMap = QrCodeUtil.localMapToBitmap(ShareQRImageActivity.this, R.mipmap.qr_cord_theme_icon);
                        headerBitmap = QrCodeUtil.changeBitmap(headerMap, width, aheight / 4);
                    } else {
                        headerBitmap = QrCodeUtil.changeBitmap(bitmap, width, aheight / 4);
                    }
                    int textTitleFront = awidth / 16;

                    TextPaint textPaint = Utils.initTextPaint(textTitleFront, Color.BLACK);
                    Bitmap titleBitmap = null;
                    if (!SharedPreferencesUtil.getString(ShareQRImageActivity.this, "CURRENT_FONTS", "").equals("")) {
                        titleBitmap = QrCodeUtil.multilineSongTypeFaceStringToBitmap(ShareQRImageActivity.this, awidth, title, textPaint);
                    } else {
                        titleBitmap = QrCodeUtil.multilineStringToBitmap(awidth, title, textPaint);
                    }

                    //二维码中间的图标
                    Bitmap themeBitmap = QrCodeUtil.localMapToBitmap(ShareQRImageActivity.this, R.mipmap.aboutme_img_logo);
                    Bitmap qrImage = QrCodeUtil.createQRCodeBitmap(shareURL, qrcodeSize, themeBitmap, 0.2f);
                    Bitmap qrText = null;
                    float textFront = 26;
                    TextPaint textPaint2 = Utils.initTextPaint(textFront, Color.BLACK, Paint.Align.LEFT, Typeface.DEFAULT, false);
                    if (!SharedPreferencesUtil.getString(ShareQRImageActivity.this, "CURRENT_FONTS", "").equals("")) {
                        qrText = QrCodeUtil.singleSongTypeFaceStringToBitmap(ShareQRImageActivity.this, "长按二维码查看文章详情", textPaint2);
                    } else {
                        qrText = QrCodeUtil.singleStringToBitmap("长按二维码查看文章详情", textPaint2);
                    }
                    Bitmap adText = QrCodeUtil.singleStringToBitmap("下载 “ " + getResources().getString(R.string.app_name) + " ” 阅读深度和价值", Utils.initPaint(textFront, Color.GRAY, Paint.Align.LEFT, Typeface.DEFAULT, false));

                    resultBitmap = addTopBitmap(paddingLeft, paddingTop, paddingRight, paddingBottom, width, height, appNameBitmap, headerBitmap, titleBitmap, qrImage, qrText, adText);

                    imgShare.setImageBitmap(resultBitmap);
                }
            });


        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // A failed load is retried with a bundled resource into this same target, so a poster
            // is still composed with that resource as its header source.
            Glide.with(ShareQRImageActivity.this).asBitmap().load(R.mipmap.qr_cord_theme_icon).into(target);
        }
    };

    /**
     * Draws the poster top to bottom on a width × height canvas: centred app name, full-width
     * header, centred title, then a QR block anchored to the bottom with its caption, a divider
     * and the promotional line. A piece wider than width gets a negative x and is cut at both
     * edges.
     */
    private Bitmap addTopBitmap(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int width,
                                int height, Bitmap appNameBitmap, Bitmap headerBitmap, Bitmap titleBitmap, Bitmap qrImage, Bitmap qrText, Bitmap adText) {
        Paint linePaint = Utils.initLinePaint(1f, getResources().getColor(R.color.buttonExitColor), Paint.Style.STROKE);
        //新建一个白色背景的图片
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //canvas画布
        Canvas benCan = new Canvas(bgBitmap);
        benCan.drawColor(Color.WHITE);
        // The border is inset by one pixel so the right and bottom strokes land inside the bitmap.
        benCan.drawRect(0f, 0f, width - 1, height - 1, linePaint);

        // The subtraction and halving are integer arithmetic, so centring rounds toward zero
        // before the value widens to float.
        float appNameX = (width - appNameBitmap.getWidth()) / 2;
        float appNameY = paddingTop;
        benCan.drawBitmap(appNameBitmap, appNameX, appNameY, null);
        float headerX = 0f;
        // The app name starts paddingTop from the top and the header one more paddingTop below it;
        // with 60 and a name 70 high, headerY is 190.
        float headerY = paddingTop + paddingTop + appNameBitmap.getHeight();
        benCan.drawBitmap(headerBitmap, headerX, headerY, null);
        float titleX = (width - titleBitmap.getWidth()) / 2;
        float titleY = headerY + headerBitmap.getHeight() + paddingTop / 2;
        benCan.drawBitmap(titleBitmap, titleX, titleY, null);
        float qrcodeSpace = qrImage.getHeight() + qrText.getHeight() + adText.getHeight() + paddingTop + paddingBottom;
        float spaceX = (width - qrImage.getWidth()) / 2;
        // This reduces to height - qrcodeSpace, pinning the QR block to the bottom whatever the
        // title height. Example: a 360 code, caption and ad line of 30 each, plus 60 + 60 padding
        // make 540, so on a 1600 canvas the code starts at 1060.
        float spaceY = titleY + (height - titleY - qrcodeSpace);
        benCan.drawBitmap(qrImage, spaceX, spaceY, null);
        float qrTextX = (width - qrText.getWidth()) / 2;
        // Gaps below the code come from paddingTop: 60 / 5 = 12 before the caption, and 60 / 4 =
        // 15 before and after the divider.
        float qrTextY = spaceY + qrImage.getHeight() + paddingTop / 5;
        benCan.drawBitmap(qrText, qrTextX, qrTextY, null);
        Paint paint = Utils.initLinePaint(1f, Color.GRAY, Paint.Style.FILL);
        float lineX1 = paddingLeft * 2;
        float lineY1 = qrTextY + qrText.getHeight() + paddingTop / 4;
        // The divider is inset by twice the side padding, 80 pixels on each side when padding is
        // 40.
        float lineX2 = width - paddingRight * 2;
        float lineY2 = lineY1;
        benCan.drawLine(lineX1, lineY1, lineX2, lineY2, paint);

        float adX = (width - adText.getWidth()) / 2;
        float adY = lineY1 + paddingTop / 4;
        benCan.drawBitmap(adText, adX, adY, null);
        return bgBitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.blank) {
            this.finish();
        } else if (id == R.id.wx) {
            weiXin();
        } else if (id == R.id.pyq) {
            weiXinCircle();
        } else if (id == R.id.qqfriend) {
            qq();
        } else if(id==R.id.qqzone){
            Qzone();
        } else if (id == R.id.sina) {
            Sina();
        } else if (id == R.id.fontsize) {
            // The font action returns RESULTCODE_FONT to the calling activity and closes without
            // sharing.
            setResult(RESULTCODE_FONT);
            finish();
        } else if (id == R.id.cancel) {
            this.finish();
        }
    }
    /**
     * Each share method checks that the matching client is installed and only then reports through
     * doreport and passes resultBitmap with text as the caption; otherwise it just shows a toast.
     */
    public void weiXin() {
        if (Utils.isWeixinAvilible(this)) {
            //友盟分享渠道
            doreport();
            ShareUtils.shareImage(this, resultBitmap, this.text, SHARE_MEDIA.WEIXIN);
        } else {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void weiXinCircle() {
        if (Utils.isWeixinAvilible(this)) {
            //友盟分享渠道
            doreport();
            ShareUtils.shareImage(this, resultBitmap, this.text, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void qq() {
        if (Utils.isQQClientAvailable(this)) {
            //友盟分享渠道
            doreport();
            ShareUtils.shareImage(this, resultBitmap, this.text, SHARE_MEDIA.QQ);
        } else {
            Toast.makeText(this, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
    public void Qzone(){
        if(Utils.isQQClientAvailable(this)){
            doreport();
            ShareUtils.shareImage(this,resultBitmap,this.text,SHARE_MEDIA.QZONE);
        }else{
            Toast.makeText(this,"请先安装QQ",Toast.LENGTH_SHORT).show();
        }
    }
    public void Sina() {
        if (Utils.isWeiboAvilible(this)) {
            //友盟分享渠道
            doreport();
            ShareUtils.shareImage(this, resultBitmap, this.text, SHARE_MEDIA.SINA);
        } else {
            Toast.makeText(this, "请先安装微博", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, so a share that returns through this activity can
        // complete and fire the callbacks set up in ShareUtils.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 分享接口
     *
     * @param mShareListener
     */
    public static void setShareListener(ShareListener mShareListener) {
        // Replaces any earlier listener for all instances; null turns reporting off, since
        // doreport skips a missing listener.
        ShareQRImageActivity.mShareListener = mShareListener;
    }

    public interface ShareListener {
        /**
         * 统计
         */
        public void doReport();

    }
    /**
     * 统计
     */
    private void doreport() {
        if (mShareListener != null)
            mShareListener.doReport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same TAG, bracketing the time this screen is
        // in the foreground.
        MobclickAgent.onPageStart(TAG);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
