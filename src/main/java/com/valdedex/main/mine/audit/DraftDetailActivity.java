/*
 * Shows one draft article for audit and lets the reviewer refuse or approve it. onCreate reads the
 * url, contId and isOnline extras, binds the views, restores the saved font grade and posts to the
 * url. The JSON reply fills the header views, and its mainBody HTML is rendered by HtmlSpanner
 * into the content view. One Handler, given to HtmlSpanner and to ClickLinkMovementMethod,
 * collects image URLs, opens the image preview on a tap and turns pinch steps into a saved font
 * grade. The audit buttons record a status, open DraftOverSeeDialog and post the entered reason to
 * the audit endpoint.
 */
package com.valdedex.main.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.DraftOverSeeDialog;
import com.calnolor.framework.core.business.diaolog.ModifyFontSizeDialog;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ImgPreviewActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.HtmlSpanner;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.MyImageSpan;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.ThreadManager;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.audio.WDTAudioView;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.video.WDTVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DraftDetailActivity extends BaseActivity {

    /**
     * Audio bar, looked up and shown only when the detail reply has a non-empty audioURL.
     */
    private WDTAudioView mWDTAudioView;

	/**
	 * Set to true after each reply whose resultCode is "0000" has been applied.
	 */
	private boolean mIsComUpdate = false;

    private LinearLayout mRootView;

    private HtmlSpanner htmlSpanner;

    /**
     * Guards the placeholder rendering of the body so it happens only on the first successful
     * load, not on reloads from onResume.
     */
    private boolean mFirst = true;

    /**
     * Last parsed detail reply; it is assigned before the resultCode check, so it is non-null once
     * any reply has parsed as JSON, and onResume uses that to decide whether to reload.
     */
    private JSONObject mObj = null;

    /**
     * Detail request URL from the Intent; getDetailData appends the deviceId parameter to this
     * field itself.
     */
    private String mUrl = "";

    /**
     * Static list handed to ImgPreviewActivity. It is rebuilt from mImgList on every collected
     * image, may gain the video thumbnail on a tap, and is cleared when the screen is left through
     * back.
     */
    public static ArrayList<String> mImgListTo;

    /**
     * Body image URLs in the order the handler receives them, without those containing "line.png".
     */
    private ArrayList<String> mImgList;

    /**
     * Share link, image and text, passed to the video player; the text falls back to a fixed
     * sentence when the reply has no shortDesc.
     */
    private String mShareURL = "";

    private String mShareImageURL = "";

    private String mShareDesc = "";

    /**
     * Starts as the Intent extra and is replaced by the reply's contId; it is the id sent with the
     * audit result.
     */
    private String mContId = "";

	/**
	 * "0" after a tap on refuse, "1" after a tap on approve; oversee sends it.
	 */
	private String mAuditStatus = "";

    private String mReferer = "";

	/**
	 * Author user id from the reply; while it is empty, taps on the portrait or the author name do
	 * nothing.
	 */
	private String mCpId = "";

	private String mCpName = "";

	private String mMainBody = "";

	private String mAuthorName;

	private String mReportNodeId;

	private String mReportNodeName;

	private String mReportChannelId;

	private String mReportChannelName;

    private Context mContext;

	private ImageView mAuthorPortrait;

	/**
	 * When true, both audit buttons are hidden, so only reading is possible.
	 */
	private boolean isOnline;

	private final static String TAG = "DraftDetailActivity";

	/**
	 * 标题
	 */
	private TextView title;

	/**
	 * 正文内容
	 */
	private TextView content;

	/**
	 * 作者名称
	 */
	private TextView author;

	/**
	 * 作者名称
	 */
	private TextView author_name;

	/**
	 * 文章的发布时间
	 */
	private TextView time;

	/**
	 * 栏目信息
	 */
	private TextView column;

	private TextView area;

	/**
	 * 摘要信息
	 */
	private TextView shortDes;

	private TextView mTvOverseeRefuse;

	private TextView mTvOverseeAgree;

	/**
	 * Private preferences file "detail_font_size" that keeps the body font grade under the key
	 * "fontSizeGrade".
	 */
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	private ModifyFontSizeDialog mFontDialog;

	/**
	 * Size of the latest pinch step, read from the handler message.
	 */
	private float mScale = 5.0f;
	private int mCurFontSizeGrade = 0;
	/**
	 * Running pinch total, kept between mMinDist and mMaxDist; reSetContentFontSize replaces this
	 * start value with one that matches the saved grade.
	 */
	private int mTotalDist = 13;
	private int mMaxDist = 100;
	private int mMinDist = 0;
	/**
	 * Grade computed from the latest pinch total, compared with mCurFontSizeGrade so that the text
	 * is resized only when the grade changes.
	 */
	private int mTempValue;
	private String recommend_node_path;
	private String recommend_area_path;
	private SendDetailCommentDialog mSendDetailCommentDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar and the header have to be set up after the layout is inflated, because
        // they look up views in it.
        setContentView(R.layout.activity_audit_detail);
        //沉浸式状态栏
        initStatusBarHeight();

        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mTvTitle = findView(R.id.tv_custom_title);
        setHeaderContent(getResources().getString(R.string.mine_audit_title));

		DisplayMetrics metric = getResources().getDisplayMetrics();

		FrameWorkPreference.setAppFlag("pushA", true);
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.init();
		// Both lists must exist before HtmlSpanner is built, because the handler adds to them as
		// images are found.
		mImgList = new ArrayList<String>();
		mImgListTo = new ArrayList<String>();
        // Width available for body images: screen width in px minus 26dp, which HtmlSpanner
        // receives as its layout width.
        int w = metric.widthPixels - DisplayUtils.dpToPx(DraftDetailActivity.this, 26);//拿到手机xml预览屏幕宽度px
        htmlSpanner = new HtmlSpanner(DraftDetailActivity.this, w, handler);
        // A failure while reading the extras is ignored, so the fields keep their "" or false
        // defaults.
        try {
            mContId = getIntent().getStringExtra("contId");
            mUrl = getIntent().getStringExtra("url");
            mReferer = getIntent().getStringExtra("referer");
            isOnline = getIntent().getBooleanExtra("isOnline",false);

        } catch (Exception e) {
        }

        // Without a detail URL there is nothing to load, so the screen closes before any view is
        // bound.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

		// mContext must be set before initView and initData, because the click listeners and the
		// preference lookup use it.
		mContext = this;

        initView();

        initData();


    }

    private void initView() {

        mRootView = findView(R.id.news_layout_audit);
		title = ((TextView) findViewById(R.id.title_audit));
		title.setFocusable(true);
		title.setFocusableInTouchMode(true);
		title.requestFocus();
        time = ((TextView) findViewById(R.id.time_audit));
        author = ((TextView) findViewById(R.id.author_audit));
        author_name = (TextView) findViewById(R.id.author_name_audit);
		mTvOverseeRefuse = (TextView) findViewById(R.id.tv_oversee_refuse_audit);
		mTvOverseeAgree = (TextView) findViewById(R.id.tv_oversee_agree_audit);

        mAuthorPortrait = findView(R.id.author_portrait_audit);

        content = ((TextView) findViewById(R.id.content_audit));
        column = ((TextView) findViewById(R.id.tv_column_audit));//栏目
        area = ((TextView) findViewById(R.id.tv_area_audit));
        shortDes = ((TextView) findViewById(R.id.tv_short_des_audit));

		mTvOverseeRefuse.setOnClickListener(mOnClickListener);
		mTvOverseeAgree.setOnClickListener(mOnClickListener);

        mAuthorPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the reply arrives, or when it has no cpId, there is no home page to open.
                if (mCpId.length() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", mCpId);
                mContext.startActivity(intent);
            }
        });

        author.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the author name is handled like a tap on the portrait.
                mAuthorPortrait.performClick();
            }
        });

        if (isOnline){
            mTvOverseeRefuse.setVisibility(View.GONE);
            mTvOverseeAgree.setVisibility(View.GONE);
        }

    }

	/**
	 * 正文图片收集、图片点击及字体缩放手势的回调
	 */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries a found image URL, 2 a tapped MyImageSpan, 3 a shrink step and 4 an
            // enlarge step.
            switch (msg.what) {
                case 1:
                    String url = (String) msg.obj;
                    // Copying the whole of mImgList into mImgListTo keeps the preview list in body
                    // order after every image; a video thumbnail added earlier by case 2 is
                    // dropped by this copy.
                    if (!url.contains("line.png")) {
                        mImgList.add(url);
                        mImgListTo.clear();
                        mImgListTo.addAll(mImgList);
                    }
                    break;

                // The video thumbnail is appended once. The preview index is the first entry whose
                // URL equals the tapped span's URL, else 0; with [a, b, c] a tap on b opens at 1.
                case 2: {
                    //图片监听回调
                    if (!TextUtils.isEmpty(mVideoImageURL) && !mImgListTo.contains(mVideoImageURL)) {
                        mImgListTo.add(mVideoImageURL);
                    }
                    MyImageSpan myImageSpan = (MyImageSpan) msg.obj;
                    int position = 0;
                    for (int i = 0; i < mImgListTo.size(); i++) {
                        if (myImageSpan.getUrl().equals(mImgListTo.get(i))) {
                            position = i;
                            break;
                        }
                    }
                    Intent intent = new Intent(DraftDetailActivity.this, ImgPreviewActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    b.putStringArrayList("imglist", mImgListTo);
                    intent.putExtra("b", b);
                    startActivity(intent);
                }
                break;

                case 4: {
                    //文本字符大小监听回调
                    mScale = (Float) msg.obj;
                    mTotalDist += mScale;
                    if (mTotalDist > mMaxDist) {//超过最大尺度则按照最大字体显示
                        mTotalDist = mMaxDist;
                    }
                    mTempValue = getGradeByGesture(mTotalDist);
                    if (mCurFontSizeGrade != mTempValue) {
                        mCurFontSizeGrade = mTempValue;
                        Toast.makeText(DraftDetailActivity.this, FontSizeHelper.getFontSizeStr(mCurFontSizeGrade), Toast.LENGTH_SHORT).show();
                        content.setTextSize(FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade));
                        //关于动态字体大小的改变
                        saveFontSize();
                    }

                }
                break;

                case 3: {
                    /**
                     * 文本字符大小监听回调
                     */
                    mScale = (Float) msg.obj;
                    // The total is floored at 0. From 60 a step of 5.0 gives 55, which gives
                    // ceil(2.75)-1 = 2, so nothing changes until the total falls to 40 or below.
                    mTotalDist -= mScale;
                    if (mTotalDist < mMinDist) {//如果缩小的尺度大于1则按照最小字体显示
                        mTotalDist = mMinDist;
                    }
                    //计算手势尺度当前对应的字体字档
                    mTempValue = getGradeByGesture(mTotalDist);
                    if (mCurFontSizeGrade != mTempValue) {
                        mCurFontSizeGrade = mTempValue;
                        Toast.makeText(DraftDetailActivity.this, FontSizeHelper.getFontSizeStr(mCurFontSizeGrade), Toast.LENGTH_SHORT).show();
                        content.setTextSize(FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade));
                        //关于动态字体大小的改变
                        saveFontSize();
                    }

                }
                break;

                default:
                    break;
            }
        }

    };

    /**
     * Runs from onCreate and again from onResume once a reply exists. The saved grade is applied
     * before the request, so the body shows at the right size when it arrives.
     */
    private void initData() {
        // 关于动态字体大小的改变
        mSharedPreferences = mContext.getSharedPreferences(
                "detail_font_size", Context.MODE_PRIVATE);
        reSetContentFontSize();
        getDetailData();
    }

	/**
	 * True when any image src contains ".gif", ".GIF" or ".Gif"; it decides which HtmlSpanner path
	 * renders the body.
	 */
	private boolean mIsGif;

	/**
	 * Count of image srcs that contain the lowercase ".gif".
	 */
	private int mIsOneGif;

    private String mContName;

    /**
     * 文章的视频地址
     */
    private String mPlayUrl;

    /**
     * Video thumbnail URL, used for the player thumb and added to the image preview list.
     */
    private String mVideoImageURL;

    private WDTVideoView mWDTVideoPlayer;

	/**
	 * Only the two audit buttons are registered with this listener in initView; the back_imgview
	 * branch clears both image lists, finishes and pauses audio.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back_imgview) {
				mImgListTo.clear();
				mImgList.clear();
				finish();
				WDTVideoUtils.pauseAudioPlayer(DraftDetailActivity.this);
			} else if (id == R.id.tv_oversee_refuse_audit) {
				mAuditStatus = "0";
				showOverseeDialog();
			} else if (id == R.id.tv_oversee_agree_audit) {
				mAuditStatus = "1";
				showOverseeDialog();
			}
		}


	};

	private ImageView mBackIv;

	/**
	 * The dialog is shown before its callback is set; the text the reviewer commits becomes the
	 * audit description.
	 */
	private void showOverseeDialog() {
		DraftOverSeeDialog citizensOverSeeFragment = DraftOverSeeDialog.newInstance();
		citizensOverSeeFragment.show(getSupportFragmentManager(), DraftOverSeeDialog.class.getSimpleName());
		citizensOverSeeFragment.setOpenPushNewsCallBack(new DraftOverSeeDialog.CommitCallBack() {
			@Override
			public void commit(String taskDetails) {
				oversee(taskDetails);
			}
		});
	}

	/**
	 * Posts auditStatus, contId and the reason, and shows the server's resMsg. The screen closes
	 * only when res is 9009; failures and errors are ignored.
	 */
	private void oversee(String pushReason) {
		RestClient.builder()
				.url("/portal/appPublish/appAuditArticle")
				.params("auditStatus", mAuditStatus)
				.params("contId", mContId)
				.params("auditDesc", pushReason)
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject object = new JSONObject(response);
							Toast.makeText(DraftDetailActivity.this, object.optString("resMsg"), Toast.LENGTH_SHORT).show();
							if (9009 == (object.optInt("res"))) {
								finish();
							}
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
				})
				.build()
				.post();
	}

    /**
     * Optional sign followed by zero or more digits, so "-12" matches, "1.5" does not, and "" and
     * "+" also match.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    private void getDetailData() {
        mImgList.clear();
        // Chooses "&" or "?" so that deviceId is added as a separate query parameter.
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        } else {
            mUrl = mUrl + "?deviceId=" + FrameWorkPreference.getCustomAppProfile("deviceId");
        }
        RestClient.builder()
                .url(mUrl)

                .success(new ISuccess() {

                    @Override
                    public void onSuccess(String response) {
                        //加载成功
							try {
								mObj = new JSONObject(response);
								// Any resultCode other than "0000" shows resultMsg and leaves the
								// views as they are.
								if (!mObj.optString("resultCode").equals("0000")) {
									Toast.makeText(mContext, mObj.optString("resultMsg"), Toast.LENGTH_SHORT).show();
									return;
								}
								final String headImage = Utils.checkValue(mObj.optString("headImage"));//作者头像
                                mShareURL = Utils.checkValue(mObj.optString("shareURL"));
                                mShareImageURL = Utils.checkValue(mObj.optString("shareImageURL"));
                                mShareDesc = Utils.checkValue(mObj.optString("shortDesc"));
                                recommend_node_path = Utils.checkValue(mObj.optString("recommend_node_path"));
                                recommend_area_path = Utils.checkValue(mObj.optString("recommend_area_path"));
								// The summary label is set before the fallback text is applied, so
								// the fallback reaches only sharing.
								shortDes.setText("摘要：" + mShareDesc);
                                if (mShareDesc.length() == 0) {
                                    mShareDesc = "上海临港，点亮美好生活";
                                }
                                //下载分享图片
								Utils.downloadShareImg(DraftDetailActivity.this, mShareImageURL);
                                if (!TextUtils.isEmpty(headImage) && !TextUtils.isEmpty(headImage)) {
                                    // The avatar is cropped to a circle, and the placeholder is
                                    // shown while it loads or after it fails.
                                    Glide.with(mContext).load(headImage).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(mContext))).placeholder(R.mipmap.mine_icon_headimg).error(R.mipmap.mine_icon_headimg).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            mAuthorPortrait.setImageDrawable(resource);
                                        }
                                    });
                                }
								mCpId = Utils.checkValue(mObj.optString("cpId"));//文章作者用户id
								mCpName = Utils.checkValue(mObj.optString("cpName"));//文章作者名字
								mReportNodeId = Utils.checkValue(mObj.optString("nodeId"));
								mReportNodeName = Utils.checkValue(mObj.optString("nodeName"));
								mReportChannelId = Utils.checkValue(mObj.optString("channelId"));
								mReportChannelName = Utils.checkValue(mObj.optString("channelName"));
                                title.setText(mObj.optString("name"));
								time.setText(mObj.optString("distributeTime"));
								author.setText(mObj.optString("cpName"));
								mAuthorName = mObj.optString("author");
								author_name.setText("作者：" + mObj.optString("author"));
                                // The column and area rows are hidden when the reply has no path
                                // for them.
                                if (TextUtils.isEmpty(recommend_node_path)) {
                                    column.setVisibility(View.GONE);
                                } else {
                                    column.setText("栏目:" + recommend_node_path);
                                }
                                if (TextUtils.isEmpty(recommend_area_path)) {
                                    area.setVisibility(View.GONE);
                                } else {
                                    area.setText("地方栏目:" + recommend_area_path);
                                }
							mMainBody = mObj.optString("mainBody");

							if (mFirst) {
								// Gives quick first text with a loading image for each picture,
								// scaled to the content width at its own aspect ratio: a 100x60
								// drawable in a 900px view gets bounds 900x540. HtmlSpanner output
								// replaces it below.
								Spanned spanned = Html.fromHtml(mMainBody, new Html.ImageGetter() {
									@Override
									public Drawable getDrawable(String source) {
										Drawable d = getResources().getDrawable(R.mipmap.news_img_list_loading);
										if (d != null) {
											int w = d.getIntrinsicWidth();
											int h = d.getIntrinsicHeight();
											int realW = content.getWidth();//正文控件宽度px
                                                d.setBounds(0, 0, realW, realW * h / w);
                                                return d;
											} else {
												return null;
											}
										}
									}, null);
									content.setText(spanned);
									mFirst = false;
								}
								mIsComUpdate = true;

								//拆分图片和超链接
								mIsGif = false;
								mIsOneGif = 0;
								// Any exception during GIF detection falls back to the non-GIF
								// rendering.
								try {
									List<String> tempList = Utils.getImgSrc(mMainBody);
                                    if (EmptyUtils.isNotEmpty(tempList)) {
                                        for (String src : tempList) {

                                            FrameWorkLogger.d(TAG, "src == " + src);
                                            if (src.contains(".gif") || src.contains(".GIF") || src.contains(".Gif")) {
                                                mIsGif = true;
                                                break;
                                            }
                                        }
                                        for (int j = 0; j < tempList.size(); j++) {
                                            if (tempList.get(j).contains(".gif")) {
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
								} catch (Exception e) {
									dealHtmlSpanner(mMainBody);
								}
								// Later audit posts use the server's contId instead of the Intent
								// extra.
								mContId = mObj.optString("contId");
								mContName = mObj.optString("name");
                                mPlayUrl = mObj.optString("videoURL");
                                mVideoImageURL = mObj.optString("videoImageURL");
                                // optString gives "" for an absent key, so the player and the
                                // audio bar are set up only when the reply has media.
                                if (!mPlayUrl.equals("")) {
                                    initPlayer();
                                }

                                String curMediaUrl = mObj.optString("audioURL");
                                String curMediaTitle = mObj.optString("audioName");
                                int curMediaSeconds = mObj.optInt("audioDuration");
                                if (!"".equals(curMediaUrl)) {
                                    initAudioPlayer(curMediaUrl, curMediaTitle, curMediaSeconds);
                                }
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
                })
                .build()
                .post();
    }

    private void initAudioPlayer(String curMediaUrl, String curMediaTitle, int curMediaSeconds) {
        mWDTAudioView = findViewById(R.id.wd_audio_view);
        mWDTAudioView.setVisibility(View.VISIBLE);
        // The reply gives the duration in seconds and the view takes milliseconds: 90 becomes
        // 90000.
        mWDTAudioView.setUp(curMediaUrl, null, curMediaTitle, curMediaSeconds * 1000);
    }

    /**
     * Parses on the pool from ThreadManager.getSinglePool and applies the text on the UI thread.
     * Giving the handler to the movement method makes taps on images in the body reach case 2.
     */
    private void dealHtmlSpanner(final String mMainBody) {
        //多线程控制、处理
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                final Spannable spannable = htmlSpanner.fromHtml(mMainBody, content, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickLinkMovementMethod movementMethod = ClickLinkMovementMethod.getInstance();
                        movementMethod.setHandler(handler);
                        content.setText(spannable);
                        content.setMovementMethod(movementMethod);

                    }
                });
            }
        });
    }

    /**
     * GIF bodies are parsed on the UI thread with the gif flag set to true, and not on the pool.
     */
    private void dealGifHtmlSpanner(final String mMainBody) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannable = htmlSpanner.fromHtml(mMainBody, content, true);
                ClickLinkMovementMethod movementMethod = ClickLinkMovementMethod.getInstance();
                movementMethod.setHandler(handler);
                content.setText(spannable);
                content.setMovementMethod(movementMethod);

            }
        });
    }

    /**
     * 关于动态字体大小的改变
     */
    private void reSetContentFontSize() {
        // Grade 2 is used when none is saved. The pinch total is reset to match, and a size of 0
        // leaves the view's current text size unchanged.
        mCurFontSizeGrade = mSharedPreferences.getInt("fontSizeGrade", 2);
        initGestureByGrade();
        int fontSizePx = FontSizeHelper.getFontSizeByGrade(mCurFontSizeGrade);
        if (fontSizePx != 0) {
            content.setTextSize(fontSizePx);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        FrameWorkLogger.i(TAG,"界面恢复");
        // mObj is set only when a reply arrives, so a resume before the first reply does not load
        // twice.
        if (mObj!=null){
            //已加载过数据时，刷新当前页面
            initData();
            FrameWorkLogger.i(TAG,"界面恢复，刷新数据");
        }
    }

    @Override
    protected void onDestroy() {
        // No player or image resources are released here; only the event is logged.
        super.onDestroy();

        FrameWorkLogger.i(TAG,"界面销毁");

    }

    private void initPlayer() {
        mWDTVideoPlayer = findViewById(R.id.nice_video_player_audit);
        ViewGroup.LayoutParams layoutParams = mWDTVideoPlayer.getLayoutParams();
        // Full screen width at 16:9: 1080px wide gives (int) 607.5 = 607px high.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (layoutParams.width * 9f / 16f);
        mWDTVideoPlayer.setLayoutParams(layoutParams);
        mWDTVideoPlayer.setVisibility(View.VISIBLE);
        mWDTVideoPlayer.saveShareURL(mShareURL);
        mWDTVideoPlayer.saveShareImageURL(mShareImageURL);
        mWDTVideoPlayer.saveSharetitle(title.getText().toString());
        mWDTVideoPlayer.saveSharetext(mShareDesc);
        mWDTVideoPlayer.setUp(mPlayUrl, mContName);
        // Every "https" in the thumbnail URL becomes "http" before Glide loads it.
        String str = mVideoImageURL.replace("https", "http");
        Glide.with(this).load(str).error(R.mipmap.news_img_list_loading_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(mWDTVideoPlayer.getThumb());
    }

	@Override
	protected void onStop() {
		super.onStop();

		// Video playback pauses whenever the screen stops being visible.
		WDTVideoUtils.pauseVideoPlayer(DraftDetailActivity.this);

	}

	//=============================================文章详情页，正文字体放大、缩小========================================
	/**
	 * 初始化手势的尺度
	 */
	private void initGestureByGrade() {
		// The +10 and -10 cancel, so grade g gives (g+1)*20; grade 2 gives 60, and
		// getGradeByGesture(60) = ceil(3)-1 = 2 gives the grade back.
		mTotalDist = (mCurFontSizeGrade + 1) * 20 + 10 - 10;
	}

	/**
	 * 根据手势滑动的尺度，求出文本应该对应的字档
	 *
	 * @param dist
	 * @return
	 */
	private int getGradeByGesture(int dist) {
		// Totals above 100 wrap by modulo, and 0 or less counts as 1. For 1..100 the result is
		// ceil(dist/20)-1 in 0..4, for example 41 gives ceil(2.05)-1 = 2.
		if (dist > 100) {
			dist = dist % 100;
		}
		if (dist <= 0) {
			dist = 1;
		}
		return (int) (Math.ceil(dist / 20.0) - 1);
	}

    private void saveFontSize() {
        // commit writes synchronously. Event 304 on RxBus tells other subscribers that the font
        // grade changed.
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("fontSizeGrade", mCurFontSizeGrade);
        mEditor.commit();
        RxBus.getDefault().post(new Event(304));
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();

        // The static preview list is cleared too, so it does not keep this article's images.
        mImgListTo.clear();
        mImgList.clear();
        finish();
    }
}
