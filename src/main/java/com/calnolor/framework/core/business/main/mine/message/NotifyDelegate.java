package com.calnolor.framework.core.business.main.mine.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.message.privatemessage.PrivateMessageActivity;
import com.calnolor.framework.core.business.main.mine.message.sysmessageNew.SystemMessageActivity;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class NotifyDelegate extends FrameWorkDelegate {
    private Badge badge;
    private Badge badge2;
    Dialog dialog;

    @Override
    public Object setLayout() {
        return R.layout.delegate_notify;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        UiUtils.setTitlt($(R.id.tv_title), "消息通知");
        dialog = DialogUtils.creatRequestDialog(getContext());
        badge = new QBadgeView(getContext()).bindTarget($(R.id.sys_notify_unread))
                .setBadgeNumber(0).setBadgeGravity(Gravity.CENTER);
        badge2 = new QBadgeView(getContext()).bindTarget($(R.id.mine_notify_unread))
                .setBadgeNumber(0).setBadgeGravity(Gravity.CENTER);
        (($(R.id.rl_sys_message)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
                        startActivity(intent);
                    }
                });
        (($(R.id.rl_mine_message)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PrivateMessageActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }

    private void getUnRead() {
        RestClient.builder()
                .url("/portal/message/unRead")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response.toString());
                            int messageNum = data.optJSONObject("obj").optInt("messageSize");
                            if (badge2 != null) {
                                badge2.bindTarget($(R.id.mine_notify_unread))
                                        .setBadgeNumber(messageNum).setBadgeGravity(Gravity.CENTER);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        })
                .build()
                .post();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getUnRead();
    }
}
