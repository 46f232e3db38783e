/*
 * Hosts the reply-detail screen. onCreate sets the layout and lets ARouter fill mType and mId from
 * the intent. It then wires the header views and loads a ReplyInfoFragment built from those two
 * values into fl_container. When the type is "1", the header's right-hand text is shown, and
 * tapping it posts the id to the close endpoint. A successful close shows a toast and finishes the
 * activity.
 */
package com.valdedex.main.linGang.conversation.replyInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.net.RestClient;

/**
 *
 * 民生——回复详情
 *
 */

public class ReplyInfoActivity extends BaseActivity {

    private String TAG = ReplyInfoActivity.class.getSimpleName();

    /**
     * Set only by ARouter injection in onCreate; stays null when the launching intent lacks the
     * extra.
     */
    String mType;
    String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Must run before initView and the fragment creation, because both read mType and mId,
        // which are null until injected.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.lingang_conversation_info));
        loadRootFragment(R.id.fl_container, ReplyInfoFragment.newInstance(mType,mId));
    }

    private void initView() {
        mViewStatus = (View) this.findView(R.id.view_status);
        mIvArrow = (ImageView) this.findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) this.findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) this.findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) this.findView(R.id.tv_custom_title);

        // Only type "1" makes the close action visible; any other or null type keeps the
        // visibility given by the layout.
        if ("1".equals(mType)) {
            mTvCertain.setVisibility(View.VISIBLE);
        }

        mTvCertain.setText(getResources().getString(R.string.lingang_conversation_close));

        // The lambda reads mId at tap time, so it sends whatever id injection stored.
        mTvCertain.setOnClickListener(view -> closeConversation(mId));

    }


    /**
     * 关闭问答
     * @param questionId
     */
    private void closeConversation(String questionId) {

        RestClient.builder()
                .url("/portal/question/close")
                .params("questionId", questionId)
                .success(response -> {
                    // Only a success response gives feedback and closes the screen; on failure or
                    // error nothing is shown and the activity stays open.
                    ToastCustomUtils.showShortCustomBottomToast(ReplyInfoActivity.this, "提交成功");
                    finish();
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build().post();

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
