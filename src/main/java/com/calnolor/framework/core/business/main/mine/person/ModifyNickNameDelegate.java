/*
 * Screen for editing the signed-in user's nickname. putNewBundle or onNewBundle supplies the
 * current name under the key "sname", and onBindView shows it in the input. The commit button runs
 * modifyNickName, which RSA-encrypts and URL-encodes the trimmed name, signs the parameters
 * through Md5Util and posts them to /portal/account/update with modifyType 1. The server message
 * is toasted, and only res 9009 writes the name into the local UserProfile and closes the screen.
 */
package com.calnolor.framework.core.business.main.mine.person;

import android.os.Bundle;
import android.text.TextUtils;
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
 * 修改昵称
 */
public class ModifyNickNameDelegate extends FrameWorkDelegate {

    private EditText mEtNickName;
    /**
     * Starts empty so the field shows nothing if no bundle arrived; putNewBundle stores into it
     * and onBindView copies it into the EditText.
     */
    private String mSname = "";

    @Override
    public Object setLayout() {
        return R.layout.delegate_modify_nick_name;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "修改昵称");
        mEtNickName = $(R.id.et_nick_name);
        mEtNickName.setText(mSname);
        $(R.id.arrow_back).setOnClickListener(v -> getSupportDelegate().pop());
        $(R.id.btn_commit).setOnClickListener(v -> {
            // An encoding failure is only printed, so the user sees no message for it.
            try {
                modifyNickName();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        super.putNewBundle(newBundle);
        // Only stores the name; the field is filled later in onBindView from mSname.
        mSname = newBundle.getString("sname", "");
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        mSname = args.getString("sname", "");
        // Unlike putNewBundle this also writes to the field, so it relies on onBindView having
        // already set mEtNickName.
        mEtNickName.setText(mSname);
    }

    private void modifyNickName() throws UnsupportedEncodingException {
        // Trimmed, so a name of only spaces counts as empty and is rejected on the field without
        // sending a request.
        String name = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mEtNickName.setError("请输入昵称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "1");
        // Encrypt first, then URL-encode, because the Base64 output may contain +, / and =, which
        // must reach the server intact inside the query string.
        params.put("sname", URLEncoder.encode(RSAUtil.encrypt(name), "UTF-8"));
        // The signed parameters travel in the URL query built by Md5Util.getRequstSignUrl, not in
        // a POST body.
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        ToastCustomUtils.showShortCustomBottomToast(getActivity(), data.getResMsg());
                        // Any other code leaves the screen open with only the toast, so the user
                        // can retry.
                        if (9009 == data.getRes()) {
                            // Finds the cached profile by comparing the signed-in id against the
                            // Mobile_phone column, then renames the first match so local data
                            // agrees with the server without a reload.
                            List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder()
                                    .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                            UserProfile user = list.get(0);
                            user.setName(name);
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
