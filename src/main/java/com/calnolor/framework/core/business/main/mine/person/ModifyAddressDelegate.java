/*
 * Screen for changing the user's address. The current value arrives in the bundle under address
 * and is shown in the edit box. On commit, the trimmed text is validated, passed through
 * RSAUtil.encrypt and URL-encoded, then posted with modifyType 4 in a query string from
 * Md5Util.getRequstSignUrl. Any parsed reply shows its message as a toast. A reply with res 9009
 * also writes the address into the local UserProfile row whose Mobile_phone equals
 * AccountManager.getSignUserId(), then closes the screen.
 */
package com.calnolor.framework.core.business.main.mine.person;

import android.os.Bundle;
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
import java.util.regex.Pattern;

/**
 * 修改地址
 */
public class ModifyAddressDelegate extends FrameWorkDelegate {

    private EditText mEtAddress;
    private String mAddress = "";

    @Override
    public Object setLayout() {
        return R.layout.delegate_modify_address;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "修改地址");
        mEtAddress = $(R.id.et_address);
        // putNewBundle only stores mAddress, so the stored value is copied into the field here
        // once the view exists.
        mEtAddress.setText(mAddress);
        $(R.id.arrow_back).setOnClickListener(v -> getSupportDelegate().pop());
        $(R.id.btn_commit).setOnClickListener(v -> {
            try {
                modifyAddress();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        super.putNewBundle(newBundle);
        mAddress = newBundle.getString("address", "");
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        mAddress = args.getString("address", "");
        // Writes to mEtAddress directly, so this must only run after onBindView has created the
        // view.
        mEtAddress.setText(mAddress);
    }

    private boolean checkForm(String address) {
        //只允许字母和数字和中文
        String regex = "^(?=.*?[\\u4E00-\\u9FA5])[\\dA-Za-z\\u4E00-\\u9FA5]+";
        // The lookahead demands at least one Chinese character, and the character class allows
        // only digits, ASCII letters and Chinese. Digits alone such as 1234 fail, any inner space
        // or comma fails, and a single Chinese character fails the length check.
        if (address.length() < 2 || !Pattern.compile(regex).matcher(address).matches()) {
            mEtAddress.setError("请输入正确地址");
            return false;
        }
        return true;
    }

    private void modifyAddress() throws UnsupportedEncodingException {
        String address = mEtAddress.getText().toString().trim();
        if (!checkForm(address)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "4");
        // The ciphertext is URL-encoded because getRequstSignUrl's output is appended after the ?
        // of the URL. UTF-8 is required on every Java platform, so the declared exception does not
        // occur in practice.
        params.put("area", URLEncoder.encode(RSAUtil.encrypt(address), "UTF-8"));
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        ToastCustomUtils.showShortCustomBottomToast(getActivity(), data.getResMsg());
                        // Only this result code updates the local profile and pops the screen; for
                        // any other code the toast is the only effect.
                        if (9009 == data.getRes()) {
                            List<UserProfile> list = DatabaseManager.getInstance().getDao().queryBuilder()
                                    .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list();
                            UserProfile user = list.get(0);
                            user.setAddress(address);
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
