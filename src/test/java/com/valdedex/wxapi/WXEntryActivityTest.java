/*
 * Checks under Robolectric that the app's WeChat callback alias resolves to WXEntryActivity. It
 * also checks that the activity answers a ShowMessageFromWX request by starting TopNewsActivity,
 * passing the message's messageExt in the extInfo extra, and then finishing. With
 * Constant.isWeiXinLogin set, the same request starts nothing and leaves the activity open.
 */
package com.valdedex.wxapi;

import android.content.Intent;

import com.calnolor.framework.core.business.constant.Constant;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat asks the app to show a message shared from it: the app opens with the message's extra info; not while a WeChat login runs. */
    @Test
    public void messageFromWeChatOpensTheApp_exceptDuringAWeChatLogin() {
        Constant.isWeiXinLogin = false;  // set by a WeChat sign-in whose screen a test finished but never destroyed
        Intent fromWeChat = new Intent().setClassName("com.lingang", "com.lingang.wxapi.WXEntryActivity");  // WeChat calls the app's id
        // resolveActivity gives null when no manifest entry matches, so a missing entry fails here
        // as a NullPointerException; targetActivity is set only when the match is an
        // activity-alias.
        assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        entry.onReq(request("contId=1000130001"));
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        Intent start = shadowOf(entry).getNextStartedActivity();
        assertEquals(TopNewsActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("contId=1000130001", start.getStringExtra("extInfo"));
        assertTrue(entry.isFinishing());

        Constant.isWeiXinLogin = true;
        // The flag is static, so the finally block clears it even when an assertion fails, and
        // later tests do not run in login mode.
        try {
            // A new activity is built because the first one is already finishing.
            WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
            login.onReq(request("contId=1000130001"));
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
        } finally {
            Constant.isWeiXinLogin = false;
        }
    }

    /**
     * Only messageExt is set; the other request and message fields keep their defaults.
     */
    private static ShowMessageFromWX.Req request(String ext) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = ext;
        return req;
    }
}
