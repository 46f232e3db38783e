/*
 * Hall page whose content depends on the "name" extra. For "我要预约" it loads MeOrderFragment, and
 * for "排队查询" it loads ConversationReplyFragment with an empty street number. For any other name it
 * posts the "message_cont_id" extra to content.jsp. When the response's resultCode is "0000", the
 * article name fills the title view and mainBody is rendered as HTML with images loaded from the
 * web; any other response leaves both views blank.
 */
package com.valdedex.main.livelihood.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.MeOrder.fragment.MeOrderFragment;
import com.valdedex.main.linGang.waitQuery.fragment.ConversationReplyFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.net.RestClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 政务大厅通用页：我要预约、排队查询，其它按 message_cont_id 展示内容
 */
public class LiveLiCommonActivity extends BaseActivity {

    private String TAG = LiveLiCommonActivity.class.getSimpleName();

    private TextView mNewsTitle;
    private HtmlTextView mHtmlTextView;
    // extra 键为 "name"
    String mTitle;
    // extra 键为 "message_cont_id"
    String mContId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveli_common);
        mTitle = getIntent().getStringExtra("name");
        // May be null when the extra is absent. Only the content request reads it, and that
        // request runs only for titles other than the two fixed ones.
        mContId = getIntent().getStringExtra("message_cont_id");
        initView();
        initStatusBarHeight();
        setHeaderContent(mTitle);
        initData();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mNewsTitle = (TextView) findView(R.id.news_title);
        mHtmlTextView = (HtmlTextView) findView(R.id.content);
    }

    private void initData() {
        // The whole title is compared exactly, and the comparison is written as
        // literal.equals(mTitle), so a null title simply falls through to the content request.
        if ("我要预约".equals(mTitle)) {
            loadRootFragment(R.id.fl_container, MeOrderFragment.newInstance());
        } else if ("排队查询".equals(mTitle)) {
            loadRootFragment(R.id.fl_container, ConversationReplyFragment.newInstance(""));
        } else {
            refreshContent();
        }
    }

    private void refreshContent() {
        RestClient.builder()
                .url("/portal/resources/v1/content.jsp")
                .params("contId", mContId)
                .success(response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Any other resultCode, or a missing one, leaves the title and body views
                        // as they were.
                        if ("0000".equals(object.optString("resultCode"))) {
                            mNewsTitle.setText(object.optString("name"));
                            // HtmlHttpImageGetter fetches the images referenced in the HTML and
                            // draws them inside mHtmlTextView.
                            mHtmlTextView.setHtml(object.optString("mainBody"), new HtmlHttpImageGetter(mHtmlTextView));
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
