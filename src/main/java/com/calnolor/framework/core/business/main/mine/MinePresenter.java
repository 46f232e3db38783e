/*
 * Fetches the account detail from the server and turns the answer into flags that are stored and
 * then reported to the view. requestPermission builds a signed query string and posts to the
 * account detail path. On success it parses the body twice: first into a profile bean to check the
 * result code, then as raw JSON to copy four flags from its nested obj into app preferences. The
 * view is told to show the live button only after all four flags are saved; any other result code
 * tells it to hide the button.
 */
package com.calnolor.framework.core.business.main.mine;

import android.content.Context;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.UserProfileBean;
import com.calnolor.framework.core.business.main.base.BaseCommonPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.functions.ViewCall;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BaseCommonPresenter<CommonListBean, MineContract.View> implements MineContract.Presenter {
    public MinePresenter(MineContract.View v, Context content) {
        super(v);
    }

    @Override
    public void requestPermission(String token) {
        // Starts empty, so the signing helper receives no caller-supplied entries.
        HashMap<String, String> headerParams = new HashMap<>();

        try {
            String url = Md5Util.getRequstSignUrl(headerParams);
            // The signed string is joined after a question mark to form the full relative request
            // path that is posted.
            String requestUrl = "/portal/account/detail" + "?" + url;
            RestClient.builder()
                    .url(requestUrl)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            UserProfileBean mProfile = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                            // Only a parsed profile whose result code is 9007 counts as success. A
                            // null bean from failed parsing falls to the else branch and hides the
                            // button.
                            if (mProfile != null && 9007 == mProfile.getRes()) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // Each flag is read as a string from the nested obj object;
                                    // optString yields an empty string when a key is absent, so a
                                    // missing flag is stored as empty text.
                                    FrameWorkPreference.addCustomAppProfile("isSpeech", obj.optJSONObject("obj").optString("isSpeech"));
                                    FrameWorkPreference.addCustomAppProfile("isLiving", obj.optJSONObject("obj").optString("isLiving"));
                                    FrameWorkPreference.addCustomAppProfile("isVideo", obj.optJSONObject("obj").optString("isVideo"));
                                    FrameWorkPreference.addCustomAppProfile("isArticle", obj.optJSONObject("obj").optString("isArticle"));
                                    // Reached only after all four writes, so the view sees true
                                    // only once the flags are stored.
                                    viewCall(new ViewCall<MineContract.View>() {
                                        @Override
                                        public void run(MineContract.View v) {
                                            v.showLiveButton(true);
                                        }
                                    });
                                } catch (JSONException e) {
                                    // A JSON parse failure here is printed, and the view receives
                                    // no callback in either direction.
                                    e.printStackTrace();
                                }
                            } else {
                                viewCall(new ViewCall<MineContract.View>() {
                                    @Override
                                    public void run(MineContract.View v) {
                                        v.showLiveButton(false);
                                    }
                                });
                            }
                        }
                    })
                    .build()
                    .post();
        } catch (Exception e) {

        }


    }
}
