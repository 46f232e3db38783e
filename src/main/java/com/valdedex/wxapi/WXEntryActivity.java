/*
 * Receives WeChat SDK callbacks. When Constant.isWeiXinLogin is false, it creates an IWXAPI in
 * onCreate and hands both launching and later intents to it, with itself as the event handler. A
 * show-message request opens TopNewsActivity with the message's extra text and then closes this
 * screen.
 */
package com.valdedex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.calnolor.framework.core.business.constant.Constant;
import com.calnolor.stategridtopnews.TopNewsActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private final String TAG = WXEntryActivity.class.getSimpleName();

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the flag is true, api is never created and only the superclass handles the intent.
        if (!Constant.isWeiXinLogin) {


            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);

            // 将启动本页的 Intent 交给微信 SDK 处理
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        if (!Constant.isWeiXinLogin) {
            // Reuses the api instance that onCreate built under the same flag check.
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        if (!Constant.isWeiXinLogin) {
            final int ShowMessageFromMsg = 4;
            // The code treats request type 4 as a show-message request, and the instanceof check
            // below still guards the cast.
            if (baseReq.getType() == ShowMessageFromMsg) {
                if (baseReq instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                    WXMediaMessage mMediaMessage = req.message;
                    String content = mMediaMessage.messageExt;
                    Intent intent = new Intent(WXEntryActivity.this, TopNewsActivity.class);
                    intent.putExtra("extInfo", content);
                    startActivity(intent);
                    // Finishing here keeps this activity off the back stack, so Back from
                    // TopNewsActivity does not return to it.
                    finish();
                }
            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses get no handling beyond the superclass.
        super.onResp(baseResp);
    }
}
