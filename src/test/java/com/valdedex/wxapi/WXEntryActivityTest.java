package com.valdedex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat opens the app from a shared message: the callback page starts the app with the message's extra info. */
    @Test
    public void messageFromWeChatOpensTheApp() throws Exception {
        Screen.installed();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "contId=1000130001";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        // what WeChat puts around a request it sends to an app
        String content = "weixin://sendreq?appid=YOUR_WEIXIN_APP_ID";
        int sdk = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 4);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        Intent started = Mine.nextIntent();
        assertEquals(TopNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("contId=1000130001", started.getStringExtra("extInfo"));
        assertTrue(entry.isFinishing());
    }
}
