/*
 * Screen for writing a private message to one user. The target id arrives as the "toUserId" intent
 * extra, and the commit button posts the trimmed text together with that id to the message-send
 * endpoint through RestClient. Empty or whitespace-only input sets an error on the field and sends
 * nothing. The screen closes when the back area is tapped or when the parsed reply carries result
 * code 9009.
 */
package com.calnolor.framework.core.business.main.mine.pesonHomePage;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SendMessageActivity.class.getSimpleName();

    private RelativeLayout rlBack;
    private AppCompatTextView txtTitle;
    private AppCompatImageView imgSearch;
    private MaterialEditText metContent;
    private RoundTextView rvCommit;

    /**
     * Filled once from the launching intent in initView; if the extra is absent it stays null, and
     * sendMessage does not check it.
     */
    private String toUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_send);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.arrow_back);
        txtTitle = (AppCompatTextView) findViewById(R.id.tv_title);
        imgSearch = (AppCompatImageView) findViewById(R.id.search_icon);
        metContent = (MaterialEditText) findViewById(R.id.met_content);
        rvCommit = (RoundTextView) findViewById(R.id.rv_commit);

        txtTitle.setText("私信");
        // The shared title bar's search icon is hidden on this screen.
        imgSearch.setVisibility(View.GONE);
        rlBack.setOnClickListener(this);
        rvCommit.setOnClickListener(this);

        toUserId = getIntent().getStringExtra("toUserId");
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the back area and the commit button, told apart by view id.
        int id = v.getId();
        if (id == R.id.rv_commit) {
            sendMessage();
        } else if (id == R.id.arrow_back) {
            finish();
        }
    }

    private void sendMessage() {
        // Trimming first means input such as three spaces counts as empty.
        if (metContent.getText().toString().trim().equals("")) {
            metContent.setError("请输入内容!");
        } else {
            // Clears an error left by an earlier empty attempt before the request goes out.
            metContent.setError(null);
            RestClient.builder()
                    .url("/portal/message/send")
                    .params("toUserId", toUserId)
                    .params("message", metContent.getText().toString().trim())
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            // Any other result code, a network failure or an error reply leaves
                            // the screen open with the typed text still in the field.
                            if (baseBean.getRes() == 9009) {
                                finish();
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
    }
}
