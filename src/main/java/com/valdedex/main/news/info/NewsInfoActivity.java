/*
 * Shows one news article: it loads the article JSON and fills the header, body blocks, recommended
 * items, related links and a paged comment list, and offers like, favorite, comment (with an
 * optional picture), share and font-size actions. onCreate finds the views in initView, sets up
 * the pull-to-refresh comment list in initData and starts a refresh. The refresh handler,
 * getDetailData, fetches the article and then requests comments, favorite state, browsing history
 * for signed-in users and, ten seconds later, a count record. The comment RecyclerView carries the
 * article layout as its header, so article and comments scroll as one list. Comment paging state
 * (mCurPage, mIsComUpdate) is shared by refresh, load-more, posting and an RxBus event, and each
 * sets it before calling getCommentList.
 */
package com.valdedex.main.news.info;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.valdedex.R;
import com.valdedex.bean.comment.CommentBean;
import com.valdedex.bean.comment.CommentList;
import com.valdedex.common.PreferenceCommon;
import com.valdedex.main.news.common.adapter.LinGangNewsAdapter;
import com.valdedex.main.news.info.adapter.NewsContentAdapter;
import com.valdedex.main.video.adapter.CommentAdapter;
import com.valdedex.util.RouterUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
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
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ImgPreviewActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareUtils;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.NewsLinkAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ContentBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.MyImageSpan;
import com.calnolor.framework.core.business.main.activitys.newsZhuanti.NewsSpecialTopicActivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.ColumnListNewActivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.DiquListDetailAtivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.main.index.view.CustomLoading;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.NetUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//新闻详情页
public class NewsInfoActivity extends BaseActivity implements NewsContentAdapter.ImageClickCallBack{

    private final static String TAG = "NewsInfoActivity";
    /**
     * Passed to Matisse.forResult in selectPicture and matched in onActivityResult, so picked
     * images reach setDataToView and not the share result branch, which uses request code 0.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Article name taken from the name field of each detail response; sent as contName with posted
     * comments and used as the video title in initPlayer.
     */
    private String mContName;
    /**
     * Local path of the first image picked for a comment; shown in the comment dialog and cleared
     * when the dialog's picture is deleted.
     */
    private String mCoverPath;
    /**
     * Remote image URL from getAmberImageKey, sent as imgUrl with the next comment.
     * replyDetailComment resets it to empty on success, failure and error alike, so one picked
     * image is attached to at most one post attempt.
     */
    private String mImgUrl = "";

    private TextView time,title,mTxtQr;
    private TextView author;
    private TextView author_name;
    private ImageView mAuthorPortrait;
    private ImageView zan;
    private ImageView collection,comment;
    private ImageView share;
    private TextView mEditText;
    private ImageView mReturnToTopBtn;
    private ImageView mBackIv;

    private TextView mWxTv,mPyq,mWeiBo;

    private RecyclerView mRecommendRcv,mLinkRcv,mContentList,mCommentRecyclerView;

    private NewsContentAdapter mNewsContentAdapter;

    private WDTVideoView mWDTVideoPlayer;
    private WDTAudioView mWDTAudioView;

    private SharedPreferences.Editor mEditor;
    /**
     * Preferences file "detail_font_size", whose only key here is fontSizeGrade; read by
     * reSetContentFontSize and written by saveFontSize.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Related links copied from the LinkList array of the detail response. mNewsLinkAdapter holds
     * this same list, so it is cleared and refilled in place rather than reassigned.
     */
    private List<JSONObject> mLinkList = new ArrayList<>();
    /**
     * Recommended articles from recommendList; shared by reference with mNewsAdapter and refilled
     * in place on each detail load.
     */
    protected List<CommonListBean.ArticleListEntity> mNewsList = new ArrayList<>();
    /**
     * Body blocks of the article; the list object handed to mNewsContentAdapter, so getDetailData
     * clears and refills it instead of replacing it.
     */
    private List<ContentBean.ContentTextListEntity> mContentDataList=new ArrayList<>();
    /**
     * Public and static, so it outlives this activity and other classes can read it. Handler cases
     * 1 and 2 rebuild it from mImgList; onCreate replaces it and the back paths clear it.
     */
    public static ArrayList<String> mImgListTo; //点击图片后，所有图片的url保存到此
    /**
     * Image URLs collected one message at a time by handler case 1, skipping any URL containing
     * line.png; cleared at the start of each detail fetch.
     */
    private ArrayList<String> mImgList; //动态接收子view发来的数据，保存到字面量里
    /**
     * Holds the RxBus subscription made in initEvent; onDestroy clears it to end that
     * subscription.
     */
    private CompositeDisposable compositeDisposable;
    private Disposable disposable;
    //是否重新加载评论
    private boolean mIsComUpdate = false;

    /**
     * Last detail response as a JSONObject; getDetailData reads every header, share, node and
     * media field from it.
     */
    private JSONObject mObj = null;

    private Context mContext;

    /**
     * Body image URLs built by setImgToList from the parsed content blocks, used by imageClick to
     * give the preview every image and the tapped one's index. It is separate from mImgList, which
     * the handler fills.
     */
    private ArrayList<String> mImageList=new ArrayList<>();
	
	/**
	 * Shared instance from ClickLinkMovementMethod.getInstance; onCreate gives it this activity's
	 * handler, and initView passes it to NewsContentAdapter.
	 */
	public ClickLinkMovementMethod mClickLinkMovementMethod;

    private NewsLinkAdapter mNewsLinkAdapter;

    private LinGangNewsAdapter mNewsAdapter;

    /**
     * A new dialog is built on every tap of the comment box; setDataToView and replyDetailComment
     * act on the latest one, so they assume that tap has happened.
     */
    private SendDetailCommentDialog mSendDetailCommentDialog;

    //选择图片
    private ArrayList<String> mPaths = new ArrayList<>();

    /**
     * Becomes true only after a like request whose res is "9009"; from then on taps on the like
     * icon show a toast instead of calling zan().
     */
    private boolean mHaveZan = false;

    //是否已经收藏
    private boolean mIsFavorite=false;

    //分享url
    private String mShareURL = "",mShareImageURL= "",mShareDesc="";

    /**
     * Article id and referer. mContId may start empty and is overwritten from contId in each
     * detail response; getCommentList and skimHistory return early while it is the empty string.
     */
    String mContId="",mReferer="";

    /**
     * Publisher id from cpId; portrait and author taps do nothing while it is empty, and logRecord
     * sends it as cpId.
     */
    private String mCpId = "";
    //资讯正文
    private String mMainBody = "";

    /**
     * mColumnName through mIsSubscribe are copied from the detail response (nodeName, node_id,
     * excludeContId, nodeType, nodeUrl, modeType, parentNodeId, isSubscribe) and feed
     * clickIntoPager, skimHistory and subscribeColumn.
     */
    private String mColumnName="";

    private String mNode_id="";

    private String mExcludeContId="";

    private String mNodeType="";

    private String mNodeUrl="";

    private String mModeType="";

    private String mParentNodeId="";

    private String mIsSubscribe="";

    /**
     * Last pinch step carried by handler messages 3 and 4; it is subtracted from or added to
     * mTotalDist.
     */
    private float mScale=5.0f;

    /**
     * Zero-based comment page; getCommentList asks for items mCurPage*10 through
     * (mCurPage+1)*10-1.
     */
    private int mCurPage=0;

    private final int mPageSize=10;

    /**
     * The list object shared with mCommentAdapter; replaced in content, never reassigned after
     * initData.
     */
    private List<CommentBean> mCommentListData;

    private CommentAdapter mCommentAdapter;

    /**
     * Font grade currently applied, read from preferences with default 2. mTotalDist below is a
     * pinch position kept within mMinDist 0 and mMaxDist 100; initGestureByGrade sets it to
     * (grade+1)*20 and getGradeByGesture maps it back, so grade 2 gives 60 and 60 gives grade 2.
     */
    private int mCurFontSizeGrade=0;
    private int mTempValue;
    private int mTotalDist=13;
    private int mMaxDist=100;
    private int mMinDist=0;

    /**
     * Detail URL. When it is empty in onCreate it is built from mContId; getDetailData appends a
     * deviceId parameter before each request.
     */
    String mUrl;
    /**
     * mRootView is the article layout that initData hands to mCommentAdapter as its header row.
     */
    private LinearLayout mRootView,mShareLl,mBottom,mLinkLl,mRecommendLl,mNewsInfoHeader;


    /**
     * Pull-to-refresh wrapper around the comment list: pull-down reloads the whole article,
     * pull-up loads the next comment page.
     */
    private XRefreshView mRefresh;
    //工具条上的评论数
    private TextView mTvCommentCount;
    //工具条上的点赞数
    private TextView mTvPraiseCount;
    private ImageView mIvNewsInfoArrow;
    private ImageView mIvNewsInfoMore;


    //当前屏幕高度
    private int mScreenHeight;
    //评论列表滚动超过一屏时显示回到顶部按钮
    public class MyScrollChange  extends RecyclerView.OnScrollListener{
        /**
         * Acts only when scrolling settles at SCROLL_STATE_IDLE. The header row holds the article,
         * so the absolute value of its top is how far the list has moved past it; one screen
         * height or more shows the return-to-top button. Example: screen 1920 px and header top
         * -2000 give 2000 - 1920 = 80, so the button shows; header top -900 gives -1020, so it is
         * hidden. If getHeadView returns null the button keeps its state.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //得到的ItemView是有具体的位置
            View headItemView = mCommentAdapter.getHeadView();
            if (headItemView!=null){
                int topDistance = Math.abs(headItemView.getTop());
                int remainDistance = topDistance-mScreenHeight;
                //只有停止滚动的时候才去设置按钮状态
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    if (remainDistance>=0){
                        mReturnToTopBtn.setVisibility(View.VISIBLE);
                    }else {
                        mReturnToTopBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    }


    /**
     * Full-page loading indicator started in initView; getDetailData stops and hides it on the
     * non-"0000" result, on full success, on an exception, on failure and on error.
     */
    private CustomLoading mCustomLoading;
    /**
     * Order matters here: initView must find the views before the empty-URL checks hide parts of
     * them, and mUrl must be final before initData, because initData ends by starting a refresh
     * whose listener calls getDetailData with mUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        //将自身注入到ARouter
        ARouter.getInstance().inject(this);

        // Full screen height in pixels; MyScrollChange uses it as the scroll distance that reveals
        // the return-to-top button.
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        FrameWorkPreference.setAppFlag("pushA", true);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // mImgListTo is static, so each new instance of this page replaces whatever list an
        // earlier instance left behind.
        mImgList = new ArrayList<String>();
        mImgListTo = new ArrayList<String>();

        // handler is a field initialised when the object is constructed, so it already exists when
        // passed here.
        mClickLinkMovementMethod = ClickLinkMovementMethod.getInstance();
        mClickLinkMovementMethod.setHandler(handler);

        mContext=this;


        initView();

        // The second empty check below hides more sections and then assigns a fallback URL, so it
        // must stay after this one and after initView; once the fallback is set mUrl is no longer
        // empty.
        if(TextUtils.isEmpty(mUrl))
            mBottom.setVisibility(View.GONE);

        // A one-shot static flag: it hides the bottom bar and publish date for this page and is
        // reset to false so the next page opened shows them again.
        if( PreferenceCommon.isWaiter){
            mBottom.setVisibility(View.GONE);
            findViewById(R.id.tv_video_publish_date).setVisibility(View.GONE);
            PreferenceCommon.isWaiter = false;
        }

        if (TextUtils.isEmpty(mUrl)){
            findViewById(R.id.v_news_info).setVisibility(View.GONE);
            findViewById(R.id.tv_video_comment).setVisibility(View.GONE);
            findViewById(R.id.fl_comment).setVisibility(View.GONE);
            findViewById(R.id.fl_related).setVisibility(View.GONE);
            findViewById(R.id.tv_video_publish_date).setVisibility(View.GONE);
            // Example: mContId "123" gives /portal/resources/v1/content.jsp?contId=123;
            // getDetailData then adds &deviceId=... because the URL already contains '?'.
            mUrl = "/portal/resources/v1/content.jsp?contId=" + mContId;

        }
        initData();
        initEvent();
        // Type "1" is sent when the page opens with a known id. The other types this class sends
        // are "2" when adding a favorite, "3" on a like tap and "4" on a QR share.
        if (!TextUtils.isEmpty(mContId)) {
            syncAction(mContId, mReferer, "1");
        }


    }

    //报文同步动作
    private void syncAction(String contId, String referer, String type) {

        // A null or empty referer is sent as the empty string, so the referer parameter is always
        // present.
        String academyId = referer == null || referer.length() == 0 ? "" : referer;

        // Fire-and-forget: the success callback ignores the response and no failure or error
        // callback is attached.
        RestClient.builder()
                .url("/portal/logRecord/syncAction")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("contId", contId)
                .params("referer", academyId)
                .params("type", type)

                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Subscribes to RxBus events whose what is 276 and, on the main thread, reloads comments from
     * page 0 in replace mode. The subscription goes into compositeDisposable so onDestroy can end
     * it; the check inside accept repeats the filter.
     */
    private void initEvent() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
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
                            //刷新评论
                            mCurPage = 0;
                            mIsComUpdate = true;
                            getCommentList();

                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Finds the views and attaches their listeners; initData needs mRefresh, mCommentRecyclerView
     * and mRootView from here. mNewsContentAdapter is created here but only attached to
     * mContentList when content arrives or the font size is reapplied.
     */
    private void initView() {
        mCustomLoading = (CustomLoading) findViewById(R.id.custom_loading);
        mCustomLoading.startLoading();
        mRootView = (LinearLayout) findView(R.id.news_layout);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        title=(TextView)findViewById(R.id.title);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();

        time=(TextView)findViewById(R.id.time);
        author=(TextView)findViewById(R.id.author);
        author_name=(TextView)findViewById(R.id.author_name);
        mAuthorPortrait = findView(R.id.author_portrait);
        mAuthorPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a publisher id, because the detail has not loaded or cpId was missing,
                // the tap does nothing.
                if (mCpId.length()==0)
                    return;
                Intent intent =new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", mCpId);
                mContext.startActivity(intent);
            }
        });

        mEditText=(TextView)findViewById(R.id.detail_edittext);
        mReturnToTopBtn = (ImageView) findViewById(R.id.img_return_to_top);
        mReturnToTopBtn.setOnClickListener(mOnClickListener);
        mBackIv = (ImageView) findViewById(R.id.back_imgview);
        mBackIv.setOnClickListener(mOnClickListener);


        // The comment box is not typed into in place; a tap goes to mOnClickListener, which opens
        // SendDetailCommentDialog.
        mEditText.setFocusable(false);
        mEditText.setOnClickListener(mOnClickListener);

        comment=(ImageView)findViewById(R.id.comment);
        //需要修改工具条上的评论数
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mTvPraiseCount  = (TextView) findViewById(R.id.tv_praise_count);
        comment.setOnClickListener(mOnClickListener);
        getResources().getDrawable(R.mipmap.conment_part_zan).setBounds(0,0,DisplayUtils.dip2px(this,15),DisplayUtils.dip2px(this,15));
        zan=(ImageView)findViewById(R.id.zan);
        zan.setOnClickListener(mOnClickListener);

        collection=(ImageView)findViewById(R.id.collection);
        collection.setOnClickListener(mOnClickListener);

        share=(ImageView)findViewById(R.id.share);
        share.setOnClickListener(mOnClickListener);

        mRefresh = findView(R.id.refresh_list);
        mCommentRecyclerView = findView(R.id.list);

        mNewsInfoHeader = findView(R.id.news_info_header);
        mIvNewsInfoArrow = findView(R.id.iv_news_info_arrow);
        mIvNewsInfoMore = findView(R.id.iv_news_info_more);

        // Each NightMode check picks the night or day variant of one background, read from the app
        // flag at the moment this view is set up.
        if (FrameWorkPreference.getAppFlag("NightMode")){
            mNewsInfoHeader.setBackgroundResource(R.mipmap.news_info_header_night_bg);
        }else {
            mNewsInfoHeader.setBackgroundResource(R.mipmap.news_info_header_day_bg);
        }

        if(FrameWorkPreference.getAppFlag("NightMode")){
            comment.setBackgroundResource(R.mipmap.icon_bottom_comment_night);
        }else {
            comment.setBackgroundResource(R.mipmap.icon_bottom_comment_day);

        }
        if(FrameWorkPreference.getAppFlag("NightMode")){
            share.setBackgroundResource(R.mipmap.icon_bottom_share_night);
        }else {
            share.setBackgroundResource(R.mipmap.icon_bottom_share_day);

        }

        //作者
        author.setOnClickListener(view -> {
            // Tapping the author name reuses the portrait's click, so both share the empty-cpId
            // guard.
            mAuthorPortrait.performClick();
        });

        //返回按钮
        mIvNewsInfoArrow.setOnClickListener(view -> {
            finish();
        });
        //分享按钮
        mIvNewsInfoMore.setOnClickListener(view -> {
            // The listener is set statically on ShareActivity before launch so its doReport can
            // log a share with ca 4. Request code 0 routes the result to onActivityResult, where
            // result 1 opens the font dialog and result 3 starts the QR share.
            ShareActivity.setShareListener(mShareListener);
            Intent shareIntent = new Intent(mContext, ShareActivity.class);
            shareIntent.putExtra("shareURL", TextUtils.isEmpty(mShareURL)? "" :mShareURL.replaceAll("https", "http"));
            shareIntent.putExtra("shareImageURL", TextUtils.isEmpty(mShareImageURL)? "dianwan_logo.png":mShareImageURL);
            shareIntent.putExtra("title", title.getText().toString());
            shareIntent.putExtra("text", mShareDesc);
            startActivityForResult(shareIntent, 0);
        });

        //分享上面
        mShareLl = findView(R.id.layout_share);
        //微信
        mWxTv = findView(R.id.wx);
        mWxTv.setOnClickListener(view -> {
            weiXin();
        });
        //朋友圈
        mPyq = findView(R.id.pyq);
        mPyq.setOnClickListener(view -> {
            weixinCircle();
        });
        //微博
        mWeiBo = findView(R.id.weibo);
        mWeiBo.setOnClickListener(view -> {
            sina();
        });
        //二维码
        mTxtQr = findView(R.id.txt_qr);
        mTxtQr.setOnClickListener(view -> {
            qrShare();
        });
        //推荐
        mRecommendLl = findView(R.id.layout_tuijian);
        mRecommendRcv = findView(R.id.tui_list);
        //内容
        mContentList = findView(R.id.content_list);
        // Each RecyclerView gets its own LayoutManager, since one instance cannot serve two lists.
        RecyclerView.LayoutManager recommendManage = new LinearLayoutManager(this);
        RecyclerView.LayoutManager newsContentManagere = new LinearLayoutManager(this);
        mRecommendRcv.setLayoutManager(recommendManage);
        mContentList.setLayoutManager(newsContentManagere);
        mNewsAdapter = new LinGangNewsAdapter(this,mNewsList);
        // The activity is passed as the ImageClickCallBack, so taps on body images arrive in
        // imageClick.
        mNewsContentAdapter=new NewsContentAdapter(this,mContentDataList,mClickLinkMovementMethod,this);
        mRecommendRcv.setAdapter(mNewsAdapter);

        //相关链接
        mLinkLl = (LinearLayout) findView(R.id.layout_link);
        mLinkRcv = findView(R.id.link_list);
        RecyclerView.LayoutManager linkManage = new LinearLayoutManager(this);
        mLinkRcv.setLayoutManager(linkManage);
        // The adapter is bound to mLinkList, which getDetailData refills before calling
        // notifyDataSetChanged.
        mNewsLinkAdapter = new NewsLinkAdapter(this,mLinkList);
        mLinkRcv.setAdapter(mNewsLinkAdapter);


    }



    /**
     * Runs after initView. It applies the saved font grade, sets up the comment list with the
     * article header and pull-to-refresh, and finally starts a refresh; onRefresh is what calls
     * getDetailData, so a pull-down reloads the whole article and its first comment page, not only
     * the comments.
     */
    private void initData() {
        mSharedPreferences = mContext.getSharedPreferences("detail_font_size", Context.MODE_PRIVATE);
        reSetContentFontSize();
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration lineCol = new LineItemDecoration(mContext, 1, R.drawable.list_divider);
        mCommentRecyclerView.addItemDecoration(lineCol);
        //设置可以下拉刷新
        mRefresh.setPullRefreshEnable(true);
        //关闭自动刷新
        mRefresh.setAutoRefresh(false);
        //设置可以加载更多
        mRefresh.setPullLoadEnable(true);
        //可以自动加载更多
        mRefresh.setAutoLoadMore(true);
        //设置刷新完成后的停留时间
        mRefresh.setPinnedTime(1500);
        //解决横向滑动的冲突
        mRefresh.setMoveForHorizontal(true);
        CustomGifHeader header = new CustomGifHeader(mContext);
        mRefresh.setCustomHeaderView(header);

        //不允许松开手指后才加载更多
        mRefresh.enableReleaseToLoadMore(false);
        mRefresh.enableRecyclerViewPullUp(true);
        //允许数据全部显示完成后继续上拉
        mRefresh.enablePullUpWhenLoadCompleted(true);
        mCommentListData = new ArrayList<CommentBean>();
        mCommentListData.clear();
        // Page 0 in replace mode, so the first getCommentList, triggered from getDetailData, fills
        // an empty list rather than appending.
        mCurPage=0;
        mIsComUpdate=true;

        mCommentAdapter = new CommentAdapter(mContext,mCommentListData);
        //自定义加载更多样式
        mCommentAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(mContext));
        //给评论区标题部分添加此头布局
        mCommentAdapter.setHeaderView(mRootView,mCommentRecyclerView);
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        mCommentRecyclerView.addOnScrollListener(new MyScrollChange());


        // Without network the refresh ends in its failed state and a bottom toast shows; otherwise
        // the whole article is fetched again, and getDetailData also resets comment paging to page
        // 0.
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetUtils.isNetAvailable(mContext)){
                    mRefresh.stopRefresh(false);
                    ToastCustomUtils.showShortCustomBottomToast(NewsInfoActivity.this,getResources().getString(R.string.request_network_check));
                    return;
                }
                getDetailData();
            }

            // Without network the load-more stops and mCurPage is left unchanged, so the next
            // attempt asks for the same page.
            @Override
            public void onLoadMore(boolean isSilence) {
                if (!NetUtils.isNetAvailable(mContext)){
                    ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this,getResources().getString(R.string.request_network_check));
                    mRefresh.stopLoadMore();
                    return;
                }
                // Moves to the next page in append mode; after page 0 the first load-more asks for
                // items 10 to 19.
                mCurPage += 1;
                mIsComUpdate = false;
                getCommentList();
            }
        });

        //开始刷新，加载正文数据
        mRefresh.startRefresh();
    }



    //启动相册
    private void selectPicture() {
        // Opens the Matisse picker for images only, with camera capture through the given
        // FileProvider authority and portrait orientation; the chosen paths come back to
        // onActivityResult under REQUEST_CODE_CHOOSE. The selection and check listeners only log.
        MatisseStaticConstant.isCamera = false;
        Matisse.from(this)
                .choose(MimeType.ofImage(), true)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.dianwang.fileprovider","test"))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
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

    //设置获取数据给UI
    private void setDataToView(Intent data) {
        // Only the first picked path is used: it is shown in the open comment dialog and passed to
        // getAmberImageKey, which sets mImgUrl for the next comment. If no path comes back, get(0)
        // throws and the catch in onActivityResult logs it.
        mPaths.clear();
        mPaths = (ArrayList<String>) Matisse.obtainPathResult(data);

        mCoverPath = mPaths.get(0);
        mSendDetailCommentDialog.showPicture(mCoverPath);

        getAmberImageKey(mCoverPath);

    }

    /**
     * Jumps the list to the comments when the comment icon on the toolbar is tapped; it does
     * nothing if the list view was not found.
     */
    private void locateToComment() {
        if (mCommentRecyclerView!=null){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCommentRecyclerView.getLayoutManager();

            if (mCommentListData.size()>0) {
                // Position 1 is the first comment after the header; scrollToPositionWithOffset(1,
                // 0) then pins it flush with the top edge.
                mCommentRecyclerView.scrollToPosition(1);
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
            }else {
                // With no comments there is no row to target, so it scrolls by a large fixed
                // distance; RecyclerView stops at the end of its content.
                mCommentRecyclerView.scrollBy(0,10000);
            }
        }
    }

    //资讯点赞
    private void zan() {

        // Posts a like for the article (type 1). When res is "9009" it logs ca 6, sets mHaveZan,
        // turns the icon blue, plays the +1 animation and bumps the counter text; any other res
        // shows resMsg. Failure and error are ignored, so the icon and flag stay as they were.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("type", "1")
                .params("typeId", mContId)
                .success(response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optString("res").equals("9009")) {
                            //点赞
                            logRecord(6);

                            mHaveZan = true;
                            zan.setBackgroundResource(R.mipmap.icon_list_zan_blue);
                            //点赞动画
                            zanAnimation();

                            // The counter is bumped only when its text parses as an integer: empty
                            // becomes 1, "12" becomes 13, and text such as "1.2k" fails isInteger,
                            // gives -1 and is left unchanged.
                            String zanStr = (String) mTvPraiseCount.getText();
                            if (TextUtils.isEmpty(zanStr)) {
                                mTvPraiseCount.setVisibility(View.VISIBLE);
                                mTvPraiseCount.setText(String.valueOf(1));
                            } else {
                                int zanValue;
                                if (isInteger(zanStr)){
                                    zanValue = Integer.parseInt(zanStr);
                                }else {
                                    zanValue = -1;
                                }
                                if (zanValue!=-1) {
                                    mTvPraiseCount.setVisibility(View.VISIBLE);
                                    mTvPraiseCount.setText(String.valueOf(zanValue + 1));
                                }
                            }

                            if (AccountManager.getSignState()) {
                                BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            }
                        } else {
                            //点赞
                            ToastCustomUtils.showShortTopCustomToast(
                                    mContext, obj.optString("resMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * Shows the addOne_tv view, plays the anime_add1 animation on it and hides it after 1000 ms.
     * The hide is posted on a local Handler, separate from the activity's handler field.
     */
    private void zanAnimation() {
        final TextView tv = (TextView) findViewById(R.id.addOne_tv);
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        tv.setVisibility(View.VISIBLE);
        tv.startAnimation(animation);

        // A Handler created with no argument on the UI thread runs its Runnable on the main
        // looper, so the view can be hidden from it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Accepts an optional leading + or - followed by zero or more digits: "12" and "-3" match,
     * "1.2" and "1.2k" do not. The empty string also matches; zan() tests for empty before calling
     * it.
     */
    public static boolean isInteger(String value) {
        if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches()) {
            return true;
        }
        return false;
    }




    //收藏
    private void collection() {
        // Requires sign-in, otherwise toasts and routes to login. The favorite count record (ca 3)
        // is sent before the add request, whatever the request's outcome.
        if (!AccountManager.getSignState()) {
            ToastCustomUtils.showShortTopCustomToast(this, "请登录后操作");
            RouterUtils.switchToUserLoginPager();
            return;
        }
        //收藏
        logRecord(3);
        RestClient.builder()
                .url("/portal/favorite/add")
                .params("type", "1")
                .params("typeId", mContId)
                .success(response -> {
                    try {
                        BaseBean baseBean = FrameWorkCore.getJsonObject(response,BaseBean.class);
                        // Only res 5109 marks the article favorited and swaps the icon; the
                        // confirmation toast shows only when the response carries no score
                        // message.
                        if (baseBean!=null&&baseBean.getRes()==5109) {
                            collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                            mIsFavorite = true;
                            if (TextUtils.isEmpty(baseBean.getScoreMsg())) {
                                ToastCustomUtils.showShortTopCustomToast(this, "已收藏");
                            }
                        }else {
                            ToastCustomUtils.showShortTopCustomToast(this, baseBean.getResMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                })
                .build()
                .post();
    }

    //取消收藏
    private void cancelcollection() {
        // Sends the article id as contIds. On res "9009" it sets the day collection icon and
        // clears mIsFavorite, so the next tap on the icon calls collection() again.
        RestClient.builder()
                .url("portal/favorite/cancel")
                .params("contIds", mContId)

                .success(response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optString("res").equals("9009")) {
                            collection.setImageResource(R.mipmap.icon_bottom_collection_day);

                            mIsFavorite=false;
                            ToastCustomUtils.showShortTopCustomToast(this, "取消收藏");

                        } else {
                            //取消收藏
                            ToastCustomUtils.showShortTopCustomToast(
                                    this, obj.optString("resMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    //回复
    private void replyDetailComment(String commentData) {
        // Checks run in order: sign-in, then the isSpeech profile flag, where "1" blocks posting,
        // then text that is empty after trimming. Only after all three pass is the comment count
        // record (ca 2) sent and the request made.
        if (!AccountManager.getSignState()) {
            ToastCustomUtils.showShortTopCustomToast(this,"请登录后操作");
            RouterUtils.switchToUserLoginPager();
            return;
        }
        // getCustomAppProfile is compared with "1" directly, so it must return a non-null string
        // for this key.
        if(FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")){
            ToastCustomUtils.showShortTopCustomToast(this, "您已被禁言！");
            return;
        }
        if (commentData.trim().equals("")){
            ToastCustomUtils.showShortTopCustomToast(this,"输入内容为空");
            return;
        }
        //回复
        logRecord(2);
        RestClient.builder()
                .url("/portal/comment/comment")
                .params("contId", mContId)
                .params("contName",mContName)
                .params("desc", commentData)
                .params("imgUrl",mImgUrl)
                .params("dataobjid", "15")
                .loader(mContext, null)
                .success(response -> {
                    try {
                        BaseBean baseBean = FrameWorkCore.getJsonObject(response,BaseBean.class);
                        if (baseBean!=null) {
                            ToastCustomUtils.showShortCustomBottomToast(mContext, baseBean.getResMsg());
                        }
                        // After the response is parsed, the image URL is dropped, the dialog
                        // closes and comments reload from page 0 in replace mode, so the new
                        // comment shows wherever the server orders it.
                        mImgUrl = "";
                        mSendDetailCommentDialog.dismiss();
                        mCurPage = 0;
                        mIsComUpdate = true;
                        getCommentList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {mImgUrl = "";})
                .error((code, msg) -> {mImgUrl = "";})
                .build()
                .post();
    }


    //获取正文数据
    private void getDetailData() {
        // Fetches the article and rebuilds the page from one response. Body blocks are parsed and
        // shown before resultCode is checked, so they are bound even when the code is not "0000";
        // in that case the method toasts resultMsg, hides the loader and returns before any
        // header, counts, recommendations or comments are set.
        mImgList.clear();

        // Example: /a?x=1 becomes /a?x=1&deviceId=D and /a becomes /a?deviceId=D, where D is the
        // stored deviceId.
        if(mUrl.contains("?")){
            mUrl+="&deviceId="+FrameWorkPreference.getCustomAppProfile("deviceId");
        }else {
            mUrl += "?deviceId="+FrameWorkPreference.getCustomAppProfile("deviceId");
        }

        RestClient.builder()
                .url(mUrl)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Ends the pull-down animation first, so it closes whatever happens in
                            // the parsing below.
                            mRefresh.stopRefresh();
                            ContentBean cb = FrameWorkCore.getJsonObject(response, ContentBean.class);
                            // setImgToList runs before the body list is swapped, so imageClick
                            // finds the URLs of the blocks about to be shown.
                            setImgToList(cb.contentTextList);
                            mContentDataList.clear();
                            mContentDataList.addAll(cb.contentTextList);
                            // Setting the adapter again makes the RecyclerView drop its current
                            // item views and bind every block afresh; reSetContentFontSize and the
                            // pinch cases use the same step after a font change.
                            mContentList.setAdapter(mNewsContentAdapter);
                            mNewsContentAdapter.notifyDataSetChanged();



                            mObj = new JSONObject(response);
                            // optString gives "" for a missing resultCode, which also fails this
                            // test and takes the early return.
                            if(!mObj.optString("resultCode").equals("0000")){
                                ToastCustomUtils.showShortTopCustomToast(
                                        NewsInfoActivity.this,
                                        mObj.optString("resultMsg"));
                                mCustomLoading.stopLoading();
                                mCustomLoading.setVisibility(View.GONE);
                                return;
                            }

                            // Node, channel and time are kept for logRecord, which sends them as
                            // n_id, ch_id and disp_time.
                            mReportNodeId = Utils.checkValue(mObj.optString("nodeId"));
                            mReportChannelId = Utils.checkValue(mObj.optString("channelId"));
                            try {
                                // Dashes are removed and the first eight characters kept:
                                // "aaaa-bb-cc dd" becomes "aaaabbcc dd" and then "aaaabbcc". A
                                // value shorter than eight characters throws inside this inner
                                // try, and mReportTime keeps its earlier value.
                                String date = Utils.checkValue(mObj.optString("distributeTime")).replaceAll("-", "");
                                mReportTime = date.substring(0, 8);
                            } catch (Exception e) {
                            }

                            String headImage = Utils.checkValue(mObj.optString("headImage"));

                            mShareURL = Utils.checkValue(mObj.optString("shareURL"));
                            mShareImageURL = Utils.checkValue(mObj.optString("shareImageURL"));
                            mShareDesc = Utils.checkValue(mObj.optString("shortDesc"));
                            mColumnName = Utils.checkValue(mObj.optString("nodeName"));
                            String name=Utils.checkValue(mObj.optString("name"));
                            mNode_id = Utils.checkValue(mObj.optString("node_id"));
                            mExcludeContId =Utils.checkValue( mObj.optString("excludeContId"));
                            mNodeType = Utils.checkValue( mObj.optString("nodeType"));
                            mNodeUrl = Utils.checkValue( mObj.optString("nodeUrl"));
                            mModeType = Utils.checkValue( mObj.optString("modeType"));
                            mParentNodeId = Utils.checkValue( mObj.optString("parentNodeId"));
                            mIsSubscribe = Utils.checkValue( mObj.optString("isSubscribe"));

                            // mContId is replaced by the response's contId here, so comments,
                            // history, favorite checks and count records all use the id the server
                            // returned.
                            mContId = Utils.checkValue( mObj.optString("contId"));
                            //获取评论数和点赞数

                            mReplys = Utils.checkValue( mObj.optString("replys"));

                            mLikes = Utils.checkValue( mObj.optString("likes"));
                            //将获取到的标题赋给标题头
                            ((TextView) findViewById(R.id.tv_header_title)).setText(name);
                            ((TextView)findViewById(R.id.tv_video_publish_name)).setText(mObj.optString("cpName"));
                            // A badge is shown only for a non-empty count other than "0";
                            // otherwise it is hidden, so a count that dropped to zero on refresh
                            // disappears.
                            if (!TextUtils.isEmpty(mReplys)&&!"0".equals(mReplys)) {
                                mTvCommentCount.setVisibility(View.VISIBLE);
                                mTvCommentCount.setText(mReplys);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(mLikes)&&!"0".equals(mLikes)) {
                                mTvPraiseCount.setVisibility(View.VISIBLE);
                                mTvPraiseCount.setText(mLikes);
                            } else {
                                mTvPraiseCount.setVisibility(View.GONE);
                            }


                            // An empty shortDesc is replaced with a fixed default text before it
                            // is used for sharing and the video player.
                            if (mShareDesc.length()==0){
                                mShareDesc = "电网头条，一触即发";
                            }

                            mShareLl.setVisibility(View.GONE);



                            Utils.downloadShareImg(NewsInfoActivity.this, mShareImageURL);

                            initRecommendColumn();
                            // The portrait is loaded into a SimpleTarget and set by hand after the
                            // circle transform; an empty headImage skips the load and leaves the
                            // portrait as it was.
                            if(!TextUtils.isEmpty(headImage)){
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
                            title.setText(mObj.optString("name"));
                            time.setText(mObj.optString("distributeTime"));
                            ((TextView)findViewById(R.id.tv_video_publish_date)).setText(mObj.optString("distributeTime"));

                            author.setText(mObj.optString("cpName"));
                            //作者
                            ((TextView)findViewById(R.id.tv_video_comment)).setText(mObj.optString("author"));

                            // isLiked "1" shows the blue icon; anything else, including a missing
                            // field, shows the night or day outline icon.
                            if("1".equals(Utils.checkValue(mObj.optString("isLiked")))) {
                                zan.setBackgroundResource(R.mipmap.icon_list_zan_blue);
                            }
                            else {
                                if(FrameWorkPreference.getAppFlag("NightMode")){
                                    zan.setBackgroundResource(R.mipmap.icon_bottom_praise_night);
                                }else {
                                    zan.setBackgroundResource(R.mipmap.icon_bottom_praise_day);
                                }
                            }

                            mCustomLoading.stopLoading();
                            mCustomLoading.setVisibility(View.GONE);
                            //推荐内容
                            mNewsList.clear();
                            // Recommendations and links are refilled in place on the lists their
                            // adapters hold; each section is switched to visible when its list is
                            // non-empty.
                            mNewsList.addAll(cb.recommendList);
                            mNewsAdapter.notifyDataSetChanged();
                            //相关链接
                            mLinkList.clear();
                            Utility.addJSONArray2List(mObj.optJSONArray("LinkList"), mLinkList);
                            mNewsLinkAdapter.notifyDataSetChanged();

                            // These checks only ever make a section visible.
                            if (mNewsList.size()>0){
                                mRecommendLl.setVisibility(View.VISIBLE);
                            }
                            if (mLinkList.size()>0){
                                mLinkLl.setVisibility(View.VISIBLE);
                            }

                            // Resets paging to page 0 in replace mode just before getCommentList,
                            // so a pull-down refresh replaces the comment list instead of
                            // appending to it.
                            mCurPage=0;
                            mIsComUpdate=true;

                            // Browsing history is recorded only for signed-in users.
                            if (AccountManager.getSignState()) {
                                skimHistory();
                            }

                            getCommentList();

                            if (TextUtils.isEmpty(mContId)) {
                                mContId = mObj.optString("contId");
                                syncAction(mContId, mReferer, "1");
                            }

                            // mContName must be set here, before initPlayer below, which uses it
                            // as the video title.
                            mContId = mObj.optString("contId");
                            mContName = mObj.optString("name");

                            isfavorita();

                            // handler is the activity's field, so onDestroy's
                            // removeCallbacksAndMessages(null) drops this pending count if the
                            // page closes within 10000 ms. Each successful refresh schedules
                            // another one.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //10秒之后才请求计数
                                    logRecord(1);
                                }
                            }, 10000);


                            // A non-empty videoURL sets up the video player; the audio view is set
                            // up independently below, so a response can enable both.
                            mPlayUrl = mObj.optString("videoURL");
                            mVideoImageURL = mObj.optString("videoImageURL");
                            if(!mPlayUrl.equals("")) initPlayer();

                            String audioURL = mObj.optString("audioURL");
                            String audioName = mObj.optString("audioName");
                            int audioDuration = mObj.optInt("audioDuration");

                            // audioDuration is read with optInt, which gives 0 when the field is
                            // missing.
                            if(!"".equals(audioURL)) initAudioPlayer(audioURL,audioName,audioDuration);

                        }catch (Exception ex){
                            // An exception anywhere above stops the loader; mRefresh was already
                            // stopped at the top of onSuccess.
                            ex.printStackTrace();
                            mCustomLoading.stopLoading();
                            mCustomLoading.setVisibility(View.GONE);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // stopRefresh(false) ends the pull-down in its failed state; failure and
                        // error are handled the same way.
                        mRefresh.stopRefresh(false);
                        mCustomLoading.stopLoading();
                        mCustomLoading.setVisibility(View.GONE);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefresh.stopRefresh(false);
                        mCustomLoading.stopLoading();
                        mCustomLoading.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    /**
     * nodeType "1" opens DiquListDetailAtivity with node id, URL and name; "2" opens
     * NewsSpecialTopicActivity with the URL only; any other value, empty included, opens
     * ColumnListNewActivity with the parent and current node ids, follow state, modeType and name.
     */
    private void clickIntoPager() {
        if(mNodeType.equals("1")){
            Intent registerIntent=new Intent(this, DiquListDetailAtivity.class);
            registerIntent.putExtra("nodeId",mNode_id);
            registerIntent.putExtra("requestURL",mNodeUrl);
            registerIntent.putExtra("name",mColumnName);
            registerIntent.putExtra("isLaunch", true);
            startActivity(registerIntent);
        }else if(mNodeType.equals("2")){
            Intent specialIntent = new Intent(mContext,NewsSpecialTopicActivity.class);
            specialIntent.putExtra("requestURL", mNodeUrl);
            mContext.startActivity(specialIntent);
        }else{
            Intent registerIntent=new Intent(this, ColumnListNewActivity.class);
            registerIntent.putExtra("nodeId",mParentNodeId);
            registerIntent.putExtra("currentNodeId",mNode_id);
            registerIntent.putExtra("isFollowed",mIsSubscribe);
            registerIntent.putExtra("modeType",mModeType);
            registerIntent.putExtra("name",mColumnName);
            registerIntent.putExtra("isLaunch", true);
            startActivity(registerIntent);
        }
    }

    /**
     * The duration is scaled by 1000 before setUp, so an audioDuration of 95 is passed as 95000.
     */
    private void initAudioPlayer(String audioURL, String audioName,int resource_time) {
        mWDTAudioView=(WDTAudioView)findViewById(R.id.wd_audio_view);
        mWDTAudioView.setVisibility(View.VISIBLE);
        mWDTAudioView.setUp(audioURL, null, audioName,resource_time*1000);

    }

    //获取评论列表
    private void getCommentList() {
        // Requests one page of 10 as an inclusive range: page 0 asks for 0 to 9, page 2 for 20 to
        // 29. mIsComUpdate decides whether the page replaces the list (refresh, new comment, RxBus
        // event) or is appended (load-more).
        if ("".equals(mContId))
            return;
        RestClient.builder()
                .url("/portal/comment/list")
                .params("contId", mContId)
                .params("start", mCurPage * mPageSize)
                .params("end",(mCurPage+1)*mPageSize-1)
                .params("deviceId",FrameWorkPreference.getCustomAppProfile("deviceId"))
                .success(response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        CommentList commentList = CommentList.analysisCommentRes(obj);
                        // Only res 9007 is treated as a comment page; any other value toasts
                        // resMsg and ends load-more with true.
                        if (commentList.getRes() == 9007) {
                            if (commentList.getObj()!=null) {
                                commentList.getObj().getSize();
                                // Replace mode clears the list, adds the new comments if there are
                                // any and ends load-more with no argument.
                                if (mIsComUpdate) {
                                    mCommentListData.clear();
                                    if (!Utils.collectionIsEmpty(commentList.getObj().getComments())) {
                                        mCommentListData.addAll(commentList.getObj().getComments());
                                        //需要更新适配器
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                    mRefresh.stopLoadMore();
                                }else {
                                    // Append mode: a non-empty page is added and load-more ends
                                    // with false; an empty page ends it with true and leaves the
                                    // list as it is.
                                    if (!Utils.collectionIsEmpty(commentList.getObj().getComments())) {
                                        mRefresh.stopLoadMore(false);
                                        mCommentListData.addAll(commentList.getObj().getComments());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }else {
                                        mRefresh.stopLoadMore(true);
                                    }
                                }
                            }

                        } else {
                            ToastCustomUtils.showShortTopCustomToast(
                                    this, obj.optString("resMsg"));
                            mRefresh.stopLoadMore(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).failure(() -> {
                    mRefresh.stopLoadMore();
                }).error((code, msg) -> {
                    mRefresh.stopLoadMore();
                }).build().post();
    }

    //添加浏览历史
    private void skimHistory() {
        // Records the article in browsing history with its node and excludeContId; every response
        // is ignored, and nothing is sent while mContId is empty.
        if ("".equals(mContId))
            return;
        RestClient.builder()
                .url("/portal/history/skim")
                .params("contId", mContId)
                .params("nodeId", mNode_id)
                .params("excludeContId", mExcludeContId)
                .success(response -> {
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }


    //查询该资讯有没有被收过藏
    private void isfavorita() {

        // Asks whether the article is favorited: res "5107" shows the colored icon and sets
        // mIsFavorite, "5108" shows the night or day outline icon and clears it, and any other
        // value or a parse error leaves both unchanged.
        RestClient.builder()
                .url("/portal/favorite/isFavorite")
                .params("id", mContId)
                .success(response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if(obj.optString("res").equals("5107")){
                            //收藏过
                            collection.setImageResource(R.mipmap.conment_part_collect_color);
                            mIsFavorite=true;
                        }else if(obj.optString("res").equals("5108")){
                            if(FrameWorkPreference.getAppFlag("NightMode")){
                                collection.setImageResource(R.mipmap.icon_bottom_collection_night);
                            }else {
                                collection.setImageResource(R.mipmap.icon_bottom_collection_day);
                            }

                            mIsFavorite=false;
                        }

                    } catch (Exception e) {
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }





    /**
     * Looks for the first URL in mImageList equal to the tapped one; a URL not in the list opens
     * the preview at index 0. The bundle sits under extra "b" with keys position and imglist, the
     * same layout handler case 2 sends.
     */
    @Override
    public void imageClick(String url) {
        Intent intent;
        int index = 0;
        // 遍历mImageList 找到点击图片的位置
        for(int i=0;i<mImageList.size();i++){
            if(url.equals(mImageList.get(i))){
                index = i;
                break;
            }
        }
        intent = new Intent(this, ImgPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position",index);
        bundle.putStringArrayList("imglist", mImageList);
        intent.putExtra("b",bundle);
        startActivity(intent);
    }

    //在数据可以直接获得 不需要到子view去执行 点击事件里去获取
    private void setImgToList(List<ContentBean.ContentTextListEntity> list) {
        mImageList.clear();
        for(ContentBean.ContentTextListEntity entity : list){
            if(!TextUtils.isEmpty(entity.imageURL) && !entity.imageURL.contains("line.png")) {
                mImageList.add(entity.imageURL);
            }
        }
    }

    //计数登记
    private void logRecord(final int ca) {

        // ca is the action code; the values sent from this class are 1 after the 10-second delay,
        // 2 on a comment, 3 on favorite, 4 on share and 6 on like. Node, channel and time come
        // from the last detail response and are still null before one has loaded. Failure and
        // error are ignored.
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", mCpId)
                .params("contId", mContId)
                .params("ca", String.valueOf(ca))
                .params("pl", "1")
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id",mReportNodeId)
                .params("ch_id",mReportChannelId)
                .params("disp_time", mReportTime)
                .params("cont_type", "100")
                .params("vType", "400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if ((AccountManager.getSignState()&&ca==1)||
                                (AccountManager.getSignState()&&ca==4)){
                            BaseBean baseBean = FrameWorkCore.getJsonObject(response,BaseBean.class);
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
     * Sets or clears FLAG_FULLSCREEN with a bitwise OR or AND-NOT on the window's layout params,
     * leaving the other flags intact, then writes the params back.
     */
    private void setFullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
        }
    }
	//动态权限申请
    public void requestPermission(String...permissions){
        // RxPermissions emits a single true only when every requested permission is granted; then
        // the picker opens, otherwise the deny dialog is shown.
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            //选择图片
                            selectPicture();
                        }else {
                            denyPermission();
                        }
                    }
                });
    }

    public void denyPermission() {
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_one), NewsInfoActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 covers both ShareActivity and ShareQRImageActivity: result 1 opens the
        // font dialog and result 3 starts the QR share. Picker results need RESULT_OK, and any
        // exception while applying them is logged rather than thrown.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0){
            if(resultCode==1){
                //修改字体
                showModifyDialog();
            }else if (resultCode==3){
                //二维码分享
                qrShare();
            }
        }else if (requestCode==REQUEST_CODE_CHOOSE&&resultCode==RESULT_OK){
            try{
                //设置数据给UI
                setDataToView(data);
            }catch (Exception e){
                FrameWorkLogger.d(TAG,"no update data");
            }
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private ModifyFontSizeDialog mFontDialog;

    /**
     * On confirm the grade is reread from preferences by reSetContentFontSize and event 304 is
     * posted on RxBus; cancel only dismisses the dialog.
     */
    private void showModifyDialog(){
        mFontDialog = new ModifyFontSizeDialog(mContext, new OnBtnClickListener() {
            @Override
            public void onSure(Object object) {
                reSetContentFontSize();
                RxBus.getDefault().post(new Event(304));
            }

            @Override
            public void onCancel() {
                mFontDialog.dismiss();
            }
        });
        mFontDialog.show();
    }

    /**
     * Reads fontSizeGrade with default 2 and recomputes mTotalDist so pinch gestures start from
     * this grade. The body is rebound only when the adapter exists and FontSizeHelper returns a
     * non-zero size for the grade; initData calls this before any content has loaded.
     */
    private void reSetContentFontSize() {
        mCurFontSizeGrade = mSharedPreferences.getInt("fontSizeGrade", 2);
        initGestureByGrade();
        if (FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade) != 0 && mNewsContentAdapter != null) {
            mContentList.setAdapter(mNewsContentAdapter);
            mNewsContentAdapter.notifyDataSetChanged();
        }
    }

    //根据图片路径获取上传凭证，压缩后上传图片
    private void getAmberImageKey(String img) {
        // Asks for an upload target. On a usable response mImgUrl is set at once, before the image
        // is compressed, so a comment sent meanwhile already carries it; the compressed result
        // goes to NewsInfoActivityClosure20 along with the bean and path. Error shows errorMsg;
        // failure is ignored.
        RestClient.builder()
                .url("/portal/appPublish/getUploadImageUrl")
                .success(response -> {
                    AmberAccessBean bean = FrameWorkCore.getJsonObject(response, AmberAccessBean.class);
                    if (bean!=null&& bean.getObj()!=null) {
                        mImgUrl = bean.getObj().imgUrl;
                        FileUtil.lubanImageZIP(this, img, 3, new NewsInfoActivityClosure20(this, bean, img));
                    }
                })
                .failure(() -> {
                })
                .error((code, errorMsg) -> {
                    ToastCustomUtils.showShortTopCustomToast(this, errorMsg);
                })
                .build()
                .post();
    }

    private VODUploadClient mUploader;

    /**
     * Uploads the file at zipImagePath with the VOD upload client in 240 KB parts (240 * 1024 =
     * 245760 bytes). Upload auth and address are attached per file in onUploadStarted; every other
     * callback only logs. Each call builds a new client and stores it in mUploader, which
     * onUploadStarted reads.
     */
    final void uploadVideoCover(String uploadAuth, String uploadAddress, String fileName, String zipImagePath) {
        mUploader = new VODUploadClientImpl(getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                FrameWorkLogger.d(TAG,"onUploadSucceed ===== " + zipImagePath);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                FrameWorkLogger.d(TAG,"onUploadFailed" + message);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameWorkLogger.d(TAG,"onUploadProgress" + uploadedSize);
                    }
                });
            }

            @Override
            public void onUploadTokenExpired() {
                FrameWorkLogger.d(TAG,"onUploadTokenExpired");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                FrameWorkLogger.d(TAG,"onUploadRetry");
            }

            @Override
            public void onUploadRetryResume() {
                FrameWorkLogger.d(TAG,"onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                FrameWorkLogger.d(TAG,"onUploadStarted");
                // 开始上传时设置上传地址和上传凭证
                mUploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
            }
        };
        mUploader.init(callback);
        VodInfo vodInfo = new VodInfo();
        // The file is added before setPartSize and start, so the part size is in place before the
        // upload begins.
        mUploader.addFile(zipImagePath, vodInfo);
        // 设置分片大小
        mUploader.setPartSize(240L * 1024);
        mUploader.start();
    }


    @Override
    protected void onDestroy() {
        // Clearing the disposables ends the RxBus subscription, and removing all handler callbacks
        // drops the delayed count record posted by getDetailData.
        super.onDestroy();
		if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
		if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Shows the video player at full screen width with a 16:9 height: a 1080 px width gives 1080 *
     * 9 / 16 = 607.5, truncated to 607. Share URL, image, title and description are passed before
     * setUp with the values current at this point.
     */
    private void initPlayer(){
        mWDTVideoPlayer=(WDTVideoView)findViewById(R.id.nice_video_player);

        ViewGroup.LayoutParams lp = mWDTVideoPlayer.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (lp.width * 9f / 16f);
        mWDTVideoPlayer.setLayoutParams(lp);

        mWDTVideoPlayer.setVisibility(View.VISIBLE);

        mWDTVideoPlayer.saveShareURL(mShareURL);
        mWDTVideoPlayer.saveShareImageURL(mShareImageURL);
        mWDTVideoPlayer.saveSharetitle(title.getText().toString());
        mWDTVideoPlayer.saveSharetext(mShareDesc);

        mWDTVideoPlayer.setUp(mPlayUrl,mContName );
        Glide.with(mContext)
                .load(mVideoImageURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mWDTVideoPlayer.getThumb());

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pauses video playback whenever the page leaves the foreground.
        WDTVideoUtils.pauseVideoPlayer(this);
    }

    /**
     * Converts a grade to the pinch position at the top of its 20-unit band: grade 0 gives 20,
     * grade 2 gives 60, grade 4 gives 100.
     */
    private void initGestureByGrade() {
        mTotalDist = (mCurFontSizeGrade+1)*(20);

    }

    /**
     * Maps a pinch position to a grade by 20-unit bands with ceiling division: 13 gives ceil(0.65)
     * - 1 = 0, 60 gives 3 - 1 = 2, 65 gives 4 - 1 = 3 and 100 gives 5 - 1 = 4. Zero or less is
     * treated as 1, so it gives grade 0.
     */
    private int getGradeByGesture(int dist){
        double perGestureDist=20.0;

        // Only values above 100 wrap: 120 becomes 20, giving grade 0.
        if (dist>100){
            dist = dist%100;
        }
        int value;
        if (dist<=0){
            value = 1;
        }else {
            value = dist;
        }
        double valueDouble = value;
        double f1 = Math.ceil(valueDouble/perGestureDist);

        return (int)(f1-1);
    }


    /**
     * commit writes synchronously, then event 304 is posted on RxBus, as showModifyDialog also
     * does after a font change.
     */
    private void saveFontSize() {
        mEditor= mSharedPreferences.edit();
        mEditor.putInt("fontSizeGrade", mCurFontSizeGrade);
        mEditor.commit();
        RxBus.getDefault().post(new Event(304));

    }

    @Override
    public void onBackPressedSupport() {
        // If the video player consumes the back press, nothing else happens; otherwise the image
        // lists are cleared and the page finishes.
        if (WDTVideoUtils.backPress(this)) {
            return;
        }
        super.onBackPressedSupport();
		mImgListTo.clear();
        mImgList.clear();
        finish();

    }

    //订阅或取消订阅栏目
    private void subscribeColumn() {
        // Requires sign-in. mIsSubscribe "0" chooses the add URL and "1" the cancel URL, both sent
        // with toType "3" and the node id; on res "9009" the local flag is flipped so the next
        // call does the opposite action.
        if(!AccountManager.getSignState()){
            RouterUtils.switchToUserLoginPager();
            return;
        }

        String isFocusOn = mIsSubscribe;
        String action = null;
        String nodeId = mNode_id;
        if(isFocusOn.equals("0")){
            action = "/portal/relation/add";
        }else if(isFocusOn.equals("1")){
            action="/portal/relation/cancel";
        }

        RestClient.builder()
                .url(action)
                .params("toType", "3")
                .params("toUserId", nodeId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The message shown depends on isFocusOn, the state captured before
                            // the request, not on mIsSubscribe at response time.
                            if(obj.optString("res").equals("9009")){
                                if(isFocusOn.equals("0")){
                                    ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this, "订阅成功");
                                    //更新订阅状态
                                    mIsSubscribe = "1";
                                }else{
                                    ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this, "取消成功");
                                    //更新订阅状态
                                    mIsSubscribe = "0";
                                }
                            }else {
                                ToastCustomUtils.showShortTopCustomToast(
                                        NewsInfoActivity.this, obj.optString("resMsg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastCustomUtils.showShortTopCustomToast(
                                    NewsInfoActivity.this,"Json解析异常！");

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

    private void initRecommendColumn() {

    }

    private void updateSubscribe(String action) {

    }

    /**
     * One listener serves every toolbar and header control and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Scrolls back to the header row at offset 0 and hides the button right away, without
            // waiting for MyScrollChange.
            if (id == R.id.img_return_to_top) {//点击回到顶部按钮
                if (mCommentRecyclerView!=null){
                    mCommentRecyclerView.scrollToPosition(0);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCommentRecyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(0,0 );
                    mReturnToTopBtn.setVisibility(View.INVISIBLE);
                }
            } else if (id == R.id.back_imgview) {
                // Clears both image lists before finishing and pauses any audio playback.
                mImgListTo.clear();
                mImgList.clear();
                finish();
                WDTVideoUtils.pauseAudioPlayer(NewsInfoActivity.this);
            } else if (id == R.id.detail_edittext) {
                // 点击进入写评论的dialog
                mSendDetailCommentDialog = new SendDetailCommentDialog(mContext, "",
                        new OnBtnClickListener() {
                            @Override
                            public void onSure(Object obj) {

                                String str = (String) obj;

                                //提交评论内容
                                replyDetailComment(str);
                            }

                            @Override
                            public void onCancel() {
                                mSendDetailCommentDialog.dismiss();
                            }
                        },new OnCommentPictureListener() {
                    @Override
                    public void onPictureShow() {

                    }

                    @Override
                    public void onPictureSelect() {
                        // Requests camera, network and storage permissions together; only when all
                        // are granted does requestPermission open the picker.
                        requestPermission(Manifest.permission.CAMERA,Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onPictureDelete() {
                        //清空图片
                        mPaths.clear();
                        // Deleting the picture also clears mImgUrl, so the next comment is posted
                        // without an image.
                        mCoverPath="";
                        mImgUrl="";
                    }
                },1);
                // The dialog's confirm passes its text to replyDetailComment, which closes the
                // dialog only after a successful response.
                mSendDetailCommentDialog.show();
            } else if (id == R.id.comment) {
                // 点击定位到评论的第一条
                locateToComment();
            } else if (id == R.id.zan) {
                // 点赞
                if(!mHaveZan) {
                    // syncAction type "3" is sent right after the like request is started, without
                    // waiting for its result.
                    zan();
                    syncAction(mContId,mReferer,"3");
                } else {
                    ToastCustomUtils.showShortTopCustomToast(mContext, "不可重复点赞");
                }
            } else if (id == R.id.collection) {
                // 收藏
                if (mIsFavorite) {
                    // Cancelling sends no sync action; adding a favorite sends type "2".
                    cancelcollection();
                } else {
                    collection();
                    syncAction(mContId,mReferer,"2");
                }
            } else if (id == R.id.share) {
                // Same launch as the header share icon in initView: static listener, https-to-http
                // share URL, default logo name and request code 0.
                ShareActivity.setShareListener(mShareListener);
                Intent shareIntent = new Intent(mContext, ShareActivity.class);
                shareIntent.putExtra("shareURL", TextUtils.isEmpty(mShareURL)? "" :mShareURL.replaceAll("https", "http"));
                shareIntent.putExtra("shareImageURL", TextUtils.isEmpty(mShareImageURL)? "dianwan_logo.png":mShareImageURL);
                shareIntent.putExtra("title", title.getText().toString());
                shareIntent.putExtra("text", mShareDesc);
                startActivityForResult(shareIntent, 0);
            }

        }
    };

    /**
     * Set statically on ShareActivity before each launch; doReport logs a share with ca 4.
     */
    ShareActivity.ShareListener mShareListener = new ShareActivity.ShareListener() {
        @Override
        public void doReport() {
            //登记分享
            logRecord(4);
        }
    };

    /**
     * The QR share screen's counterpart of mShareListener, set in qrShare before launch.
     */
    ShareQRImageActivity.ShareListener mShareQRListener = new ShareQRImageActivity.ShareListener() {
        @Override
        public void doReport() {
            //登记分享
            logRecord(4);
        }
    };

    //启动微信分享
    public void weiXin(){
        // Checks for the installed package com.tencent.mm, then logs the share (ca 4) before
        // launching, so the record is sent even if the share is later cancelled.
        if (isWeixinAvilible(this)){
            logRecord(4);
            ShareUtils.shareWeb(this, mShareURL, title.getText().toString(), mShareDesc, mShareImageURL, R.mipmap.logo, SHARE_MEDIA.WEIXIN);
        }else {
            ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this, "请先安装微信");
        }
    }

    //启动微信朋友圈分享
    public void weixinCircle(){
        if (isWeixinAvilible(this)){
            logRecord(4);
            ShareUtils.shareWeb(this, mShareURL, title.getText().toString(), mShareDesc, mShareImageURL, R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
        }else {
            ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this, "请先安装微信");
        }
    }

    //启动新浪微博分享
    public void sina(){
        if (isWeiboAvilible(this)){
            logRecord(4);
            // The title is passed as both title and description for this target, unlike the other
            // two buttons, which pass mShareDesc.
            ShareUtils.shareWeb(this, mShareURL, title.getText().toString(), title.getText().toString(), mShareImageURL, R.mipmap.logo, SHARE_MEDIA.SINA);
        }else {
            ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this, "请先安装微博");
        }
    }

    //判断微信是否安装
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact name match; getInstalledPackages(0) asks for
        // no extra package details. isWeiboAvilible below does the same for com.sina.weibo.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if(packageInfos != null){
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }

    //判断新浪微博是否安装
    public static boolean isWeiboAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if(packageInfos != null){
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.sina.weibo")){
                    return true;
                }
            }
        }
        return false;
    }

    //二维码分享
    private void qrShare() {
        // Sends sync type "4", sets the QR share listener and launches with request code 0, so its
        // result is handled like ShareActivity's in onActivityResult.
        syncAction(mContId,mReferer,"4");
        ShareQRImageActivity.setShareListener(mShareQRListener);
        Intent shareIntent = new Intent(mContext, ShareQRImageActivity.class);
        shareIntent.putExtra("shareURL", TextUtils.isEmpty(mShareURL)? "" :mShareURL.replaceAll("https", "http"));
        shareIntent.putExtra("shareImageURL", TextUtils.isEmpty(mShareImageURL)? "dianwan_logo.png":mShareImageURL);
        shareIntent.putExtra("title", title.getText().toString());
        shareIntent.putExtra("text", mShareDesc);
        startActivityForResult(shareIntent, 0);
    }

    /**
     * Report fields set from the detail response in getDetailData and sent by logRecord; they stay
     * null until a response with resultCode "0000" is parsed.
     */
    private String mReportNodeId;
    private String mReportChannelId;
    private String mReportTime;
    /**
     * Counts kept as the strings the server sent and shown as they are on the toolbar badges.
     */
    private String mLikes;
    private String mReplys;
    private String mPlayUrl;
    private String mVideoImageURL;

    //消息处理
    final Handler handler = new Handler() {
        // Created with no argument during construction on the UI thread, so messages run on the
        // main looper. what 1 collects a body image URL, 2 opens the preview for a tapped
        // MyImageSpan, and 3 and 4 move the pinch position down or up; it also carries the delayed
        // count record.
        @Override
        public void handleMessage (Message msg){
            switch (msg.what) {
                //展示图片
                case 1:
                    // Each accepted URL is appended to mImgList and mImgListTo is rebuilt as a
                    // full copy, so both hold the same order.
                    String imgUrl = (String) msg.obj;
                    if (!imgUrl.contains("line.png")) {
                        mImgList.add(imgUrl);
                        mImgListTo.clear();
                        mImgListTo.addAll(mImgList);
                    }
                    break;
                //查看原图
                case 2:
                    // Copies mImgList and finds the tapped span's URL in it; a URL not found opens
                    // the preview at index 0.
                    mImgListTo = new ArrayList<String>(mImgList);
                    String ms = "";
                    ms = (String)((MyImageSpan)msg.obj).getUrl();
                    int index = 0;
                    for (int i = 0; i < mImgListTo.size(); i++) {
                        if (ms.equals(mImgListTo.get(i)))
                        {
                            index = i;
                            break;
                        }
                    }
                    Intent intent = new Intent(NewsInfoActivity.this, ImgPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", index);
                    bundle.putStringArrayList("imglist", mImgListTo);
                    intent.putExtra("b",bundle);
                    startActivity(intent);
                    break;
                case 3:
                    // The float step is subtracted from an int with a compound assignment, which
                    // truncates: 60 - 5.5 gives 54. Example: from 60 at grade 2, a step of 5 gives
                    // 55, still grade 2; reaching 40 gives ceil(2.0) - 1 = 1, so the grade drops
                    // and is saved.
                    mScale = (float) msg.obj;
                    mTotalDist-=mScale;
                    if (mTotalDist<mMinDist){
                        mTotalDist=mMinDist;
                    }
                    // A grade change is toasted, saved with event 304 posted, and the body is
                    // rebound; a pinch that stays within the same band changes nothing visible.
                    mTempValue=getGradeByGesture(mTotalDist);
                    if (mCurFontSizeGrade!=mTempValue){
                        mCurFontSizeGrade = mTempValue;
                        ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this,FontSizeHelper.getFontSizeStr(mCurFontSizeGrade));
                        saveFontSize();
                        if (mNewsContentAdapter!=null){
                            mContentList.setAdapter(mNewsContentAdapter);
                            mNewsContentAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 4:
                    // Example: from 60 at grade 2, a step of 5 gives 65, ceil(3.25) - 1 = 3, so
                    // the grade rises to 3. Clamping at 100 caps the grade at 4, just as clamping
                    // at 0 in case 3 floors it at 0.
                    mScale = (float) msg.obj;
                    mTotalDist+=mScale;
                    if (mTotalDist>mMaxDist){
                        mTotalDist = mMaxDist;
                    }
                    mTempValue=getGradeByGesture(mTotalDist);
                    if (mCurFontSizeGrade!=mTempValue){
                        mCurFontSizeGrade = mTempValue;
                        ToastCustomUtils.showShortTopCustomToast(NewsInfoActivity.this,FontSizeHelper.getFontSizeStr(mCurFontSizeGrade));
                        saveFontSize();
                        if (mNewsContentAdapter!=null){
                            mContentList.setAdapter(mNewsContentAdapter);
                            mNewsContentAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

}
