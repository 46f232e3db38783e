/*
 * Shows one article: it loads the article JSON from the URL passed in the intent, renders its HTML
 * body, author, like count and recommendation lists, and pages its comments underneath. The whole
 * article layout is installed as the header of the comment RecyclerView inside an XRefreshView.
 * Pull-to-refresh therefore reloads the article and then the first comment page, and pull-up loads
 * the next comment page. Likes, favorites, picture comments and shares post to portal endpoints,
 * and several of them also report through syncAction and logRecord. A Handler shared with
 * HtmlSpanner collects body image URLs, opens the image preview on a click, and turns scaling
 * messages into a saved font size grade.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.AmberAccessBean;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.ModifyFontSizeDialog;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.listener.OnCommentPictureListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.NewsDtailCommentAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.NewsLinkAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.CommentBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.HtmlSpanner;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.MyImageSpan;
import com.calnolor.framework.core.business.main.index.adapter.NewsAdapter;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.ThreadManager;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.audio.WDTAudioView;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.video.WDTVideoView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MatisseStaticConstant;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */

public class NewsDetailActivity extends BaseActivity {
    private static final String TAG = "NewsDetailActivity";
    private LinearLayout mRootView;
    private TextView title;
    private TextView time;
    private TextView author;
    private TextView author_name;
    private ImageView mAuthorPortrait;
    private TextView content;
    private RecyclerView mCommentRecyclerView;
    private RecyclerView mRecommendRcv;
    private RecyclerView mLinkRcv;
    private XRefreshView mRefresh;
    private EditText mEditText;
    private TextView comment;
    private TextView zan;
    private ImageView mCollection;
    private ImageView mShare;
    private LinearLayout mCommentLayout;
    private LinearLayout mRecommendLl;
    private LinearLayout mLinkLl;
    private LinearLayout mShareLl;
    private NewsAdapter mNewsAdapter;
    private NewsDtailCommentAdapter mCommentAdapter;
    private NewsLinkAdapter mNewsLinkAdapter;
    /**
     * Last parsed detail response; replaced on every successful refresh and read field by field in
     * getDetailData.
     */
    private JSONObject mObj = null;
    private TextView mWxTv, mPyq, mWeiBo, mTxtQr;

    /**
     * Recommendation and link lists are owned here and handed to their adapters. getDetailData
     * clears and refills them in place, so the adapters keep the same list references and only
     * need notifyDataSetChanged.
     */
    private List<JSONObject> mLinkList = new ArrayList<>();
    private List<JSONObject> mNewsList = new ArrayList<>();
    /**
     * Created in initData before the comment adapter is built, so the adapter and this activity
     * share one list; locateToComment reads its size to decide how to scroll.
     */
    private List<CommentBean> mCommentListData;
    private SendDetailCommentDialog mSendDetailCommentDialog;//回复
    /**
     * Static copy of the body image URLs that is handed to the preview screen. It is shared by
     * every instance of the activity, and it is emptied when leaving through the back button or
     * the back arrow.
     */
    public static ArrayList<String> mImgListTo;
    /**
     * Body image URLs in the order HtmlSpanner reports them through handler message 1; emptied at
     * the start of every detail load so a refresh does not duplicate entries.
     */
    private ArrayList<String> mImgList;
    /**
     * Selects how the next comment response is applied: true replaces the list (page 0), false
     * appends a further page and marks no more data when the page is empty.
     */
    private boolean mIsComUpdate = false;
    /**
     * Reporting fields taken from the detail response and sent with every logRecord call; they
     * stay null until the first successful load.
     */
    private String mReportNodeId;
    private String mReportChannelId;
    private String mReportTime;
    private HtmlSpanner htmlSpanner;
    /**
     * Set only after a successful like, so a later tap on the like button sends nothing more.
     */
    private boolean mHaveZan = false;
    /**
     * Chooses between add and cancel when the favorite icon is tapped; updated from isfavorita and
     * from both favorite responses.
     */
    private boolean mIsFavorite = false;
    private Context mContext;
    /**
     * True until the first successful detail load, which shows the quick placeholder rendering and
     * reveals the share row once.
     */
    private boolean mFirst = true;
    private String mUrl;
    /**
     * Referer from the intent; syncAction sends an empty string when it is null or empty.
     */
    private String mReferer = "";
    private String mShareURL = "";
    private String mShareImageURL = "";
    private String mShareDesc = "";
    private String mContId = "";
    private String mContName;
    /**
     * Author id from the detail response; an empty value makes the portrait and author clicks do
     * nothing.
     */
    private String mCpId = "";
    /**
     * Image URL that comes with the upload credentials and is sent as imgUrl with the next
     * comment; cleared when the picture is deleted and after a comment is posted.
     */
    private String mImgUrl;
    private String mMainBody = "";
    private String mVideoImageURL;
    /**
     * Last float received with handler messages 3 and 4; it is added to or subtracted from
     * mTotalDist.
     */
    private float mScale = 5.0f;
    private int mScreenHeight;
    /**
     * Count of body image sources containing lowercase ".gif"; a count of exactly 1 makes the
     * scroll listener switch the refresh view to a hardware layer.
     */
    private int mIsOneGif;
    private boolean mIsGif;
    private CompositeDisposable compositeDisposable;

    //返回按钮
    private ImageView mBackIv;
    private int mCurPage = 0; // 为获取评论列表， 第一页为0;
    /**
     * Page size for comment paging; together with mCurPage it gives the inclusive start and end
     * indexes sent to the server.
     */
    private final int mPageSize = 10;
    private String mPlayUrl;
    /**
     * Paths returned by the picture picker; only the first one is shown and uploaded.
     */
    private ArrayList<String> mPaths = new ArrayList<String>();
    private VODUploadClient mUploader;
    private String mCoverPath;
    private ImageView mReturnToTopBtn;
    private Disposable disposable;
    /**
     * Distinguishes the picker result from the share screens, which are started with request code
     * 0.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private WDTVideoView mWDTVideoPlayer;
    private WDTAudioView mWDTAudioView;

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Current font size grade, read from preferences with a default of 2 and saved whenever a
     * scaling message changes it.
     */
    private int mCurFontSizeGrade = 0;
    private ModifyFontSizeDialog mFontDialog;
    /**
     * Gesture accumulator kept between mMinDist and mMaxDist (0 to 100) and mapped to a grade by
     * getGradeByGesture; initGestureByGrade resets it from the stored grade.
     */
    private int mTotalDist = 13;
    private int mMaxDist = 100;
    private int mMinDist = 0;
    /**
     * Candidate grade computed from mTotalDist; the font is changed and saved only when it differs
     * from mCurFontSizeGrade.
     */
    private int mTempValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. The intent is read before any views exist, and an empty url
        // finishes the activity before initView runs, so no views, refresh view or subscription
        // are ever created for it. initView must come before initData, because initData configures
        // the RecyclerView and the refresh view found by initView and then starts the first
        // refresh.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_layout);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenHeight = dm.heightPixels; //获取屏幕分辨率高度
        FrameWorkPreference.setAppFlag("pushA", true);
        ImmersionBar.with(this).statusBarDarkFont(true).init();//设置状态栏颜色
        mImgList = new ArrayList<String>();
        mImgListTo = new ArrayList<String>();

        // HtmlSpanner gets the handler below so image and gesture events come back to this
        // activity. Its width is the screen width minus 26dp; for example, on a 1080 pixel wide
        // screen where 26dp is 78 pixels, images are laid out for 1002 pixels.
        htmlSpanner = new HtmlSpanner(this, dm.widthPixels - DisplayUtils.dpToPx(this, 26), handler);
        // getStringExtra returns null for a missing key. The empty catch means any failure here
        // leaves the fields with whatever was read so far, and the url check below then decides
        // whether to continue.
        try {
            mContId = getIntent().getStringExtra("contId");
            mUrl = getIntent().getStringExtra("url");
            mReferer = getIntent().getStringExtra("referer");
        } catch (Exception e) {
        } finally {
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing url extra closes the
        // screen at once.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        mContext = this;
        initView();
        initData();
        initEvent();
        // 更新为同步功能
        if (!TextUtils.isEmpty(mContId)) {
            // When no contId came with the intent, the open event is synced later in
            // getDetailData, once the response supplies the id.
            syncAction(mContId, mReferer, "1");
        }
    }

    /**
     * 同步功能
     */
    private void syncAction(String contId, String referer, String type) {
        // Sends one interaction record. Callers use type "1" when the article is opened, "2" when
        // adding a favorite, "3" when liking and "4" for the QR share. The response is ignored,
        // and no failure or error handler is set.
        String refererNew = referer;
        if (referer == null || referer.length() == 0) {
            refererNew = "";
        }
        RestClient.builder()
                .url("/portal/logRecord/syncAction")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("contId", contId)
                .params("referer", refererNew)
                .params("type", type)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .build()
                .post();
    }

    // 评论更新时刷新评论列表
    private void initEvent() {
        // Created lazily so a second call would reuse the same container; onDestroy clears it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Listens on the app-wide RxBus for events whose what is 276. The filter and the check in
        // accept test the same value, and observeOn moves delivery to the main thread because the
        // handler resets paging and reloads the first comment page, which touches views.
        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        return event.what == 276;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        if (event.what == 276) {
                            mCurPage = 0;
                            mIsComUpdate = true;
                            getCommentList();
                        }
                    }
                });

        // Keeping the subscription in the composite lets onDestroy dispose it, so events stop
        // reaching a finished activity.
        compositeDisposable.add(disposable);
    }

    private void initView() {
        // This layout holds the whole article and is later passed to the comment adapter as its
        // header view.
        mRootView = (LinearLayout) findView(R.id.news_layout);
        title = (TextView) findViewById(R.id.title);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        time = (TextView) findViewById(R.id.time);
        author = (TextView) findViewById(R.id.author);
        author_name = (TextView) findViewById(R.id.author_name);
        mAuthorPortrait = (ImageView) findView(R.id.author_portrait);
        mAuthorPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty author id means the detail has not loaded yet or had no cpId, so the
                // click is ignored; otherwise the author's home page opens with toType "1".
                if (mCpId.length() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", mCpId);
                mContext.startActivity(intent);
            }
        });
        content = (TextView) findViewById(R.id.content);
        mEditText = (EditText) findViewById(R.id.detail_edittext);
        mReturnToTopBtn = (ImageView) findViewById(R.id.img_return_to_top);
        mReturnToTopBtn.setOnClickListener(mOnClickListener);
        mBackIv = (ImageView) findViewById(R.id.back_imgview);
        mBackIv.setOnClickListener(mOnClickListener);
        // The input box cannot take focus, so a tap runs the click listener and opens the comment
        // dialog instead of showing a keyboard here.
        mEditText.setFocusable(false);//设置不可输入
        mEditText.setOnClickListener(mOnClickListener);

        comment = (TextView) findViewById(R.id.comment);
        comment.setOnClickListener(mOnClickListener);
        zan = (TextView) findViewById(R.id.zan);
        // The like icon is given explicit 15dp square bounds before setCompoundDrawables, which
        // draws a drawable at its bounds.
        Drawable drawableZan = getResources().getDrawable(R.mipmap.conment_part_zan);
        drawableZan.setBounds(0, 0, DisplayUtils.dip2px(this, 15), DisplayUtils.dip2px(this, 15));
        zan.setCompoundDrawables(drawableZan, null, null, null);
        zan.setOnClickListener(mOnClickListener);

        mCollection = (ImageView) findViewById(R.id.collection);
        mCollection.setOnClickListener(mOnClickListener);
        mShare = (ImageView) findViewById(R.id.share);
        mShare.setOnClickListener(mOnClickListener);
        mCommentLayout = (LinearLayout) findView(R.id.comment_layout);
        mRefresh = (XRefreshView) findView(R.id.refresh_list);
        mCommentRecyclerView = (RecyclerView) findView(R.id.list);


        // Clicking the author name reuses the portrait click, so the same empty author id guard
        // applies.
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthorPortrait.performClick();
            }
        });

        //分享
        mShareLl = (LinearLayout) findView(R.id.layout_share);
        mWxTv = (TextView) findView(R.id.wx);//微信好友
        mWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiXin();
            }
        });
        mPyq = (TextView) findView(R.id.pyq);//朋友圈
        mPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinCircle();
            }
        });
        mWeiBo = (TextView) findView(R.id.weibo);//微博
        mWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sina();
            }
        });
        mTxtQr = (TextView) findView(R.id.txt_qr);//二维码
        mTxtQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrShare();//二维码分享
            }
        });
        //推荐
        mRecommendLl = (LinearLayout) findView(R.id.layout_tuijian);
        mRecommendRcv = (RecyclerView) findView(R.id.tui_list);
        mRecommendRcv.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters keep the lists that getDetailData clears and refills later.
        mNewsAdapter = new NewsAdapter(this, mNewsList);
        mRecommendRcv.setAdapter(mNewsAdapter);

        //频道推荐
        mLinkLl = (LinearLayout) findView(R.id.layout_link);
        mLinkRcv = (RecyclerView) findView(R.id.link_list);
        mLinkRcv.setLayoutManager(new LinearLayoutManager(this));
        mNewsLinkAdapter = new NewsLinkAdapter(this, mLinkList);
        mLinkRcv.setAdapter(mNewsLinkAdapter);

    }

    /**
     * ShareActivity calls back through a static setter before it is opened; every report it
     * triggers is counted as logRecord type 4.
     */
    ShareActivity.ShareListener mShareListener = new ShareActivity.ShareListener() {
        @Override
        public void doReport() {
            logRecord(4);
        }
    };

    private void qrShare() {
        // Syncs type "4" first, then opens the QR share screen with the same extras as the share
        // button. Every "https" in the share URL becomes "http", an empty share image is replaced
        // by a fixed default image name, and request code 0 routes the result to onActivityResult.
        syncAction(mContId, mReferer, "4");

        ShareQRImageActivity.setShareListener(mShareQRListener);
        Intent intent = new Intent(mContext, ShareQRImageActivity.class);
        intent.putExtra("shareURL", TextUtils.isEmpty(mShareURL) ? "" : mShareURL.replaceAll("https", "http"));
        intent.putExtra("shareImageURL", TextUtils.isEmpty(mShareImageURL) ? "dianwan_logo.png" : mShareImageURL);
        intent.putExtra("title", title.getText().toString());
        intent.putExtra("text", mShareDesc);
        startActivityForResult(intent, 0);
    }

    /**
     * Same reporting as mShareListener, registered on ShareQRImageActivity before it is started.
     */
    ShareQRImageActivity.ShareListener mShareQRListener = new ShareQRImageActivity.ShareListener() {
        @Override
        public void doReport() {
            logRecord(4);
        }
    };

    private void showModifyDialog() {
    }

    /**
     * One listener serves the back-to-top button, the back arrow, the comment box, the comment
     * counter, the like, the favorite and the share buttons, dispatching on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_return_to_top) {
                //点击回到顶部
                if (mCommentRecyclerView != null) {
                    // scrollToPosition alone may leave the header partly scrolled, so the offset
                    // call pins item 0 exactly at the top; the button is then hidden because the
                    // list is already at the top.
                    mCommentRecyclerView.scrollToPosition(0);
                    ((LinearLayoutManager) mCommentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    mReturnToTopBtn.setVisibility(View.INVISIBLE);
                }
            } else if (id == R.id.back_imgview) {
                //返回按钮
                mImgListTo.clear();
                mImgList.clear();
                // Both image lists are emptied before finishing, and the audio player is paused
                // afterwards so audio does not keep playing once the screen is left.
                finish();
                //页面结束暂停音频播放
                WDTVideoUtils.pauseAudioPlayer(NewsDetailActivity.this);
            } else if (id == R.id.detail_edittext) {
                //详情页回复按钮
                mSendDetailCommentDialog = new SendDetailCommentDialog(mContext, "", new OnBtnClickListener() {
                    @Override
                    public void onSure(Object data) {
                        // The dialog hands back the typed text as data; replyDetailComment does
                        // the sign-in, muted and blank-text checks.
                        String str = (String) data;
                        replyDetailComment(str);
                    }

                    @Override
                    public void onCancel() {
                        mSendDetailCommentDialog.dismiss();
                    }
                }, new OnCommentPictureListener() {

                    @Override
                    public void onPictureSelect() {
                        // The picker needs camera and storage access; the picker opens only when
                        // every requested permission is granted, otherwise the deny dialog is
                        // shown.
                        requestPermission(Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    @Override
                    public void onPictureShow() {
                    }
                    @Override
                    public void onPictureDelete() {
                        // Forgets the picked file, the cover path and the uploaded image URL, so
                        // the next comment is sent without an image.
                        mPaths.clear();
                        mCoverPath = "";
                        mImgUrl = "";
                    }
                }, 1);
                mSendDetailCommentDialog.show();
            } else if (id == R.id.comment) {
                //详情页滑动到评论部分
                locateToComment();
            } else if (id == R.id.zan) {
                // A like is sent only if none has succeeded on this screen yet. The type "3" sync
                // is sent at once and does not wait for the like response.
                if (!mHaveZan) {
                    zan();
                    syncAction(mContId, mReferer, "3");
                }
            } else if (id == R.id.collection) {
                //详情页收藏记录
                if (mIsFavorite) {
                    // The icon state decides the action; only adding a favorite is synced, as type
                    // "2", and cancelling sends no sync.
                    cancelcollection();
                } else {
                    collection();
                    syncAction(mContId, mReferer, "2");
                }
            } else if (id == R.id.share) {
                //分享按钮
                ShareActivity.setShareListener(mShareListener);
                // Opens the general share screen with the same extras as qrShare; its result also
                // arrives with request code 0.
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("shareURL", TextUtils.isEmpty(mShareURL) ? "" : mShareURL.replaceAll("https", "http"));
                intent.putExtra("shareImageURL", TextUtils.isEmpty(mShareImageURL) ? "dianwan_logo.png" : mShareImageURL);
                intent.putExtra("title", title.getText().toString());
                intent.putExtra("text", mShareDesc);
                startActivityForResult(intent, 0);
            }
        }
    };

    private void selectPicture() {
        // Reset to false before each picker launch.
        MatisseStaticConstant.isCamera = false;
        // Configures the picker for images only, with numbered selection, in-picker capture
        // through a FileProvider authority, portrait orientation and originals allowed up to
        // maxOriginalSize 10. The two listeners only log; the chosen paths arrive in
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(NewsDetailActivity.this)
                .choose(MimeType.ofImage(), true)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.lingang.fileprovider", "test"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .showSingleMediaType(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 获取图片
     */
    private void setDataToView(Intent data) {
        // The list is cleared and then replaced by the picker result, so only the new paths
        // remain. Only the first path is used; an empty result makes get(0) throw, which
        // onActivityResult catches and logs. The dialog field is always set here, because the
        // picker can only be opened from that dialog.
        mPaths.clear();
        mPaths = (ArrayList<String>) Matisse.obtainPathResult(data);
        mCoverPath = mPaths.get(0);
        mSendDetailCommentDialog.showPicture(mCoverPath);
        // 上传图片文件
        getAmberImageKey(mCoverPath);
    }

    /**
     * 跳到评论位置
     */
    private void locateToComment() {
        // Adapter position 0 is the article header, so position 1 is the first comment; the offset
        // equal to the comment layout height places that comment that many pixels below the top.
        // With no comments there is no item 1, so the list is just scrolled 10000 pixels toward
        // its end.
        if (mCommentRecyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCommentRecyclerView.getLayoutManager();
            if (mCommentListData.size() > 0) {
                mCommentRecyclerView.scrollToPosition(1);
                linearLayoutManager.scrollToPositionWithOffset(1, mCommentLayout.getHeight());
            } else {
                mCommentRecyclerView.scrollBy(0, 10000);
            }
        }
    }

    /**
     * 点赞
     */
    private void zan() {
        // Posts the like with the device id, type "1" and the article id; no sign-in is needed for
        // the like itself, only for the points toast that follows.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("type", "1")
                .params("typeId", mContId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            // res is compared as a string; only "9009" takes the success path,
                            // which logs type 6, sets the flag, swaps in the blue icon, plays the
                            // animation and bumps the shown count.
                            if (obj.optString("res").equals("9009")) {
                                logRecord(6);
                                mHaveZan = true;
                                //更新"点赞"图标
                                Drawable drawable = getResources().
                                        getDrawable(R.mipmap.icon_list_zan_blue);
                                drawable.setBounds(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
                                //这一步必须要做,否则不会显示.
                                zan.setCompoundDrawables(drawable, null, null, null);
                                zanAnimation();
                                //赞的个数加1
                                String zanAdd = (String) zan.getText();
                                // The shown count is incremented only when its text parses as an
                                // integer; -1 marks text that did not, which is left unchanged.
                                // For example "12" becomes "13", while an empty text stays as it
                                // is.
                                int zanAddInt = -1;
                                if (!TextUtils.isEmpty(zanAdd) && isInteger(zanAdd)) {
                                    zanAddInt = Integer.parseInt(zanAdd);
                                }
                                if (zanAddInt != -1) {
                                    zan.setText(String.valueOf(zanAddInt + 1));
                                }
                                // Signed-in users also get the score message from the same
                                // response.
                                if (AccountManager.getSignState()) {
                                    BaseBean entity = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                    ToastCustomUtils.showShortCustomToast(NewsDetailActivity.this, entity.getScoreMsg());
                                }
                            } else {
                                // Any other res shows the server's resMsg.
                                Toast.makeText(mContext,
                                        obj.optString("resMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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

    private void zanAnimation() {
        // Shows the addOne view, plays anime_add1 on it and hides it again after 1000 ms.
        final TextView addOne = (TextView) findViewById(R.id.addOne_tv);
        Animation anime = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        addOne.setVisibility(View.VISIBLE);
        addOne.startAnimation(anime);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addOne.setVisibility(View.GONE);
            }
        }, 1000);   //1s后隐藏

    }

    /**
     * Accepts an optional leading sign followed by any number of digits, so "12" and "+3" pass
     * while "1.5" does not; the regex also matches an empty string, which is why the caller checks
     * for emptiness first.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 详情页收藏
     */
    private void collection() {
        // Adding a favorite needs a signed-in user; otherwise the login screen opens and nothing
        // is sent.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
            startActivity(intent);//未登录先登录
            return;
        }
        // The type 3 record is sent before the request, so it is logged whether or not the add
        // succeeds.
        logRecord(3);
        RestClient.builder()
                .url("/portal/favorite/add")
                .params("type", "1")
                .params("typeId", mContId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean entity = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            // Only res 5109 marks the article as a favorite; the score message is
                            // toasted only when it is not empty, and any other res shows resMsg.
                            if (entity != null && entity.getRes() == 5109) {
                                mCollection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                                mIsFavorite = true;
                                if (!TextUtils.isEmpty(entity.getScoreMsg())) {
                                    ToastCustomUtils.showShortCustomToast(NewsDetailActivity.this, entity.getScoreMsg());
                                }
                            } else {
                                Toast.makeText(mContext,
                                        entity.getResMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 详情页取消收藏
     */
    private void cancelcollection() {
        // Cancelling has no sign-in check; res "9009" restores the plain icon and clears the flag,
        // any other res toasts resMsg through the application context.
        RestClient.builder()
                .url("portal/favorite/cancel")
                .params("type", "1")
                .params("typeId", mContId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            if (obj.optString("res").equals("9009")) {
                                mCollection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect));
                                mIsFavorite = false;
                            } else {
                                Toast.makeText(ContextUtil.getContext(),
                                        obj.optString("resMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

    private void replyDetailComment(String replyContent) {
        // Posting a comment needs sign-in; an unsigned user is sent to the login screen.
        if (!AccountManager.getSignState()) {
            Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
            startActivity(intent);//未登录先登录
            return;
        }
        // A profile value "1" for isSpeech stops the comment silently, without any message.
        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            //不可评论
            return;
        }
        // Text made only of whitespace is dropped before anything is logged or sent.
        if (replyContent.trim().equals("")) {
            return;
        }
        logRecord(2);
        // Logs type 2 and then posts the comment with the article id and name, the text, the
        // uploaded image URL (if any) and a fixed dataobjid of "15", showing a loader while it
        // runs.
        RestClient.builder()
                .url("/portal/comment/comment")
                .params("contId", mContId)
                .params("contName", mContName)
                .params("desc", replyContent)
                .params("imgUrl", mImgUrl)
                .params("dataobjid", "15")
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean entity = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            if (entity != null) {
                                // Res 9009 shows the score message, or resMsg when there is none;
                                // any other res shows resultMsg.
                                if (entity.getRes() == 9009) {
                                    if (!TextUtils.isEmpty(entity.getScoreMsg())) {
                                        ToastCustomUtils.showShortCustomToast(NewsDetailActivity.this, entity.getScoreMsg());
                                    } else {
                                        Toast.makeText(mContext,
                                                entity.getResMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext,
                                            entity.getResultMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Once the response has been read, whatever the res, the dialog
                            // closes, the image URL is forgotten and the first comment page is
                            // reloaded in replace mode so the new comment can appear.
                            mSendDetailCommentDialog.dismiss();
                            mImgUrl = "";
                            mCurPage = 0;
                            mIsComUpdate = true;
                            getCommentList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
                }).build().post();
    }

    @Override
    public void onBackPressedSupport() {
        // Both image lists are emptied on back, the same as with the back arrow.
        super.onBackPressedSupport();
        mImgListTo.clear();
        mImgList.clear();
        finish();
    }

    /**
     * Shows the back-to-top button only when scrolling stops more than one screen height below the
     * article top.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //布局的隐藏由下面代码处理
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The header's top goes negative as the article scrolls off screen. For example, with
            // a 1920 pixel screen and a header top of -2500, top becomes 2500 - 1920 = 580, which
            // is at least 0, so the button is shown once scrolling is idle (state 0).
            View headView = mCommentAdapter.getHeadView();
            // With exactly one lowercase ".gif" in the body, the refresh view goes back to a
            // hardware layer on scroll, undoing the software layer set in dealGifHtmlSpanner.
            if (mIsOneGif == 1) {
                mRefresh.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            if (headView != null) {
                int top = headView.getTop();
                top = Math.abs(top) - mScreenHeight;
                if (newState == 0) {
                    if (top >= 0) {
                        mReturnToTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        mReturnToTopBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void initData() {
        // Font size grades are kept in the private preferences file detail_font_size; it has to be
        // opened before reSetContentFontSize reads from it.
        mSharedPreferences = mContext.getSharedPreferences("detail_font_size", Context.MODE_PRIVATE);
        reSetContentFontSize();
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration itemDecoration = new LineItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                R.drawable.list_divider);
        mCommentRecyclerView.addItemDecoration(itemDecoration);
        // Pull-down refresh and automatic load-more are on; load-more never starts by itself on
        // release, and pull-up still works after loading is marked complete.
        mRefresh.setPullRefreshEnable(true);
        mRefresh.setAutoRefresh(false);
        mRefresh.setPullLoadEnable(true);
        mRefresh.setAutoLoadMore(true);
        mRefresh.setPinnedTime(1500);
        //是否支持 横机滑动的刷新 子类是Recyclerview不用设置
        mRefresh.setMoveForHorizontal(true);
        CustomGifHeader header = new CustomGifHeader(mContext);
        mRefresh.setCustomHeaderView(header);
        mRefresh.enableReleaseToLoadMore(false);
        mRefresh.enableRecyclerViewPullUp(true);
        mRefresh.enablePullUpWhenLoadCompleted(true);

        // The list must exist before the adapter that shares it; page 0 in replace mode prepares
        // the first comment load.
        mCommentListData = new ArrayList<>();
        mCommentListData.clear();
        mCurPage = 0;
        mIsComUpdate = true;
        mCommentAdapter = new NewsDtailCommentAdapter(mContext, mCommentListData);
        mCommentAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(mContext));
        // The article layout becomes the adapter header, which is why comment positions start at 1
        // and why the scroll listener measures the header.
        mCommentAdapter.setHeaderView(mRootView, mCommentRecyclerView);
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        mCommentRecyclerView.addOnScrollListener(new MyScrollChange());

        // Refresh reloads the article, which in turn reloads comment page 0; load-more asks for
        // the next page. The startRefresh call made after this listener is registered runs the
        // first load through onRefresh.
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //检查网络
                if (!NetUtils.isNetAvailable(mContext)) {
                    // Without a network the refresh is ended as failed at once and no request is
                    // made.
                    mRefresh.stopRefresh(false);
                    Toast.makeText(ContextUtil.getContext(), getResources().
                            getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                getDetailData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is stopped at once without a network, and the page number is left as
                // it was.
                if (!NetUtils.isNetAvailable(mContext)) {
                    Toast.makeText(ContextUtil.getContext(), getResources().
                            getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    mRefresh.stopLoadMore();
                    return;
                }
                // The page is advanced before the request; getCommentList moves it back on failure
                // or error so the same page is asked for again next time.
                mCurPage++;
                mIsComUpdate = false;
                getCommentList();
            }
        });
        //开启刷新自动进入
        mRefresh.startRefresh();
    }

    private void setFullScreen(boolean needsFullScreen) {
        if (needsFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * The duration is multiplied by 1000 before setUp, so an audioDuration of 90 is passed as
     * 90000.
     */
    private void initAudioPlayer(String url, String title, int duration) {
        mWDTAudioView = (WDTAudioView) findViewById(R.id.wd_audio_view);
        mWDTAudioView.setVisibility(View.VISIBLE);
        mWDTAudioView.setUp(url, null, title, duration * 1000);
    }

    /**
     * Spans are built on the single-thread pool and only applied to the TextView on the UI thread,
     * together with a link movement method that reports clicks to the handler.
     */
    private void dealHtmlSpanner(final String mainBody) {
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                final Spannable spannable = htmlSpanner.fromHtml(mainBody, content, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickLinkMovementMethod method = ClickLinkMovementMethod.getInstance();
                        method.setHandler(handler);
                        content.setText(spannable);
                        content.setMovementMethod(method);
                    }
                });
            }
        });
    }

    /**
     * Bodies containing a GIF are built on the UI thread with the GIF flag set, and the refresh
     * view is switched to a software layer first.
     */
    private void dealGifHtmlSpanner(final String mainBody) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefresh.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                final Spannable spannableGif = htmlSpanner.fromHtml(mainBody, content, true);
                ClickLinkMovementMethod methodGif = ClickLinkMovementMethod.getInstance();
                methodGif.setHandler(handler);
                content.setText(spannableGif);
                content.setMovementMethod(methodGif);
            }
        });
    }

    /**
     * Receives events from HtmlSpanner and ClickLinkMovementMethod: 1 reports a body image URL, 2
     * an image click, 3 and 4 a float that shrinks or grows the font.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // URLs containing line.png are skipped; every other URL is appended, and the
                    // static copy is rebuilt so it always mirrors mImgList.
                    String imgUrl = (String) msg.obj;
                    if (!imgUrl.contains("line.png")) {
                        mImgList.add(imgUrl);
                        mImgListTo.clear();
                        mImgListTo.addAll(mImgList);
                    }
                    break;
                case 2:
                    // The static list is replaced by a fresh copy. The clicked span's URL is
                    // searched for in it, and a URL that is not found opens the preview at
                    // position 0. The list and position travel inside bundle "b".
                    mImgListTo = new ArrayList<String>(mImgList);
                    MyImageSpan span = (MyImageSpan) msg.obj;
                    int pos = 0;
                    for (int j = 0; j < mImgListTo.size(); j++) {
                        if (span.getUrl().equals(mImgListTo.get(j))) {
                            pos = j;
                            break;
                        }
                    }
                    {
                        Intent intent = new Intent(NewsDetailActivity.this, ImgPreviewActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("position", pos);
                        mBundle.putStringArrayList("imglist", mImgListTo);
                        intent.putExtra("b", mBundle);
                        startActivity(intent);
                    }
                    break;
                case 3:
                    // Subtracts the float, truncates and clamps at 0. For example, from 60 a value
                    // of 7.5 gives 52, grade ceil(2.6)-1 = 2, so nothing changes; a value of 25
                    // gives 35, grade 1, so the font shrinks and grade 1 is saved.
                    mScale = (float) msg.obj;
                    mTotalDist = (int) (mTotalDist - mScale);
                    if (mTotalDist < mMinDist) {
                        mTotalDist = mMinDist;
                    }
                    mTempValue = getGradeByGesture(mTotalDist);
                    if (mCurFontSizeGrade != mTempValue) {
                        mCurFontSizeGrade = mTempValue;
                        content.setTextSize(FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade));
                        saveFontSize();
                    }
                    break;
                case 4:
                    // Adds the float and clamps at 100. For example, from 60 a value of 45 gives
                    // 105, clamped to 100, grade ceil(5.0)-1 = 4, the largest grade.
                    mScale = (float) msg.obj;
                    mTotalDist = (int) (mTotalDist + mScale);
                    if (mTotalDist > mMaxDist) {
                        mTotalDist = mMaxDist;
                    }
                    mTempValue = getGradeByGesture(mTotalDist);
                    if (mCurFontSizeGrade != mTempValue) {
                        mCurFontSizeGrade = mTempValue;
                        content.setTextSize(FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade));
                        saveFontSize();
                    }
                    break;
            }
        }
    };


    private void getDetailData() {
        // Images from the previous render are dropped before the body is rendered again.
        mImgList.clear();
        // The device id is added as a query parameter, with ? or & depending on whether the URL
        // already has a query.
        if (mUrl.contains("?")) {
            mUrl += "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        } else {
            mUrl += "?deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        }
        RestClient.builder()
                .url(mUrl)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The refresh indicator is stopped before parsing, so it also stops
                            // when the body is not valid JSON.
                            mRefresh.stopRefresh();
                            mObj = new JSONObject(response);
                            // Only resultCode "0000" is treated as a valid article; otherwise
                            // resultMsg is shown and nothing on screen is updated.
                            if (!mObj.optString("resultCode").equals("0000")) {
                                Toast.makeText(mContext,
                                        mObj.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //日志埋点
                            mReportNodeId = Utils.checkValue(mObj.optString("nodeId"));
                            mReportChannelId = Utils.checkValue(mObj.optString("channelId"));
                            // Dashes are removed and at most the first 8 characters are kept, so a
                            // time starting with a yyyy-MM-dd date is reported as yyyyMMdd, and
                            // shorter values are kept whole.
                            String distributeTime = Utils.checkValue(mObj.optString("distributeTime")).replaceAll("-", "");
                            mReportTime = distributeTime.length() >= 8 ? distributeTime.substring(0, 8) : distributeTime;
                            String headImage = Utils.checkValue(mObj.optString("headImage"));
                            mShareURL = Utils.checkValue(mObj.optString("shareURL"));
                            mShareImageURL = Utils.checkValue(mObj.optString("shareImageURL"));
                            mShareDesc = Utils.checkValue(mObj.optString("shortDesc"));

                            // An empty short description is replaced by a fixed default text, so
                            // the share screens always get some description.
                            if (mShareDesc.length() == 0) {
                                mShareDesc = "电网头条，一触即发";
                            }
                            // The share image is fetched now so that it is ready when a share is
                            // started.
                            Utils.downloadShareImg(NewsDetailActivity.this, mShareImageURL);
                            if (!TextUtils.isEmpty(headImage) &&
                                    !TextUtils.isEmpty(headImage)) {
                                // The author's head image is loaded into a circular shape with a
                                // placeholder and error image, and put on the portrait through a
                                // SimpleTarget.
                                Glide.with(mContext)
                                        .load(headImage)
                                        .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext)))
                                        .placeholder(R.mipmap.mine_icon_headimg)
                                        .error(R.mipmap.mine_icon_headimg)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                mAuthorPortrait.setImageDrawable(resource);
                                            }
                                        });
                            }
                            mCpId = Utils.checkValue(mObj.optString("cpId"));
                            // The like count shown here is the text that zan() later parses and
                            // increments.
                            zan.setText(mObj.optString("likes"));
                            title.setText(mObj.optString("name"));
                            time.setText(mObj.optString("distributeTime"));
                            author.setText(mObj.optString("cpName"));
                            author_name.setText("作者：" + mObj.optString("author"));

                            //初始化点赞和图标
                            if (Utils.checkValue(mObj.optString("isLiked")).equals("1")) {
                                //已经点赞了,更新"点赞"图标
                                Drawable drawable = mContext.getResources().
                                        getDrawable(R.mipmap.icon_list_zan_blue);
                                // The like icon follows the server's isLiked value, using 12dp
                                // bounds here while a tap in this screen uses 15dp.
                                drawable.setBounds(0, 0, DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));
                                //这一步必须要做,否则不会显示.
                                zan.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                //用户没有给此文章点赞，更改"点赞"图标为未点赞
                                Drawable drawable = mContext.getResources().
                                        getDrawable(R.mipmap.icon_list_zan);
                                drawable.setBounds(0, 0, DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));
                                zan.setCompoundDrawables(drawable, null, null, null);
                            }

                            mMainBody = mObj.optString("mainBody");
                            // The first load shows the body at once with Html.fromHtml, where
                            // every image is the loading placeholder scaled to the content width.
                            // For example, a 200x100 placeholder in a 1000 pixel wide view gets
                            // 1000x500 bounds. The HtmlSpanner rendering below then replaces this
                            // text.
                            if (mFirst) {
                                Spanned html = Html.fromHtml(mMainBody, new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String s) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.news_img_list_loading);
                                        if (drawable != null) {
                                            int imgW = drawable.getIntrinsicWidth();
                                            int imgH = drawable.getIntrinsicHeight();
                                            int ww = content.getWidth();
                                            int hh = imgH * ww / imgW;
                                            drawable.setBounds(0, 0, ww, hh);
                                            return drawable;
                                        }
                                        return null;
                                    }
                                }, null);
                                content.setText(html);
                                mFirst = false;
                                mShareLl.setVisibility(View.VISIBLE);
                            }

                            // Both lists are refilled from the response arrays, and each section
                            // is made visible only when its list has items.
                            mNewsList.clear();
                            Utility.addJSONArray2List(mObj.optJSONArray("recommendList"), mNewsList);
                            mNewsAdapter.notifyDataSetChanged();

                            mLinkList.clear();
                            Utility.addJSONArray2List(mObj.optJSONArray("LinkList"), mLinkList);
                            mNewsLinkAdapter.notifyDataSetChanged();

                            if (mNewsList.size() > 0) {
                                mRecommendLl.setVisibility(View.VISIBLE);
                            }

                            if (mLinkList.size() > 0) {
                                mLinkLl.setVisibility(View.VISIBLE);
                            }

                            //同时刷新动态
                            mCurPage = 0;
                            // Comments are reloaded from page 0 in replace mode with every article
                            // load.
                            mIsComUpdate = true;
                            getCommentList();

                            // Chooses the rendering path. Any image source containing .gif, .GIF
                            // or .Gif selects the GIF path on the UI thread, and everything else
                            // is rendered off the UI thread. mIsOneGif counts only lowercase
                            // ".gif". If extracting the image sources throws, the normal path is
                            // used.
                            mIsGif = false;
                            mIsOneGif = 0;

                            try {
                                List<String> imgs = Utils.getImgSrc(mMainBody);
                                if (EmptyUtils.isNotEmpty(imgs)) {
                                    for (String src : imgs) {
                                        FrameWorkLogger.d(TAG, "src == " + src);
                                        if (src.contains(".gif") || src.contains(".GIF") || src.contains(".Gif")) {
                                            mIsGif = true;
                                            break;
                                        }
                                    }

                                    for (int i = 0; i < imgs.size(); i++) {
                                        if (imgs.get(i).contains(".gif")) {
                                            mIsOneGif++;
                                        }
                                    }

                                    if (mIsGif) {
                                        dealGifHtmlSpanner(mMainBody);
                                        FrameWorkLogger.d(TAG, "gif == gif");
                                    } else {
                                        dealHtmlSpanner(mMainBody);
                                    }
                                } else {
                                    dealHtmlSpanner(mMainBody);
                                }
                            } catch (Exception ex) {
                                dealHtmlSpanner(mMainBody);
                            }

                            // When the intent had no contId, the open sync is sent here instead of
                            // in onCreate; after that the id from the response always replaces the
                            // stored one.
                            if (TextUtils.isEmpty(mContId)) {
                                mContId = mObj.optString("contId");
                                syncAction(mContId, mReferer, "1");
                            }
                            mContId = mObj.optString("contId");
                            mContName = mObj.optString("name");
                            // The favorite state is checked and a type 1 view record is logged;
                            // the record uses the report fields and cpId set above.
                            isfavorita();
                            logRecord(1);

                            //播放器
                            mPlayUrl = mObj.optString("videoURL");
                            mVideoImageURL = mObj.optString("videoImageURL");
                            // The player is set up only when the article has a video URL, after
                            // the share fields it copies have been set.
                            if (!mPlayUrl.equals("")) {
                                initPlayer();
                            }

                            //音频播放
                            String audioUrl = mObj.optString("audioURL");
                            String audioName = mObj.optString("audioName");
                            int duration = mObj.optInt("audioDuration");

                            // The audio view is shown only when the article has an audio URL.
                            if (!"".equals(audioUrl)) {
                                initAudioPlayer(audioUrl, audioName, duration);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // On network failure or server error the refresh is ended as failed;
                        // nothing else on screen changes.
                        mRefresh.stopRefresh(false);
                        Toast.makeText(ContextUtil.getContext(), getResources().
                                getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefresh.stopRefresh(false);
                        ToastCustomUtils.showShortCustomBottomToast(NewsDetailActivity.this, msg);
                    }
                })
                .build()
                .post();

    }


    /**
     * 获取评论列表
     */
    private void getCommentList() {
        // Nothing is requested while the article id is empty. The range is inclusive: page 0 asks
        // for 0 to 9, and page 2 asks for 20 to 29.
        if (!("").equals(mContId)) {
            RestClient.builder()
                    .url("/portal/comment/list")
                    .params("contId", mContId)
                    .params("start", mCurPage * mPageSize)
                    .params("end", (mCurPage + 1) * mPageSize - 1)
                    .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject obj = null;
                            try {
                                // The comment section is shown for any response that arrives, even
                                // before its res is checked.
                                mCommentLayout.setVisibility(View.VISIBLE);
                                obj = new JSONObject(response);
                                NewsDetailCommentRes commentRes = NewsDetailCommentRes.analysisCommentRes(obj);
                                // Only res 9007 updates the list. The counter shows the total size
                                // the server reports, and a null obj leaves everything unchanged.
                                if (commentRes.getRes() == 9007) {
                                    if (commentRes.getObj() != null) { // 居然有可能是null
                                        int nums = commentRes.getObj().getSize();
                                        comment.setText(String.valueOf(nums));
                                        // In replace mode the list is cleared even when the new
                                        // page is empty; in append mode an empty page tells the
                                        // refresh view there is no more data.
                                        if (mIsComUpdate) {
                                            mCommentListData.clear();
                                            if (!Utils.collectionIsEmpty(commentRes.getObj().getComments())) {
                                                mCommentListData.addAll(commentRes.getObj().getComments());
                                                mCommentAdapter.notifyDataSetChanged();
                                            }
                                            mRefresh.stopLoadMore();
                                        } else {
                                            if (!Utils.collectionIsEmpty(commentRes.getObj().getComments())) {
                                                mRefresh.stopLoadMore(false);
                                                mCommentListData.addAll(commentRes.getObj().getComments());
                                                mCommentAdapter.notifyDataSetChanged();
                                            } else {
                                                mRefresh.stopLoadMore(true);
                                            }
                                        }
                                    }
                                } else {
                                    // Any other res shows resMsg and marks loading as complete.
                                    Toast.makeText(mContext,
                                            obj.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                    mRefresh.stopLoadMore(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // A failed load-more moves the page number back so the same page is
                            // requested again; a replace load stays on page 0.
                            if (!mIsComUpdate) {
                                mCurPage--;
                            }
                            mRefresh.stopLoadMore();
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            if (!mIsComUpdate) {
                                mCurPage--;
                            }
                            mRefresh.stopLoadMore();
                        }
                    })
                    .build()
                    .post();

        }
    }

    /**
     * 文章是否收藏
     */
    private void isfavorita() {
        // res "5107" shows the filled icon and "5108" the plain one; any other value, parse
        // failure or network failure leaves the current state unchanged.
        RestClient.builder()
                .url("/portal/favorite/isFavorite")
                .params("id", mContId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            if (obj.optString("res").equals("5107")) {
                                mCollection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                                mIsFavorite = true;
                            } else if (obj.optString("res").equals("5108")) {
                                mCollection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect));
                                mIsFavorite = false;
                            }
                        } catch (Exception e) {

                        }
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

    /**
     * 日志记录
     */
    private void logRecord(final int type) {
        // Sends one counter record with the article, author and reporting fields. type goes out as
        // ca; callers use 1 after the article loads, 2 before posting a comment, 3 before adding a
        // favorite, 4 on shares and 6 after a like.
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", mCpId)
                .params("contId", mContId)
                .params("ca", String.valueOf(type))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", mReportNodeId)
                .params("ch_id", mReportChannelId)
                .params("disp_time", mReportTime)
                .params("cont_type", "100")
                .params("vType", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Only view (1) and share (4) records show the score message, and only to
                        // signed-in users.
                        if ((AccountManager.getSignState() && type == 1) ||
                                (AccountManager.getSignState() && type == 4)) {
                            BaseBean entity = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            ToastCustomUtils.showShortCustomToast(NewsDetailActivity.this, entity.getScoreMsg());
                        }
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
    public void requestPermission(final String... permissions) {
        // RxPermissions emits a single true only when all the requested permissions are granted;
        // one boolean is enough to choose between the picker and the deny dialog.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    selectPicture();
                } else {
                    denyPermission();
                }
            }
        });
    }
 /**
     * 未开启系统权限弹框提示
     */
    public void  denyPermission(){
        // Explains that a permission was refused; the picker is not opened.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_one), this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the share screens; result code 3 opens the QR share from them.
        if (requestCode == 0) {
            if (resultCode == 1) {
                showModifyDialog();
            } else if (resultCode == 3) {
                qrShare();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // A picker result that cannot be read, such as an empty selection, is only logged, and
            // no picture is attached.
            try {
                setDataToView(data);
            } catch (Exception e) {
                FrameWorkLogger.d(TAG, "no update data");
            }
        }
        // Every result, whatever its request code, is also passed to the UMeng share API so it can
        // finish its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void reSetContentFontSize() {
        // A user who has never saved a grade gets grade 2, and the gesture accumulator is aligned
        // with it before the size is applied.
        mCurFontSizeGrade = mSharedPreferences.getInt("fontSizeGrade", 2);
        initGestureByGrade();
        int fontSize = FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade);
        // A size of 0 from FontSizeHelper is not applied, so the layout's text size stays.
        if (fontSize != 0) {
            content.setTextSize(fontSize);
        }
    }

    /**
     * 获取评论图片的上传凭证，压缩后上传
     */
    private void getAmberImageKey(final String path) {
        // Fetches upload credentials for the comment picture, compresses the file and uploads it.
        // Server errors are shown as a toast and network failures are ignored.
        RestClient.builder()
                .url("/portal/appPublish/getUploadImageUrl")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final AmberAccessBean mBean = FrameWorkCore.getJsonObject(response, AmberAccessBean.class);
                        if (mBean != null && mBean.getObj() != null) {
                            // The image URL is stored as soon as the credentials arrive, before
                            // compression or upload finish, so a comment sent now already carries
                            // it.
                            mImgUrl = ((AmberAccessBean.ObjEntity) mBean.getObj()).imgUrl;
                            // When compression succeeds the compressed file is uploaded; when it
                            // fails the original path is uploaded with the same credentials.
                            FileUtil.lubanImageZIP(NewsDetailActivity.this, path, 3, new FileUtil.LubanCallbackLisener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    FrameWorkLogger.d(TAG, "onSuccess ===== " + file.getPath());
                                    uploadVideoCover(((AmberAccessBean.ObjEntity) mBean.getObj()).imgUploadAuth,
                                            ((AmberAccessBean.ObjEntity) mBean.getObj()).imgUploadAddress,
                                            ((AmberAccessBean.ObjEntity) mBean.getObj()).imgUrl, file.getPath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 压缩失败上传原文件
                                    FrameWorkLogger.d(TAG, "onError ===== " + e.getMessage());
                                    uploadVideoCover(((AmberAccessBean.ObjEntity) mBean.getObj()).imgUploadAuth,
                                            ((AmberAccessBean.ObjEntity) mBean.getObj()).imgUploadAddress,
                                            ((AmberAccessBean.ObjEntity) mBean.getObj()).imgUrl, path);
                                }
                            });
                        }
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
                        ToastCustomUtils.showShortCustomBottomToast(NewsDetailActivity.this, msg);
                    }
                }).build().post();
    }

    /**
     * 上传评论图片
     */
    private void uploadVideoCover(String uploadAuth, String uploadAddress, String vodVid, final String filePathTemp) {
        // A new upload client is created for every picture, and mUploader then points to the
        // newest one.
        mUploader = new VODUploadClientImpl(getApplicationContext());
        VODUploadCallback uploadCallback = new VODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadSucceed ===== " + filePathTemp);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, final String message) {
                FrameWorkLogger.d(TAG, "onUploadFailed" + message);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, final long uploadedSize, final long totalSize) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameWorkLogger.d(TAG, "onUploadProgress" + uploadedSize);
                    }
                });
            }

            @Override
            public void onUploadTokenExpired() {
                FrameWorkLogger.d(TAG, "onUploadTokenExpired");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                FrameWorkLogger.d(TAG, "onUploadRetry");
            }

            @Override
            public void onUploadRetryResume() {
                FrameWorkLogger.d(TAG, "onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadStarted");
                // The auth and address are attached to the file when its upload starts, using the
                // values passed into this method.
                mUploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }
        };
        mUploader.init(uploadCallback);
        VodInfo videoInfo = new VodInfo();
        mUploader.addFile(filePathTemp, videoInfo);
        // The file is uploaded in parts of 240 KiB, which is 245760 bytes.
        mUploader.setPartSize(240 * 1024);
        mUploader.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the RxBus subscription so its events stop reaching this finished activity.
        if (null != compositeDisposable) {
            compositeDisposable.clear();
        }
    }

    private void initPlayer() {
        mWDTVideoPlayer = (WDTVideoView) findViewById(R.id.nice_video_player);
        // The player fills the screen width at a 16:9 ratio; for example, a width of 1080 gives a
        // height of 607 after truncation.
        ViewGroup.LayoutParams vp = mWDTVideoPlayer.getLayoutParams();
        vp.width = getResources().getDisplayMetrics().widthPixels;
        vp.height = (int) (vp.width * 9.0f / 16.0f);
        mWDTVideoPlayer.setLayoutParams(vp);
        mWDTVideoPlayer.setVisibility(View.VISIBLE);
        //视频分享
        mWDTVideoPlayer.saveShareURL(mShareURL);
        // The share fields copied here are the ones getDetailData has just set, because the player
        // is only set up after they are filled.
        mWDTVideoPlayer.saveShareImageURL(mShareImageURL);
        mWDTVideoPlayer.saveSharetitle(title.getText().toString());
        mWDTVideoPlayer.saveSharetext(mShareDesc);
        mWDTVideoPlayer.setUp(mPlayUrl, mContName);
        // The video thumbnail fades in from the article's videoImageURL.
        Glide.with(mContext).load(mVideoImageURL).transition(DrawableTransitionOptions.withCrossFade()).into(mWDTVideoPlayer.getThumb());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The video is paused whenever the activity stops; the audio is paused only when leaving
        // through the back arrow.
        WDTVideoUtils.pauseVideoPlayer(this);
    }


    private void initGestureByGrade() {
        // Maps a grade to the top of its range in the accumulator, so grade 2 gives 60 and grade 4
        // gives 100.
        mTotalDist = (mCurFontSizeGrade + 1) * 20;
    }

    private int getGradeByGesture(int value) {
        // Values above 100 wrap with modulo and values at or below 0 become 1, then every 20 units
        // form one grade. For example 1 to 20 give grade 0, 21 to 40 give 1, and 81 to 100 give 4.
        if (value > 100)
            value = value % 100;

        if (value <= 0)
            value = 1;

        return (int) Math.ceil((double) value / 20.0) - 1;
    }

    private void saveFontSize() {
        // commit writes synchronously, so the saved grade is there the next time
        // reSetContentFontSize reads it.
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("fontSizeGrade", mCurFontSizeGrade);
        mEditor.commit();
    }

    public void weiXin() {
        // Shares only when the com.tencent.mm package is installed and logs type 4 first;
        // otherwise a toast asks for the app to be installed.
        if (isWeixinAvilible(this)) {
            logRecord(4);
            ShareUtils.shareWeb(this, mShareURL, title.getText().toString(), mShareDesc, mShareImageURL,
                    R.mipmap.logo, SHARE_MEDIA.WEIXIN);
        } else {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void weixinCircle() {
        // Same check and logging as weiXin, but sends to the WEIXIN_CIRCLE target.
        if (isWeixinAvilible(this)) {
            logRecord(4);
            ShareUtils.shareWeb(this, mShareURL, title.getText().toString(), mShareDesc, mShareImageURL,
                    R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void sina() {
        // Requires the com.sina.weibo package and passes the title as both the title and the
        // description.
        if (isWeiboAvilible(this)) {
            logRecord(4);
            ShareUtils.shareWeb(this, mShareURL, title.getText().toString(), title.getText().toString(), mShareImageURL,
                    R.mipmap.logo, SHARE_MEDIA.SINA);
        } else {
            Toast.makeText(this, "请先安装微博", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact package name match; a null list counts as not
        // installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWeiboAvilible(Context context) {
        // Same scan as isWeixinAvilible, looking for com.sina.weibo instead.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
