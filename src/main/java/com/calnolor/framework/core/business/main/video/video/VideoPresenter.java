/*
 * Fetches the signed in account's details to decide whether the video view shows its live button.
 * The request path is the account detail endpoint with a signature query built from an empty
 * parameter map. When the success response has res 9007, four capability flags from its obj object
 * are saved into the app preferences and the view is told to show the button; otherwise the view
 * is told to hide it. The flags are written before the view callback because showLiveButton reads
 * isLiving from those preferences.
 */
package com.calnolor.framework.core.business.main.video.video;

import android.content.Context;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.UserProfileBean;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.functions.ViewCall;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPresenter extends BaseRecyclerPresenter<CommonListBean, VideoContract.View> implements VideoContract.Presenter {

    public VideoPresenter(VideoContract.View view, Context context) {
        super(view);
    }

    @Override
    public void requestPermission(String type) {
        // With an empty parameter map the signature covers no extra fields, so the path is only
        // the endpoint plus its signature query.
        HashMap<String, String> map = new HashMap<>();

        try {
            RestClient.Builder builder = RestClient.builder();

            final String path = "/portal/account/detail?" + Md5Util.getRequstSignUrl(map);
            RestClient restClient = builder
                    .url(path)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // The response is parsed into UserProfileBean only to read res; a null
                            // parse result falls through to hiding the button.
                            UserProfileBean userProfileBean = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                            if (userProfileBean != null && 9007 == userProfileBean.getRes()) {
                                try {
                                    // The raw response is parsed again as JSON to read the obj
                                    // fields; optString gives an empty string for a missing key,
                                    // which showLiveButton treats as not living.
                                    JSONObject jsonObject = new JSONObject(response);
                                    FrameWorkPreference.addCustomAppProfile("isSpeech",
                                            jsonObject.optJSONObject("obj").optString("isSpeech"));
                                    FrameWorkPreference.addCustomAppProfile("isLiving",
                                            jsonObject.optJSONObject("obj").optString("isLiving"));
                                    FrameWorkPreference.addCustomAppProfile("isVideo",
                                            jsonObject.optJSONObject("obj").optString("isVideo"));
                                    FrameWorkPreference.addCustomAppProfile("isArticle",
                                            jsonObject.optJSONObject("obj").optString("isArticle"));

                                    // The view callback comes after all four preference writes, so
                                    // isLiving is current when showLiveButton reads it.
                                    viewCall(new ViewCall<VideoContract.View>() {
                                        @Override
                                        public void run(VideoContract.View obj) {
                                            obj.showLiveButton(true);
                                        }
                                    });
                                } catch (JSONException e) {
                                    // A JSON error means no view callback runs, so the button
                                    // keeps its current state.
                                    e.printStackTrace();
                                }
                            } else {
                                viewCall(new ViewCall<VideoContract.View>() {
                                    @Override
                                    public void run(VideoContract.View obj) {
                                        obj.showLiveButton(false);
                                    }
                                });
                            }
                        }
                    })
                    .build();
            // Sends the request as a POST; any exception thrown while building or sending it is
            // caught, and the view then gets no callback.
            restClient.post();
        } catch (Exception e) {
        }
    }
}
