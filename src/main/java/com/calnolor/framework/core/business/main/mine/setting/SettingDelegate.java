/*
 * Builds the settings page: navigation rows push the about, help and privacy pages, a share row
 * opens ShareActivity, and an exit row logs the user out after confirmation. onBindView first
 * calls appShare, whose response fills the four share fields that the share row reads later, so a
 * tap before that response arrives sends empty strings. exit posts a logout request and then
 * immediately clears the sign-in flag. The page pops itself only when the server reply carries the
 * expected result code.
 */
package com.calnolor.framework.core.business.main.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.mine.about.AboutOurDelegate;
import com.calnolor.framework.core.business.main.mine.about.PrivateDelegate;
import com.calnolor.framework.core.business.main.mine.about.UserKnowledgeDelegate;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.file.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:我的 中的设置页
 */

@SuppressWarnings("deprecation")
public class SettingDelegate extends FrameWorkDelegate {
    /**
     * The share fields start empty and are overwritten only by an appShare response that parses.
     * The share row passes them to ShareActivity with whatever values they hold at tap time.
     */
    private String shareURL = "";
    private String text = "";
    private String title = "";
    private String shareImageURL = "";

    @Override
    public Object setLayout() {
        return R.layout.delegate_setting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        FileUtil.clearBitmap();
        UiUtils.setTitlt($(R.id.tv_title), "设置");
        appShare();
        //返回
        $(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        //关于我们
        $(R.id.layout_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new AboutOurDelegate());
            }
        });
        //使用帮助
        $(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new UserKnowledgeDelegate());
            }
        });
        //隐私政策
        $(R.id.layout_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new PrivateDelegate());
            }
        });
        //退出
        $(R.id.layout_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs exit before dismissing and cancel only dismisses, so the logout
                // request has already been issued by the time the dialog closes.
                final Dialog dialog = DialogUtils.creatDialog(getContext(), "退出登录？");
                Button confirm_button = (Button) dialog.findViewById(R.id.confirm_button);
                confirm_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit();
                        dialog.dismiss();
                    }
                });
                Button cancel_button = (Button) dialog.findViewById(R.id.cancel_button);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        //版本
        TextView versionTextView = (TextView) $(R.id.layout_version);
        versionTextView.setText("当前版本 " + "1.4.3");
        //分享
        $(R.id.layout_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.putExtra("shareURL", shareURL);
                intent.putExtra("text", text);
                intent.putExtra("title", title);
                intent.putExtra("shareImageURL", shareImageURL);
                intent.putExtra("from", "setting");
                startActivity(intent);
            }
        });
        //未登录时不显示退出登录的view
        if (!AccountManager.getSignState()) {
            $(R.id.layout_exit).setVisibility(View.GONE);
        }
    }

    //退出登录
    public void exit() {
        // Posts the logout request. The success callback logs the raw reply and parses it into
        // ModifyNameBean. Only when parsing succeeds and its res field equals 9009 does it post an
        // Event with code 290 over RxBus and pop this page; any other reply leaves the page open.
        RestClient.builder()
                .url("/portal/system/logout")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FrameWorkLogger.json("USER_PROFILE", response);
                        ModifyNameBean modifyNameBean = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                        if (modifyNameBean != null && 9009 == modifyNameBean.getRes()) {
                            RxBus.getDefault().post(new Event(290));
                            getSupportDelegate().pop();
                        }

                    }
                })
                .build()
                .post();
        // Runs right after the request is issued rather than inside the callback, so the local
        // sign-in flag is cleared whatever the server later answers.
        AccountManager.setSignState(false);
    }


//分享
    private void appShare() {
        // Requests share metadata. optString yields an empty string for any missing key, so an
        // absent field blanks that share value. A body that is not valid JSON throws before any
        // field is assigned, which leaves all four values as they were.
        RestClient.builder()
                .url("/portal/resources/v1/appShare.jsp")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            shareURL = jsonObject.optString("shareURL");
                            title = jsonObject.optString("shareTitle");
                            text = jsonObject.optString("shareDesc");
                            shareImageURL = jsonObject.optString("shareImageURL");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
