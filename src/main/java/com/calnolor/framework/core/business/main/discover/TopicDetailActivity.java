/*
 * Shows the detail screen for one hot topic. It loads the topic using the contId from the
 * launching intent, then fills the header image, title, collapsible description, related-news list
 * and a single discussion tab. The user can then like, favorite, share and comment on the topic.
 * Every server call is built with RestClient and posted asynchronously, and its success callback
 * writes fields such as topicId, cpId, the report ids and the share fields, which later actions
 * read. Until the detail load succeeds, likes, favorites, comments and logging send the empty
 * initial topicId. Attaching a picture to a comment runs a chain: permission request, Matisse
 * picker, activity result, upload-credential request, compression and a VOD upload.
 */
package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.AmberAccessBean;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.TopicRelatedListBean;
import com.calnolor.framework.core.business.diaolog.SendDetailCommentDialog;
import com.calnolor.framework.core.business.listener.AppBarStateChangeListener;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.listener.OnCommentPictureListener;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.discover.adapter.CoverStoryAdapter;
import com.calnolor.framework.core.business.main.discover.adapter.RelatedNewsAdapter;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.DisplayUtils;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MatisseStaticConstant;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点详情
 */
public class TopicDetailActivity extends BaseActivity {

    private AppBarLayout ablLayout;
    private TextView tv_personal_nickname;
    private ImageView iv_personal_more, iv_title_left;
    private ImageView ivPersonalDetailBg;
    private TextView tvTopicTitle;
    private TextView tvHeaderNewsTip;
    private TextView zan, comment;
    /**
     * Tab titles for the ViewPager; getDetailData adds one entry on each successful load and
     * passes the list to CoverStoryAdapter.
     */
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Replaced by a new upload client on every uploadVideoCover call, so it only refers to the
     * most recent picture upload.
     */
    private VODUploadClient mUploader;
    private ViewPager viewpager;
    private TabLayout tablayout;
    private CoverStoryAdapter adapter;
    private RecyclerView mRcvRelatedNews;
    private RelatedNewsAdapter relatedNewsAdapter;
    /**
     * The same list instance is handed to RelatedNewsAdapter in initView, so getDetailData adds to
     * it and calls notifyDataSetChanged instead of creating a new adapter.
     */
    private List<TopicRelatedListBean.ContentListEntity> topicInfoListEntityList = new ArrayList<>();
    private TextView mAskContent;
    private TextView mExpandMore;
    private SendDetailCommentDialog sendDetailCommentDialog; //评论
    private LinearLayout bottom;
    private ImageView back_imgview;
    private EditText editText;
    private static final String TAG = "TopicDetailActivity";
    /**
     * Id received from the launching intent; it is sent to the detail request and to syncAction,
     * while the other requests use topicId from the response.
     */
    private String contId = "";
    /**
     * Filled from the detail response; the like, favorite, comment, log and tab requests all use
     * it, so they must run after getDetailData has succeeded.
     */
    private String topicId = "";
    /**
     * Partner id from the detail response, sent only by logRecord.
     */
    private String cpId = "";
    private String referer = "";
    private Disposable disposable;
    /**
     * Set to true after a comment post gets a parseable response.
     */
    private boolean isComUpdate = false;
    /**
     * Share link from the detail response; each launch of a share screen rewrites every "https"
     * inside it to "http".
     */
    private String shareURL = "";
    private String shareImageURL = "";

    private String shareDesc = "";
    private String title = "";
    private String imageUrl = "";
    private String image;
    private String name;
    private String url;
    /**
     * Set only after a successful like response; the click handler reads it so that a second like
     * request is not sent from this screen.
     */
    private boolean havezan = false;
    /**
     * Chooses between add and cancel when the favorite button is clicked; isfavorita, collection
     * and cancelcollection keep it in step with the icon.
     */
    private boolean isfavorite = false;
    private ImageView collection, share;
    // 上报统计所需接口
    private String report_channelId;
    private String report_nodeId;
    private String report_time;
    /**
     * Full topic description; mAskContent may show a shortened copy, and the expand button
     * restores this value.
     */
    private String introduce;
    private String likes;
    private CompositeDisposable compositeDisposable;

    /**
     * Request code for the Matisse picker, kept apart from request code 0, which the share screens
     * use in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Local paths picked in Matisse; only the first one is used as the comment picture.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    /**
     * mImgUrl is the server-side image address sent with a comment; it is set when upload
     * credentials arrive, not when the upload finishes, and onPictureDelete clears it together
     * with mCoverPath.
     */
    private String mImgUrl, mCoverPath, mContName;

    private int screenHeight;
    private int screenWidth;
    /**
     * Negated sum of the tab bar's top margin and 44dp; for example, a 20px margin and 44dp
     * converting to 132px give -152.
     */
    private int finalMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Dark status-bar text through ImmersionBar, drawn over the light collapsed toolbar.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every view, routes the clickable ones to mOnClickListener, sets up the related-news
     * RecyclerView, and wires the expand button and the app-bar collapse listener.
     */
    private void initView() {
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        ablLayout = findViewById(R.id.abl_layout);
        mRcvRelatedNews = findViewById(R.id.rcv_related_news);
        mAskContent = findViewById(R.id.ask_content);
        mExpandMore = findViewById(R.id.expand_more);
        tv_personal_nickname = findViewById(R.id.tv_personal_nickname);
        iv_personal_more = findViewById(R.id.iv_personal_more);
        iv_title_left = findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(mOnClickListener);
        bottom = findViewById(R.id.bottom);
        editText = findViewById(R.id.detail_edittext);

        back_imgview = findViewById(R.id.back_imgview);
        tvTopicTitle = findViewById(R.id.tv_topic_title);
        tvHeaderNewsTip = findViewById(R.id.tv_header_news_tip);
        back_imgview.setOnClickListener(mOnClickListener);
        // Made unfocusable so a tap does not open the keyboard here; the click goes to
        // mOnClickListener, which opens the comment dialog.
        editText.setFocusable(false);
        editText.setOnClickListener(mOnClickListener);

        comment = findViewById(R.id.comment);//评论
        comment.setOnClickListener(mOnClickListener);
        zan = findViewById(R.id.zan);

        //设置图片大小
        Drawable zan_img = getResources().getDrawable(R.mipmap.conment_part_zan);
        // setCompoundDrawables draws nothing unless bounds are set, so the like icon is sized to
        // 15dp square first.
        zan_img.setBounds(0, 0, DisplayUtils.dip2px(this, 15), DisplayUtils.dip2px(this, 15));  //设置图片大小
        zan.setCompoundDrawables(zan_img, null, null, null); //左边
        zan.setOnClickListener(mOnClickListener);

        collection = findViewById(R.id.collection);
        collection.setOnClickListener(mOnClickListener);
        share = findViewById(R.id.share);
        share.setOnClickListener(mOnClickListener);


        ivPersonalDetailBg = findViewById(R.id.iv_personal_detail_bg);
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        mRcvRelatedNews.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvRelatedNews.setLayoutManager(layoutManager);
        relatedNewsAdapter = new RelatedNewsAdapter(this, topicInfoListEntityList);
        mRcvRelatedNews.setAdapter(relatedNewsAdapter);

        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) tablayout.getLayoutParams();
        // Starts from 0 and subtracts the top margin plus 44dp converted to pixels, giving a
        // negative offset.
        finalMargin = 0 - barParams.topMargin - Utility.dp2px(this, 44f);


        // Reveals the full description: the button hides itself, the text is reset to introduce
        // and the line limit is removed, undoing the one-line cut made in getDetailData.
        mExpandMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandMore.setVisibility(View.INVISIBLE);
                mAskContent.setText(introduce);
                mAskContent.setMaxLines(Integer.MAX_VALUE);
                mAskContent.refreshDrawableState();
            }
        });


        // 根据折叠状态改变toolbar样式
        ablLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Expanded and intermediate states both use white icons and an empty title over
                // the header image; only the collapsed state shows the topic name in black.
                if (state == State.EXPANDED) {
                    //展开状态
                    tv_personal_nickname.setTextColor(getResources().getColor(R.color.white)); //标题
                    iv_title_left.setBackgroundResource(R.mipmap.nav_icon_back_white); //返回
                    iv_personal_more.setBackgroundResource(R.mipmap.base_icon_more_white); //更多
                    tv_personal_nickname.setText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tv_personal_nickname.setTextColor(getResources().getColor(R.color.black)); //标题
                    iv_title_left.setBackgroundResource(R.mipmap.nav_icon_back_new); //返回
                    iv_personal_more.setBackgroundResource(R.mipmap.nav_icon_more); //更多
                    // name stays null until the detail load succeeds.
                    tv_personal_nickname.setText(name);

                } else {
                    tv_personal_nickname.setTextColor(getResources().getColor(R.color.white)); //标题
                    iv_title_left.setBackgroundResource(R.mipmap.nav_icon_back_white); //返回
                    iv_personal_more.setBackgroundResource(R.mipmap.base_icon_more_white); //更多
                    tv_personal_nickname.setText("");
                    //中间状态
                }
            }
        });
    }

    /**
     * Fixes the detail endpoint and reads contId from the intent before the request, because
     * getDetailData sends both.
     */
    private void initData() {
        url = "/portal/resources/v1/topicInfo.jsp";
        // If the intent has no "contId" extra this is null, and the request is sent with that
        // value.
        contId = getIntent().getStringExtra("contId");
        getDetailData();
    }

    /**
     * Posts contId and the device id, then on result code "0000" fills every header view, stores
     * the ids and share data other actions need, starts the favorite check and the open log, fills
     * the related list and builds the discussion tab. Any other code shows resultMsg in a toast.
     * Failures, HTTP errors and parse exceptions leave the screen empty.
     */
    private void getDetailData() {
        RestClient.builder()
                .url(url)
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("contId", contId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // optString returns "" for a missing key, so a response without
                            // resultCode goes to the toast branch rather than throwing.
                            if (jo.optString("resultCode").equals("0000")) {
                                // The same response is mapped to a bean as well, used only for its
                                // contentList of related news.
                                TopicRelatedListBean mDetailView = FrameWorkCore.getJsonObject(response, TopicRelatedListBean.class);
                                report_nodeId = Utils.checkValue(jo.optString("nodeId"));
                                report_channelId = Utils.checkValue(jo.optString("channelId"));
                                shareURL = Utils.checkValue(jo.optString("shareURL"));
                                shareImageURL = Utils.checkValue(jo.optString("shareImageURL"));
                                shareDesc = Utils.checkValue(jo.optString("shortDesc"));
                                imageUrl = Utils.checkValue(jo.optString("imageURL"));
                                introduce = Utils.checkValue(jo.optString("shortDesc"));
                                name = Utils.checkValue(jo.optString("name"));
                                title = Utils.checkValue(jo.optString("name"));
                                // Falls back to a fixed slogan so shares always carry some
                                // description text.
                                if (shareDesc.length() == 0) {
                                    shareDesc = "电网头条，一触即发";
                                }
                                // Fetches the share image in advance, so it is available when a
                                // share screen opens.
                                Utils.downloadShareImg(TopicDetailActivity.this, shareImageURL);
                                cpId = Utils.checkValue(jo.optString("cpId"));
                                zan.setText(jo.optString("likes"));
                                comment.setText(jo.optString("replys"));
                                tvTopicTitle.setText(name);
                                // The full text is set first so the pre-draw check below can
                                // measure it.
                                mAskContent.setText(introduce);

                                Glide.with(TopicDetailActivity.this).load(imageUrl).error(R.mipmap.news_img_list_loading_small).
                                        diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPersonalDetailBg);

                                // Allowing two lines lets getLineCount report more than one line
                                // when the text is long; the pre-draw listener then decides
                                // whether to cut it.
                                mAskContent.setMaxLines(2);

                                // Runs once before the next draw, when the TextView has been laid
                                // out, so the layout width and line count are real values.
                                mAskContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Removed first, because setText below triggers another
                                        // layout and would call this listener again.
                                        mAskContent.getViewTreeObserver().removeOnPreDrawListener(this);

                                        // Longer text is cut to one line and the expand button is
                                        // shown; one line or less only hides the expand button.
                                        if (mAskContent.getLineCount() > 1) {
                                            Layout layout = mAskContent.getLayout();
                                            TextPaint paint = mAskContent.getPaint();
                                            // ellipsize returns the text up to just before where
                                            // one line at this width would be ellipsized.
                                            String text = ellipsize(mAskContent.getText().toString(), paint, 1, layout.getWidth()).toString();
                                            // Drops the last four characters and appends "...": a
                                            // 19-character cut becomes 15 characters plus "...".
                                            String next = text.substring(0, text.length() - 4) + "...";
                                            mAskContent.setText(next);
                                            mAskContent.setMaxLines(1);
                                            mAskContent.setVisibility(View.VISIBLE);
                                            mExpandMore.setVisibility(View.VISIBLE);
                                            mAskContent.refreshDrawableState();
                                            mExpandMore.refreshDrawableState();

                                        } else {
                                            mExpandMore.setVisibility(View.INVISIBLE);
                                            mExpandMore.refreshDrawableState();

                                        }


                                        // Returning true lets this frame draw.
                                        return true;
                                    }
                                });

                                // The server's like flag only picks the icon (12dp, blue when
                                // liked); havezan is not set here.
                                if ("1".equals(Utils.checkValue(jo.optString("isLiked")))) {
                                    Drawable topic_zan_default = mContext.getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                    topic_zan_default.setBounds(0, 0, DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));  //设置图片大小
                                    zan.setCompoundDrawables(topic_zan_default, null, null, null); //左边

                                } else {
                                    Drawable topic_zan = mContext.getResources().getDrawable(R.mipmap.icon_list_zan);
                                    topic_zan.setBounds(0, 0, DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));  //设置图片大小
                                    zan.setCompoundDrawables(topic_zan, null, null, null);
                                }

                                // topicId and mContName are read here, before isfavorita and
                                // logRecord(1), because both requests send topicId.
                                topicId = jo.optString("topicId");
                                mContName = jo.optString("name");
                                isfavorita();//查询是否已经收藏
                                logRecord(1);
                                // The "related news" header is shown only when there is at least
                                // one related item; a null list counts as empty.
                                if (mDetailView.contentList == null || mDetailView.contentList.isEmpty()) {
                                    tvHeaderNewsTip.setVisibility(View.GONE);
                                } else {
                                    tvHeaderNewsTip.setVisibility(View.VISIBLE);
                                    topicInfoListEntityList.addAll(mDetailView.contentList);
                                }

                                relatedNewsAdapter.notifyDataSetChanged();
                                // Each successful load appends a tab title, and the adapter is
                                // rebuilt with the current topicId so its page queries this topic.
                                mList.add("热议");
                                adapter = new CoverStoryAdapter(getSupportFragmentManager(), mList, topicId);
                                viewpager.setAdapter(adapter);
                                tablayout.setupWithViewPager(viewpager);
                                // Keeps one page on each side alive when swiping.
                                viewpager.setOffscreenPageLimit(1);
                                tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                            } else {
                                Toast.makeText(mContext, jo.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A parse failure anywhere above leaves the fields set so far and
                            // skips the remaining steps.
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
     * Returns the prefix of text that fits in maxLines at the given width, ending just before
     * where TextUtils would put the ellipsis and with one more character dropped. With maxLines 1
     * and an ellipsis reported at offset 20, it returns characters 0 to 18. The caller only uses
     * it once the TextView reports more than one line.
     */
    public static CharSequence ellipsize(CharSequence text, TextPaint p,
                                         int maxLines, int width) {
        // StaticLayout measures the text at the TextView's width without a view, to find where
        // each line starts.
        final StaticLayout layout = new StaticLayout(text, p, width,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        final int linecount = layout.getLineCount();

        // 想要省略号出现的位置
        int lastPos = -1;

        if (linecount > maxLines) {
            // Offset of the first character on the last allowed line; for maxLines 1 this is 0.
            final int start = layout.getLineStart(maxLines - 1);

            final int[] pos = {0};
            // Ellipsizes only the tail starting on the last allowed line; the callback gives the
            // ellipsis start relative to that tail.
            TextUtils.ellipsize(text.subSequence(start, text.length()), p,
                    width, TextUtils.TruncateAt.END, false,
                    new TextUtils.EllipsizeCallback() {

                        @Override
                        public void ellipsized(int start, int end) {
                            pos[0] = start;
                        }
                    });
            // Converts the relative position back to an offset in the whole text.
            lastPos = start + pos[0];
        }

        final int lastLine = lastPos - 1;

        // Cuts one character before lastPos, so the returned text is one shorter than the fitting
        // prefix.
        final CharSequence part = text.subSequence(0, lastLine);

        return part;
    }

    /**
     * 点赞
     */
    private void zan() {
        // Sends a like for the topic (type 1); response code "9009" means success, and any other
        // code shows resMsg in a toast.
        RestClient.builder()
                .url("/portal/admire/admire")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))//设备号
                .params("type", "1")//类型
                .params("typeId", topicId)//内容id
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("res").equals("9009")) {
                                // Operator code 6 is logged for a like, a code outside the list in
                                // logRecord's javadoc.
                                logRecord(6);
                                // havezan is set only here, so a failed like can be retried with
                                // another tap.
                                havezan = true;
                                Drawable topic_zan_default = getResources().getDrawable(R.mipmap.icon_list_zan_blue);
                                topic_zan_default.setBounds(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));  //设置图片大小
                                zan.setCompoundDrawables(topic_zan_default, null, null, null); //左边


                                // Plays the +1 animation before the counter changes.
                                zanAnimation();
                                int num = -1;
                                // Reads the count currently shown, which came from the detail
                                // response's likes field.
                                String str = (String) zan.getText();
                                // The pattern also accepts "", "+" and "-", which parseInt
                                // rejects; the catch turns those, and values past int range, into
                                // -1 so the count is left unchanged.
                                if (isInteger(str)) {
                                    try {
                                        num = Integer.parseInt(str);
                                    } catch (NumberFormatException e) {
                                        num = -1;
                                    }
                                }
                                // Only a count that parsed is bumped: "12" becomes "13".
                                if (num != -1) {
                                    num = num + 1;
                                    zan.setText(String.valueOf(num));
                                }
                                // The score message is shown only for a signed-in account.
                                if (AccountManager.getSignState()) {
                                    BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                    ToastCustomUtils.showShortCustomToast(TopicDetailActivity.this, baseBean.getScoreMsg());
                                }
                            } else {
                                Toast.makeText(mContext, jsonObject.optString("resMsg"), Toast.LENGTH_SHORT).show();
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

    /**
     * Shows the +1 view, runs the anime_add1 animation on it and hides it again one second later.
     */
    private void zanAnimation() {
        final TextView addOne = findView(R.id.addOne_tv);
        Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.anime_add1);
        addOne.setVisibility(View.VISIBLE);
        addOne.startAnimation(animation2);
        // The one-second delay hides the view after the animation; the Handler uses the main
        // looper because this runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addOne.setVisibility(View.GONE);
            }
        }, 1000);

    }

    /**
     * Matches an optional sign followed by zero or more digits, so "", "+" and "-12" all match;
     * callers must still handle a failing parse.
     */
    public static boolean isInteger(String value) {
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
    }

    /**
     * Single click handler for the back button, comment box, like, favorite and share views,
     * chosen by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                finish();
            } else if (id == R.id.detail_edittext) {//评论弹窗
                // A new dialog is created on each tap; the field keeps the latest one, which
                // setDataToView and replyDetailComment use.
                sendDetailCommentDialog = new SendDetailCommentDialog(mContext, "", new OnBtnClickListener() {
                    @Override
                    public void onSure(Object content) {
                        // The dialog returns the typed text as an Object, cast to String for the
                        // post.
                        replyDetailComment((String) content);
                    }

                    @Override
                    public void onCancel() {
                        sendDetailCommentDialog.dismiss();
                    }
                }, new OnCommentPictureListener() {

                    @Override
                    public void onPictureSelect() {
                        // Asks for camera, network and storage permissions together; the picker
                        // opens only if all of them are granted.
                        requestPermission("android.permission.CAMERA", "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    }

                    @Override
                    public void onPictureShow() {
                    }

                    @Override
                    public void onPictureDelete() {
                        // Clears both the local path and the server address, so the next comment
                        // is posted without an image.
                        mPaths.clear();
                        mCoverPath = "";
                        mImgUrl = "";
                    }
                }, 1);

                sendDetailCommentDialog.show();
            } else if (id == R.id.zan) {
                // Skipped after a successful like on this screen; the sync call is sent along with
                // each like request.
                if (!havezan) {
                    zan();
                    // syncAction gets the intent's contId and type "3" for a like.
                    syncAction(contId, referer, "3");
                }
            } else if (id == R.id.collection) {//收藏
                // Toggles: favorited topics are cancelled, others are added and synced with type
                // "2".
                if (isfavorite) {
                    cancelcollection();
                } else {
                    collection();
                    syncAction(contId, referer, "2");
                }
            } else if (id == R.id.share) {//分享
                // The listener is stored statically on ShareActivity before launch, so that screen
                // can call doReport back here.
                ShareActivity.setShareListener(mShareListener);
                Intent share = new Intent(TopicDetailActivity.this, ShareActivity.class);
                share.putExtra("shareURL", TextUtils.isEmpty(shareURL) ? "" : shareURL.replaceAll("https", "http"));
                // An empty image URL falls back to a bundled logo file name.
                share.putExtra("shareImageURL", TextUtils.isEmpty(shareImageURL) ? "dianwan_logo.png" : shareImageURL);
                share.putExtra("title", title);
                share.putExtra("text", shareDesc);
                share.putExtra("from", "setting");
                // Request code 0 lets onActivityResult tell the share screen's result apart from
                // the picker's.
                startActivityForResult(share, 0);
            }
        }
    };


    /**
     * Adds the topic to favorites (type 2) for a signed-in user; signed-out users are sent to the
     * login screen and nothing is posted.
     */
    private void collection() {
        if (!AccountManager.getSignState()) {
            startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
            return;
        }
        // The favorite log (code 3) is sent before the add request, whatever its result.
        logRecord(3);
        RestClient.builder()
                .url("/portal/favorite/add")
                .params("type", "2")//类型
                .params("typeId", topicId)//内容id
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            // Code 5109 means the favorite was added: the icon becomes the
                            // coloured one and isfavorite is set.
                            if (baseBean != null && baseBean.getRes() == 5109) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                                isfavorite = true;
                                if (!TextUtils.isEmpty(baseBean.getScoreMsg())) {
                                    ToastCustomUtils.showShortCustomToast(TopicDetailActivity.this, baseBean.getScoreMsg());
                                }
                            } else {
                                Toast.makeText(mContext, baseBean.getResMsg(), Toast.LENGTH_SHORT).show();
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
     * Removes the topic from favorites; code "9009" restores the plain icon and clears isfavorite,
     * and other codes show resMsg.
     */
    private void cancelcollection() {
        RestClient.builder()
                .url("portal/favorite/cancel")
                .params("type", "2")//类型
                .params("typeId", topicId)//内容id
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("res").equals("9009")) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect));
                                isfavorite = false;
                            } else {
                                Toast.makeText(TopicDetailActivity.this, jsonObject.optString("resMsg"), Toast.LENGTH_SHORT).show();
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


    /**
     * Posts a comment on the topic with the optional image address. The user must be signed in,
     * the "isSpeech" profile flag must not be "1", and the text must not be blank; otherwise it
     * returns early.
     */
    private void replyDetailComment(String content) {
        // The login screen opens, and the typed text stays in the dialog because it is not
        // dismissed.
        if (!AccountManager.getSignState()) {
            startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
            return;
        }
        // When "isSpeech" is "1" the method returns silently.
        if (FrameWorkPreference.getCustomAppProfile("isSpeech").equals("1")) {
            return;
        }
        // Whitespace-only text is ignored, so "   " posts nothing.
        if (content.trim().equals("")) {
            return;

        }
        // The comment log (code 2) is sent before the post, so it is recorded even if the post
        // fails.
        logRecord(2);
        RestClient.builder()
                .url("/portal/comment/comment")
                .params("contId", topicId)
                .params("contName", "1")
                .params("desc", content)
                .params("imgUrl", mImgUrl)
                .params("dataobjid", "17")
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean resultBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            // 9009 is success and shows the score message when there is one, else
                            // resMsg; other codes show resultMsg.
                            if (resultBean != null) {
                                if (resultBean.getRes() == 9009) {
                                    if (!TextUtils.isEmpty(resultBean.getScoreMsg())) {
                                        ToastCustomUtils.showShortCustomToast(TopicDetailActivity.this, resultBean.getScoreMsg());
                                    } else {
                                        Toast.makeText(mContext, resultBean.getResMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, resultBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The dialog is dismissed on any response that parses, successful or
                            // not.
                            sendDetailCommentDialog.dismiss();

                            isComUpdate = true;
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
     * Asks the server whether this topic is favorited: "5107" means yes, "5108" means no, and any
     * other code or parse error leaves the icon and isfavorite unchanged.
     */
    private void isfavorita() {
        RestClient.builder()
                .url("/portal/favorite/isFavorite")
                .params("id", topicId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("res").equals("5107")) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect_color));
                                isfavorite = true;
                            } else if (jsonObject.optString("res").equals("5108")) {
                                collection.setImageDrawable(getResources().getDrawable(R.mipmap.conment_part_collect));
                                isfavorite = false;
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

    // 选取照片
    private void selectPicture() {
        // Clears this shared Matisse flag before opening the picker.
        MatisseStaticConstant.isCamera = false;
        // Opens Matisse for images only with counted multi-selection, a camera entry stored
        // through the given file-provider authority, portrait grid and original-size option. The
        // chosen paths return to onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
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
     * Takes the picker result, shows the first path in the comment dialog and starts the
     * credential and upload chain for it.
     */
    private void setDataToView(Intent data) {
        // The old list is cleared, then the field is replaced by the list Matisse returns.
        mPaths.clear();
        mPaths = (ArrayList<String>) Matisse.obtainPathResult(data);
        // An empty selection makes get(0) throw, and the try in onActivityResult catches it.
        mCoverPath = mPaths.get(0);
        sendDetailCommentDialog.showPicture(mCoverPath);
        // The dialog shows the picture before any upload has started.
        getAmberImageKey(mCoverPath);
    }

    /**
     * Requests upload credentials and the final image address, stores that address in mImgUrl,
     * compresses the picture and uploads the result. A null bean or obj stops the chain and leaves
     * mImgUrl as it was.
     */
    private void getAmberImageKey(final String imagePath) {
        RestClient.builder()
                .url("/portal/appPublish/getUploadImageUrl")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Declared final so the compression callbacks can read the credentials
                        // later.
                        final AmberAccessBean mBean = FrameWorkCore.getJsonObject(response, AmberAccessBean.class);
                        if (mBean != null && mBean.getObj() != null) {
                            // Stored before the upload finishes, so a comment sent now already
                            // carries the address the image will have.
                            mImgUrl = mBean.getObj().imgUrl;

                            // Compresses with level argument 3; the upload uses the compressed
                            // file on success.
                            FileUtil.lubanImageZIP(TopicDetailActivity.this, imagePath, 3, new FileUtil.LubanCallbackLisener() {
                                @Override
                                public void onSuccess(File zipFile) {
                                    FrameWorkLogger.d(TAG, "onSuccess ===== " + zipFile.getPath());
                                    uploadVideoCover(mBean.getObj().imgUploadAuth,
                                            mBean.getObj().imgUploadAddress,
                                            mBean.getObj().imgUrl, zipFile.getPath());
                                }

                                @Override
                                public void onStart() {

                                }

                                // If compression fails, the original picture is uploaded with the
                                // same credentials.
                                @Override
                                public void onError(Throwable e) {
                                    FrameWorkLogger.d(TAG, "onError ===== " + e.getMessage());
                                    uploadVideoCover(mBean.getObj().imgUploadAuth,
                                            mBean.getObj().imgUploadAddress,
                                            mBean.getObj().imgUrl, imagePath);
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
                        ToastCustomUtils.showShortCustomBottomToast(TopicDetailActivity.this, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Uploads one local file through a new VOD upload client, supplying the auth and address once
     * the upload starts; progress and results are only logged.
     */
    private void uploadVideoCover(final String uploadAuth, final String uploadAddress, String imgUrl, final String zipImagePath) {
        // The application context is used so the client does not hold this activity.
        mUploader = new VODUploadClientImpl(getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadSucceed ===== " + zipImagePath);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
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
                // The credentials are attached to the file in the started callback, the point
                // where the upload SDK expects them.
                mUploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }
        };
        mUploader.init(callback);
        VodInfo vodInfo = new VodInfo();
        mUploader.addFile(zipImagePath, vodInfo);

        // Part size is 60 × 1024 × 4 = 245760 bytes.
        mUploader.setPartSize(60 * 1024 * 4);
        // init and addFile must come before start, or there is no callback or file to upload.
        mUploader.start();

    }

    /**
     * @param operatorCode 1 : 安卓客户端打开头条 ，2：安卓评论 ， 3：安卓收藏，4；安卓分享
     */
    private void logRecord(final int operatorCode) {
        // Sends an action count for the topic with cpId, the device id, node and channel ids and
        // fixed type codes. Codes 1 (open) and 4 (share) from a signed-in account show the score
        // message returned.
        RestClient.builder()
                .url("/portal/logRecord/count")
                .params("cpId", cpId) //合作id
                .params("contId", topicId)  //内容id
                .params("ca", String.valueOf(operatorCode)) //操作码
                .params("pl", "1") // 1:安卓
                .params("uuid", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("n_id", report_nodeId)//节点id
                .params("ch_id", report_channelId)//频道id
                .params("disp_time", report_time) //页面展示时间
                .params("cont_type", "100") //内容类型
                .params("vType", "400") //类型
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Only codes 1 and 4 show a toast; 2, 3 and 6 are counted without
                        // feedback.
                        if (AccountManager.getSignState() && operatorCode == 1) {
                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            ToastCustomUtils.showShortCustomToast(TopicDetailActivity.this, baseBean.getScoreMsg());
                        } else if (AccountManager.getSignState() && operatorCode == 4) {
                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            ToastCustomUtils.showShortCustomToast(TopicDetailActivity.this, baseBean.getScoreMsg());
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
                }).build()
                .post();
    }

    /**
     * Runs through RxPermissions, which emits a single boolean that is true only when every
     * requested permission is granted.
     */
    public void requestPermission(String... permissions) {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Granting opens the picker; any denial shows the settings dialog instead.
                if (aBoolean) {
                    // 同意
                    selectPicture();
                } else {
                    // 拒绝
                    denyPermission();
                }
            }
        });
    }

    /*
     * 跳转权限设置界面
     */
    public void denyPermission() {
        // Shows the permission advice dialog, which leads the user to grant the permissions in
        // system settings.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_one), TopicDetailActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is a share screen: result 3 opens the QR share, result 1 does nothing
        // here.
        if (requestCode == 0) {
            if (resultCode == 1) {
            } else if (resultCode == 3) {
                qrShare();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // 选择图片后回调
            if (resultCode == Activity.RESULT_OK) {
                // A failure while reading the picker result is swallowed, so the dialog keeps its
                // previous picture state.
                try {
                    setDataToView(data);
                } catch (Exception e) {
                }
            }
        }

        // Every result is also passed to UMShareAPI, which needs it to finish share callbacks
        // started from the share screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Called back by ShareActivity through its static listener to record a share with code 4.
     */
    ShareActivity.ShareListener mShareListener = new ShareActivity.ShareListener() {
        @Override
        public void doReport() {
            logRecord(4);
        }

    };
    /**
     * Same share report (code 4), registered on the QR share screen before it opens.
     */
    ShareQRImageActivity.ShareListener mShareQRListener = new ShareQRImageActivity.ShareListener() {
        @Override
        public void doReport() {
            logRecord(4);
        }
    };

    /**
     * Syncs a type "4" share, registers the QR listener and opens the QR share screen with the
     * same link rewrite and image fallback as the share button, under request code 0.
     */
    private void qrShare() {
        syncAction(contId, referer, "4");
        ShareQRImageActivity.setShareListener(mShareQRListener);
        Intent intent = new Intent(mContext, ShareQRImageActivity.class);
        intent.putExtra("shareURL", TextUtils.isEmpty(shareURL) ? "" : shareURL.replaceAll("https", "http"));
        intent.putExtra("shareImageURL", TextUtils.isEmpty(shareImageURL) ? "dianwan_logo.png" : shareImageURL);
        intent.putExtra("title", title);
        intent.putExtra("text", shareDesc);
        startActivityForResult(intent, 0);
    }

    /**
     * Reports a like ("3"), favorite ("2") or QR share ("4") with the device id and the intent's
     * contId; the response is ignored.
     */
    private void syncAction(String contId, String referer, String type) {
        // A null or empty referer is sent as "".
        if (referer == null || referer.length() == 0) {
            referer = "";
        }

        RestClient.builder()
                .url("/portal/logRecord/syncAction")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("contId", contId)
                .params("referer", referer)
                .params("type", type)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .build()
                .post();
    }
}
