/*
 * Shows one question as a list header above a paged list of its answers, and lets a signed-in user
 * post a new answer. onCreate reads the question, builds the views, subscribes to reply events and
 * starts a refresh. The refresh and load-more callbacks set mIsRefresh and mStart and then call
 * loadAnswerList. That method posts a range request, replaces or extends mAnswerList (which the
 * adapter shares) and calls stopLoading, which reads mIsRefresh to decide which indicator to stop.
 * A posted answer and any reply-success event both restart the refresh, so new content always
 * arrives through the server list.
 */
package com.calnolor.framework.core.business.main.activitys.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.AnswerList;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.QuestionItemBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.diaolog.SendAnswerDialog;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答详情：问题及其全部回答，可回答问题、回复回答、点赞回答
 * 参数：Bundle 中 "bundle" → QuestionItemBean
 */
public class AnswerDetailListActivity extends BaseActivity {

    /**
     * Used both for the inclusive end index of a request and for the end-of-data test: with mStart
     * 20 the request asks for items 20 to 29, and a reply shorter than 10 ends paging.
     */
    private static final int PAGE_SIZE = 10;

    private XRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private NoMoreDataFooterView mFooterView;
    private AnswerItemAdapter mAdapter;
    /**
     * The adapter holds this same list object, and loadAnswerList changes it in place and then
     * notifies the adapter, so the field must never be given a new list.
     */
    private List<AnswerList> mAnswerList = new ArrayList<>();

    /**
     * Can be null when no "bundle" value was passed; the header then stays as laid out and every
     * load stops at once.
     */
    private QuestionItemBean mQuestion;
    //下一页起始位置
    private int mStart = 0;
    /**
     * Tells the success handler whether to clear the list first, and tells stopLoading which
     * indicator to stop; each callback must set it before calling loadAnswerList.
     */
    private boolean mIsRefresh = true;

    private SendAnswerDialog mAnswerDialog;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail_list);
        // Read before initView because initQuestionHeader fills the header from it.
        mQuestion = (QuestionItemBean) getPassValueByKey("bundle");
        initView();
        initEvent();
        // Triggers the refresh listener set in initView, so the first page goes through the same
        // path as pull-to-refresh; this must come after initView.
        mRefreshView.startRefresh();
    }

    private void initView() {
        ImageView back = findView(R.id.back_imgview);
        back.setOnClickListener(finishListener);
        TextView title = findView(R.id.title_label);
        title.setText(getString(R.string.answer_detail_title));

        mRefreshView = findView(R.id.xrefreshview);
        mRecyclerView = findView(R.id.rv_answer_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this, 1, R.drawable.list_divider));
        mAdapter = new AnswerItemAdapter(this, mAnswerList);
        mFooterView = new NoMoreDataFooterView(this);
        mAdapter.setCustomLoadMoreView(mFooterView);
        // The adapter inflates the header and returns it, and the question fields are filled in
        // right away.
        initQuestionHeader(mAdapter.setHeaderView(R.layout.answer_detail_header, mRecyclerView));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Only pull-to-refresh checks the network; stopRefresh(false) ends it as failed
                // and keeps the answers already shown.
                if (!NetUtils.isNetAvailable(AnswerDetailListActivity.this)) {
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(AnswerDetailListActivity.this, getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                mIsRefresh = true;
                // Back to the first page: the request asks for 0 to 9, and the success handler
                // replaces the list.
                mStart = 0;
                loadAnswerList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // mStart is kept, so the next page starts right after the answers already
                // received.
                mIsRefresh = false;
                loadAnswerList();
            }
        });

        TextView answer = findView(R.id.txt_answer);
        answer.setOnClickListener(v -> showAnswerDialog());
    }

    //问题信息
    private void initQuestionHeader(View header) {
        ImageView icon = header.findViewById(R.id.icon_pic);
        TextView name = header.findViewById(R.id.name);
        TextView time = header.findViewById(R.id.time);
        TextView question = header.findViewById(R.id.quetion);
        // The views are looked up first, but with no question they keep their layout defaults and
        // get no click handlers.
        if (mQuestion == null) {
            return;
        }
        if (!TextUtils.isEmpty(mQuestion.getUserUploadfile())) {
            Glide.with(this).load(mQuestion.getUserUploadfile()).dontAnimate()
                    .placeholder(R.mipmap.mine_icon_headimg).error(R.mipmap.mine_icon_headimg).centerCrop().into(icon);
        } else {
            icon.setImageResource(R.mipmap.mine_icon_headimg);
        }
        name.setText(Utils.checkValue(mQuestion.getUserName()));
        time.setText(TimeUtils.timeToLogic(Utils.checkValue(mQuestion.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        question.setText(Utils.checkValue(mQuestion.getDesc()));
        // The avatar and the name share one handler that opens the asker's home page with toType
        // "2" and the asker's user id.
        View.OnClickListener toHomePage = v -> {
            Intent intent = new Intent(this, MyHomePageActivity.class);
            intent.putExtra("toType", "2");
            intent.putExtra("toUserId", mQuestion.getUserId());
            startActivity(intent);
        };
        icon.setOnClickListener(toHomePage);
        name.setOnClickListener(toHomePage);
    }

    //回复成功后刷新回答列表
    private void initEvent() {
        // Only reply-success events pass the filter; they are moved to the main thread because the
        // handler touches the refresh view.
        mCompositeDisposable.add(RxBus.getDefault().register(Event.class)
                .filter(event -> event.what == Event.EVENT_TYPE_REPLY_SUCCESS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mRefreshView.startRefresh()));
    }

    //获取回答列表
    private void loadAnswerList() {
        if (mQuestion == null) {
            // With no question there is nothing to request, so the indicator is stopped as a
            // failed refresh.
            mRefreshView.stopRefresh(false);
            return;
        }
        RestClient.builder()
                .url("/portal/answer/list")
                .params("questionId", Utils.checkValue(mQuestion.getQuestionId()))
                .params("start", mStart)
                .params("end", mStart + PAGE_SIZE - 1)
                .success(response -> {
                    try {
                        JSONObject data = new JSONObject(response);
                        // Any res other than 9007 counts as a failure: the server's resMsg is
                        // shown, and the list and mStart stay as they were.
                        if (data.optInt("res") != 9007) {
                            Toast.makeText(this, data.optString("resMsg"), Toast.LENGTH_SHORT).show();
                            stopLoading();
                            return;
                        }
                        JSONObject obj = data.optJSONObject("obj");
                        // A missing obj or answers array gives count 0, so a refresh then leaves
                        // an empty list and marks loading as complete.
                        JSONArray answers = obj == null ? null : obj.optJSONArray("answers");
                        // The list is cleared only after a good response, so a failed refresh
                        // keeps the old answers on screen.
                        if (mIsRefresh) {
                            mAnswerList.clear();
                        }
                        int count = answers == null ? 0 : answers.length();
                        for (int i = 0; i < count; i++) {
                            mAnswerList.add(FrameWorkCore.getJsonObject(answers.getJSONObject(i).toString(), AnswerList.class));
                        }
                        // The offset grows by the number received, not by PAGE_SIZE: after pages
                        // of 10 and 4, mStart is 14.
                        mStart += count;
                        mAdapter.notifyDataSetChanged();
                        stopLoading();
                        // A short page marks the end of the data; a page of exactly 10 leaves
                        // loading on, so one more request may come back empty.
                        mRefreshView.setLoadComplete(count < PAGE_SIZE);
                    } catch (JSONException e) {
                        // A parse error only stops the indicator; no message is shown.
                        e.printStackTrace();
                        stopLoading();
                    }
                })
                .failure(this::stopLoading)
                .error((code, msg) -> stopLoading())
                .build()
                .post();
    }

    /**
     * Stops whichever indicator matches the request in progress, based on the mIsRefresh value set
     * before it started.
     */
    private void stopLoading() {
        if (mIsRefresh) {
            mRefreshView.stopRefresh();
        } else {
            mRefreshView.stopLoadMore();
        }
    }

    //回答问题
    private void showAnswerDialog() {
        if (!AccountManager.getSignState()) {
            // getCallingActivity is non-null only when this page was started for a result;
            // otherwise the login page is opened on top of it.
            if (getCallingActivity() != null) {
                //由打开本页的首页跳转登录
                FrameWorkPreference.setAppFlag("isAnswerNotLog", true);
                finish();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            return;
        }
        // A new dialog is built on each tap and stored in the field, so both callbacks dismiss the
        // one being shown.
        mAnswerDialog = new SendAnswerDialog(this, new OnBtnClickListener() {
            @Override
            public void onSure(Object object) {
                mAnswerDialog.dismiss();
                // The dialog hands back its text as the Object argument, which is cast to String
                // here.
                commitAnswer((String) object);
            }

            @Override
            public void onCancel() {
                mAnswerDialog.dismiss();
            }
        });
        mAnswerDialog.show();
    }

    private void commitAnswer(String desc) {
        //禁言或内容为空时不提交
        if ("1".equals(FrameWorkPreference.getCustomAppProfile("isSpeech")) || desc.trim().equals("")) {
            return;
        }
        RestClient.builder()
                .url("/portal/answer/answer")
                .params("questionId", Utils.checkValue(mQuestion.getQuestionId()))
                .params("desc", desc)
                .loader(this, null)
                .success(response -> {
                    BaseBean bean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                    // 9009 counts as success: an event is posted for other listeners and the list
                    // is reloaded from the start, so the new answer comes back from the server and
                    // is not added locally.
                    if (bean != null && bean.getRes() == 9009) {
                        RxBus.getDefault().post(new Event(Event.EVENT_TYPE_ANSWER_COMMIT_SUCCESS));
                        mRefreshView.startRefresh();
                    } else if (bean != null) {
                        Toast.makeText(this, Utils.checkValue(bean.getResMsg()), Toast.LENGTH_SHORT).show();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the reply-event subscription so an event can no longer start a refresh on a
        // destroyed page.
        mCompositeDisposable.clear();
    }
}
