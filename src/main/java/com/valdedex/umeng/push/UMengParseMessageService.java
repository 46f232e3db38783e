/*
 * Push message handler: parses the message body JSON from the intent into ElectricityNetUMessage,
 * builds PushData from its title, text and extra fields, and opens the matching page through
 * PushHelper.
 */
package com.valdedex.umeng.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calnolor.framework.core.business.bean.PushData;
import com.umeng.message.UmengMessageService;

import org.android.agoo.common.AgooConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟推送消息处理：解析消息体为 PushData，打开对应页面
 */
public class UMengParseMessageService extends UmengMessageService {

    private static final String TAG = UMengParseMessageService.class.getSimpleName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String body = intent.getStringExtra(AgooConstants.MESSAGE_BODY);
            Log.d(TAG, "message body: " + body);
            ElectricityNetUMessage msg = new ElectricityNetUMessage(new JSONObject(body));
            // Missing extras fall back to an empty map, so each key read below yields null instead
            // of throwing.
            Map<String, String> extra = msg.extra != null ? msg.extra : new HashMap<String, String>();
            PushData pushData = new PushData(msg.title, msg.text, extra.get("contId"), extra.get("pushType"),
                    extra.get("url"), extra.get("shareImageUrl"), extra.get("shareType"));
            PushHelper.openPushPager(context, pushData);
        } catch (Exception e) {
            Log.e(TAG, "parse message failed: " + e.getMessage());
        }
    }
}
