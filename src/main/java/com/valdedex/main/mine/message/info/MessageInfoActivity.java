/*
 * Shows one system message. onCreate injects mContId from the intent, then asks the presenter for
 * that message and, without waiting, to mark it read. When the detail arrives, the title bar shows
 * its name and the body shows shortDesc.
 */
package com.valdedex.main.mine.message.info;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.bean.MessageList;
import com.valdedex.main.mine.message.IMessageContract;
import com.valdedex.main.mine.message.MessagePresenter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 消息详细信息内容
 */
public class MessageInfoActivity extends BaseActivity implements IMessageContract.View{

    /**
     * Set by ARouter injection from the message_cont_id extra; package-private so the injector in
     * this package can write it.
     */
    String mContId;
    private String TAG = MessageInfoActivity.class.getSimpleName();
    private TextView tv_system_message_content;
    private MessagePresenter mMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        // Must run before initData, which sends mContId; calling it later would send null.
        ARouter.getInstance().inject(this);

        initView();
        initStatusBarHeight();

        mMessagePresenter = new MessagePresenter(this, this);

        initData(mContId);

    }

    private void initView(){
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        tv_system_message_content = findView(R.id.tv_system_message_content);
    }

    private void initData(String mContId) {
        mMessagePresenter.requestSystemMessageInfo(mContId);
        // Sent right after the detail request without waiting for its reply, so the two requests
        // are independent.
        mMessagePresenter.readSystemMessageInfo(mContId);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestSystemMessageInfoSuccess(MessageList messageList) {
        // The detail response carries the message's own name and shortDesc at the top level of
        // MessageList.
        setHeaderContent(messageList.name);
        tv_system_message_content.setText(messageList.shortDesc);
    }

    @Override
    public void requestSystemMessageListSuccess(MessageList messageList) {

    }
}
