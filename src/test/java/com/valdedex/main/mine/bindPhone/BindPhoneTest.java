/*
 * Drives the third-party sign-in path end to end through the Mine helpers. A device that has the
 * checked package installed signs in with ll_wechat and lands on BindPhoneActivity. There it binds
 * a freshly generated mobile, using the SMS code that Mine.smsCode reads back. The user is then
 * signed out and signs in again the same way. Both passes expect the home screen to show the
 * default nickname built from the mobile's last four digits.
 */
package com.valdedex.main.mine.bindPhone;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /** WeChat on a new device: its user is unknown to the portal (1218), so a mobile and its code bind it; the next WeChat sign-in goes straight in. */
    @Test
    public void weChatSignInBindsAMobileThenGoesStraightIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each run gets a different random ANDROID_ID, so the device is a new one to the sign-in.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        TopNewsActivity home = Mine.open();
        Screen.click(Mine.view(home, R.id.tv_login_name));
        Screen.click(Mine.next(UserLoginActivity.class).findViewById(R.id.ll_wechat));
        BindPhoneActivity bind = Mine.next(BindPhoneActivity.class);
        // nextInt(89999999) plus 10000000 lies in 10000000..99999998, always eight digits, so the
        // mobile has eleven; a draw of 0 gives 13910000000.
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        Mine.type(bind, R.id.et_phone, mobile);
        Mine.type(bind, R.id.et_code, Mine.smsCode(bind));
        Screen.click(bind.findViewById(R.id.btn_sign_up));
        Screen.until(bind::isFinishing);
        assertEquals("绑定成功", Mine.toast());
        Mine.reshow(home);
        // substring(7) keeps the last four digits: 13912345678 is shown as 临港用户5678.
        Screen.until(() -> Screen.text(home).contains("临港用户" + mobile.substring(7)));

        Mine.signOut(home);
        Screen.click(Mine.view(home, R.id.tv_login_name));
        UserLoginActivity login = Mine.next(UserLoginActivity.class);
        Screen.click(login.findViewById(R.id.ll_wechat));
        Screen.until(login::isFinishing);
        assertTrue(AccountManager.getSignState());
        Mine.noNext();
        Mine.reshow(home);
        Screen.until(() -> Screen.text(home).contains("临港用户" + mobile.substring(7)));
    }
}
