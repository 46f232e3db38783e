/*
 * Edits the signed-in user's nickname. The current name arrives in the user_s_name extra and is
 * shown with the keyboard open. On submit, the trimmed text must be 2 to 16 letters, digits or CJK
 * characters. A valid name is RSA-encrypted, URL-encoded and sent as a signed account update with
 * modifyType 1. When res is 9009, the local profile row gets the new name and the screen closes;
 * any parsed reply shows its resMsg.
 */
package com.valdedex.main.mine.modifyNickname;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;

import com.valdedex.R;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 修改昵称
 */

public class ModifyNicknameActivity extends BaseActivity {

    /**
     * Nickname passed in by the caller; it is null when the extra is missing, which leaves the
     * field empty.
     */
    String mSname = "";
    private TextInputEditText mEtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        mSname = getIntent().getStringExtra("user_s_name");

        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_modify_nickname));
        initListener();
    }

    private void initListener() {
        mEtName.setText(mSname);
        // Opens the soft keyboard and focuses the field so the user can edit straight away.
        Utils.openInputIM(ContextUtil.getContext(), mEtName);
        mEtName.requestFocus();
        findView(R.id.btn_sign_up).setOnClickListener(v -> {
            try {
                modifyNickname();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
        findView(R.id.clear_text).setOnClickListener(view -> mEtName.setText(""));
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mEtName = findView(R.id.et_name);
    }

    private boolean checkForm() {
        String name = mEtName.getText().toString().trim();
        ///2-16位，只允许字母、数字和中文
        if (!Pattern.matches("[\\dA-Za-z\\u4E00-\\u9FA5]{2,16}", name)) {
            mEtName.setError(getResources().getString(R.string.mine_nickname_error));
            return false;
        }
        return true;
    }

    public void modifyNickname() throws UnsupportedEncodingException {
        if (!checkForm()) {
            return;
        }
        // Reads the text again after validation, and the same trimmed value is both sent and
        // stored locally.
        String name = mEtName.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "1");
        // Encrypts the value, then URL-encodes it, so the cipher text can be appended to the query
        // string built from params.
        params.put("sname", URLEncoder.encode(RSAUtil.encrypt(name)));
        RestClient.builder()
                .url("/portal/account/update?"
                        + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        if (9009 == data.getRes()) {
                            // Looks up the local profile whose Mobile_phone equals the stored
                            // sign-in user id. Only the first match gets the new name, and with no
                            // match only the server copy changes.
                            List<UserProfile> userProfiles = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                            if (!userProfiles.isEmpty()) {
                                UserProfile user = userProfiles.get(0);
                                user.setName(name);
                                DatabaseManager.getInstance().getDao().update(user);
                            }
                            finish();
                        }
                        // Shown for both success and failure, so the user sees the server's
                        // message either way; an unparseable reply shows nothing.
                        ToastCustomUtils.showShortCustomBottomToast(ModifyNicknameActivity.this, data.getResMsg());
                    }
                })
                .build()
                .post();
    }
}
