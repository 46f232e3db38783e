/*
 * Lets the user edit their address. The injected current address prefills the field with the
 * keyboard shown. The submit button builds a signed update request carrying the RSA-encrypted
 * address and sends it only when checkForm passes. On response code 9009 the new address is
 * written to the signed-in user's local profile and the screen closes, and the server's message is
 * shown as a toast for every parsed response.
 */
package com.valdedex.main.mine.modifyAddress;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.calnolor.framework.core.net.callback.ISuccess;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改地址
 */

public class ModifyAddressActivity extends BaseActivity {
    private String TAG = ModifyAddressActivity.class.getSimpleName();

    /**
     * Current address passed in through the user_address_name extra; initListener puts it in the
     * field.
     */
    String mSname = "";
    private TextInputEditText mEtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        ARouter.getInstance().inject(this);

        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.personal_info_modify_address));
        initListener();

    }

    private void initListener() {
        // Runs after inject in onCreate, so mSname already holds the passed address.
        mEtName.setText(mSname);
        Utils.openInputIM(ContextUtil.getContext(), mEtName);
        mEtName.requestFocus();
        findView(R.id.btn_sign_up).setOnClickListener(v -> {
            try {
                modifyAdress();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
        // Clears only the field; the user must still submit to change anything.
        findView(R.id.clear_text).setOnClickListener(view -> mEtName.setText(""));
    }


    private void initView(){
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mEtName = findView(R.id.et_adress);
    }

    /**
     * Both checks always run, each setting the same error on the field, and the form is valid only
     * if neither fails.
     */
    private boolean checkForm() {
        boolean valid = true;
        String name = mEtName.getText().toString().trim();

        // Length is counted after trim, so " 京 " becomes "京", length 1, and fails.
        if (name.isEmpty() || name.length() < 2) {
            mEtName.setError("请输入正确地址");
            valid = false;
        }
        ///只允许字母和数字和中文
        String regex = "^(?=.*?[\\u4E00-\\u9FA5])[\\dA-Za-z\\u4E00-\\u9FA5]+";
        // The lookahead needs at least one CJK ideograph in U+4E00 to U+9FA5, and matches() needs
        // the whole string to be digits, ASCII letters or those ideographs: "北京路12号" passes, "Main
        // St 12" fails with no ideograph, and "北京路-12" fails on the hyphen.
        Pattern pattern = Pattern.compile(regex);
        Matcher isName= pattern.matcher(name);

        if (!isName.matches()){
            mEtName.setError("请输入正确地址");
            valid = false;
        }

        return valid;
    }

    public void modifyAdress() throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "4");
        // The untrimmed text is encrypted and URL-encoded before checkForm runs, while checkForm
        // validates the trimmed text.
        params.put("area" ,URLEncoder.encode(RSAUtil.encrypt(mEtName.getText().toString())));

        // Nothing is sent when validation fails; the field's error is the only feedback.
        if (checkForm()) {
            RestClient.builder()
                    .url("/portal/account/update?"
                            + Md5Util.getRequstSignUrl(params))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            FrameWorkLogger.json("USER_PROFILE", response);
                            ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                            // An unparsable response shows no toast and changes nothing.
                            if (data != null) {
                                // Only response code 9009 updates the local profile and closes the
                                // screen; any other code just shows the server message.
                                if(9009 == data.getRes()){

                                    // Looks up stored profiles whose mobile phone equals the
                                    // signed-in user id and updates the first match.
                                    List<UserProfile> userProfiles = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                                    UserProfile user = userProfiles.get(0);
                                    // The local copy stores the plain text, not the encrypted
                                    // value sent to the server.
                                    user.setAddress(mEtName.getText().toString());
                                    DatabaseManager.getInstance().getDao().update(user);

                                    finish();
                                }
                                // Shown for success and failure codes alike, after finish in the
                                // success case.
                                ToastCustomUtils.showShortCustomBottomToast(ModifyAddressActivity.this, data.getResMsg());
                            }
                        }
                    })
                    .build()
                    .post();
        }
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
