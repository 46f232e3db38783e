/*
 * Screen for changing the user's e-mail. The current value comes from the bundle under email. On
 * commit, the trimmed text must match Android's Patterns.EMAIL_ADDRESS; it is then passed through
 * RSAUtil.encrypt, URL-encoded and posted with modifyType 3 in a query string from
 * Md5Util.getRequstSignUrl. When the reply's res is 9009, the local UserProfile row whose
 * Mobile_phone equals AccountManager.getSignUserId() gets the new e-mail and the screen pops.
 */
package com.calnolor.framework.core.business.main.mine.person;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改邮箱
 */
public class ModifyEmailDelegate extends FrameWorkDelegate {

    private EditText mEtEmail;
    private String mEmail = "";

    @Override
    public Object setLayout() {
        return R.layout.delegate_modify_email;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "修改邮箱");
        mEtEmail = $(R.id.et_email);
        // Fills the field from the value putNewBundle stored; that method does not touch views.
        mEtEmail.setText(mEmail);
        $(R.id.arrow_back).setOnClickListener(v -> getSupportDelegate().pop());
        $(R.id.btn_commit).setOnClickListener(v -> {
            try {
                modifyEmail();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        super.putNewBundle(newBundle);
        mEmail = newBundle.getString("email", "");
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        mEmail = args.getString("email", "");
        // Assumes onBindView has already run, since mEtEmail is written directly.
        mEtEmail.setText(mEmail);
    }

    private void modifyEmail() throws UnsupportedEncodingException {
        String email = mEtEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEtEmail.setError("请输入正确的邮箱");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "3");
        // URL-encoded because the result of getRequstSignUrl is placed after the ? of the URL;
        // UTF-8 support is guaranteed on every Java platform.
        params.put("mail", URLEncoder.encode(RSAUtil.encrypt(email), "UTF-8"));
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        // Any parsed reply shows its message; only res 9009 also changes local
                        // data.
                        ToastCustomUtils.showShortCustomBottomToast(getActivity(), data.getResMsg());
                        if (9009 == data.getRes()) {
                            List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder()
                                    .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                            // The first row matching the signed-in user id is updated, keeping the
                            // local profile in step with the server.
                            UserProfile user = list.get(0);
                            user.setEmail(email);
                            DatabaseManager.getInstance().getDao().update(user);
                            getSupportDelegate().pop();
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
