package com.valdedex.main.mine.bindPhone;

import android.content.Context;

import com.calnolor.framework.core.app.AccountManager;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.util.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /** A third-party sign-in answered 1218: the login page kept its openId and routed here; a mobile and its code sign in and bind it. */
    @Test
    public void mobileAndCodeSignInAndBind() throws Exception {
        Mine.open();
        RuntimeEnvironment.getApplication().getSharedPreferences("dianwangNews", Context.MODE_PRIVATE).edit().putString("openId", "wx-openid-new").commit();
        RouterUtils.switchToBindPhonePager();
        BindPhoneActivity bind = Mine.next(BindPhoneActivity.class);
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        Mine.type(bind, R.id.et_phone, mobile);
        Mine.type(bind, R.id.et_code, Mine.smsCode(bind));
        Screen.click(bind.findViewById(R.id.btn_sign_up));
        Screen.until(bind::isFinishing);
        assertEquals("绑定成功", Mine.toast());
        assertTrue(AccountManager.getSignState());
    }
}
