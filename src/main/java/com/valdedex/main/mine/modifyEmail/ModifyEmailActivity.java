/*
 * Edits the signed-in user's email. The current value arrives in the user_email_name extra and is
 * shown with the keyboard open. On submit, the trimmed text is matched against Android's email
 * pattern, RSA-encrypted, URL-encoded and sent as a signed account update with modifyType 3. When
 * the reply's res is 9009, the matching local profile row gets the new email and the screen
 * closes; any parsed reply shows its resMsg as a toast.
 */
package com.valdedex.main.mine.modifyEmail;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Patterns;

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

/**
 * 修改邮箱
 */

public class ModifyEmailActivity extends BaseActivity {

    /**
     * Email passed in by the caller; it is null when the extra is absent, and the field then
     * starts empty.
     */
    String mEmail = "";
    private TextInputEditText mEtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        mEmail = getIntent().getStringExtra("user_email_name");

        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_modify_email));
        initListener();
    }

    private void initListener() {
        mEtEmail.setText(mEmail);
        // Opens the soft keyboard for the field and focuses it so the user can type straight away.
        Utils.openInputIM(ContextUtil.getContext(), mEtEmail);
        mEtEmail.requestFocus();
        findView(R.id.btn_sign_up).setOnClickListener(v -> {
            try {
                modifyEmail();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
        // The clear button empties the field and leaves mEmail unchanged.
        findView(R.id.clear_text).setOnClickListener(view -> mEtEmail.setText(""));
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mEtEmail = findView(R.id.et_email);
    }

    private boolean checkForm() {
        String email = mEtEmail.getText().toString().trim();
        // An empty or whitespace-only entry also fails here, because the text is trimmed before
        // matching; the error shows on the field and no request is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEtEmail.setError(getResources().getString(R.string.mine_email_error));
            return false;
        }
        return true;
    }

    public void modifyEmail() throws UnsupportedEncodingException {
        if (!checkForm()) {
            return;
        }
        // Reads the text again after validation, and the same trimmed value is both sent and saved
        // locally.
        String email = mEtEmail.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "3");
        // Encrypts the value, then URL-encodes it, so the cipher text can go into the query string
        // built from params.
        params.put("mail", URLEncoder.encode(RSAUtil.encrypt(email)));
        RestClient.builder()
                .url("/portal/account/update?"
                        + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        if (9009 == data.getRes()) {
                            // Finds the local profile whose Mobile_phone equals the stored sign-in
                            // user id. Only the first match is updated, and if none exists only
                            // the server copy changes.
                            List<UserProfile> userProfiles = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                            if (!userProfiles.isEmpty()) {
                                UserProfile user = userProfiles.get(0);
                                user.setEmail(email);
                                DatabaseManager.getInstance().getDao().update(user);
                            }
                            finish();
                        }
                        // Runs for both success and failure, so the server's message is shown
                        // either way; a reply that does not parse shows nothing.
                        ToastCustomUtils.showShortCustomBottomToast(ModifyEmailActivity.this, data.getResMsg());
                    }
                })
                .build()
                .post();
    }
}
