/*
 * Fetches data for the video list fragment through RestClient and reports back through viewCall.
 * requestPermission posts an account detail request. When res is 9007 it stores four feature flags
 * from the response's obj in preferences, and it tells the view whether to consider the live
 * button. refreshContent posts a page request with the channel node id and device id. It passes
 * the parsed CommonListBean to showContent only when its resultCode is 0000, and otherwise to one
 * of the view's error methods.
 */
package com.calnolor.framework.core.business.main.index.video;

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

public class IndexVideoPresenter extends BaseRecyclerPresenter<CommonListBean, IndexVideoContract.View>
        implements IndexVideoContract.Presenter {


    public IndexVideoPresenter(IndexVideoContract.View view, Context context) {
        super(view);
    }

    @Override
    public void requestPermission(String url) {
            HashMap<String, String> map = new HashMap<>();
            try {
                // Only a success handler is set, so a failed request leads to no view call.
                RestClient.builder()
                        .url("/portal/account/detail?"+Md5Util.getRequstSignUrl(map)).success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UserProfileBean bean = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                        // Only res 9007 counts as success; a parse that yields null or any other
                        // code makes the view hide the button.
                        if (bean != null && 9007 == bean.getRes()) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // Each flag is stored as the string from obj, or as an empty
                                // string when the key is absent; the fragment later compares
                                // isLiving with "1" and "2".
                                FrameWorkPreference.addCustomAppProfile("isSpeech", object.optJSONObject("obj").optString("isSpeech"));
                                FrameWorkPreference.addCustomAppProfile("isLiving", object.optJSONObject("obj").optString("isLiving"));
                                FrameWorkPreference.addCustomAppProfile("isVideo", object.optJSONObject("obj").optString("isVideo"));
                                FrameWorkPreference.addCustomAppProfile("isArticle", object.optJSONObject("obj").optString("isArticle"));
                                viewCall(new ViewCall<IndexVideoContract.View>() {
                                    @Override
                                    public void run(IndexVideoContract.View view) {
                                        view.showLiveButton(true);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewCall(new ViewCall<IndexVideoContract.View>() {
                                @Override
                                public void run(IndexVideoContract.View view) {
                                    view.showLiveButton(false);
                                }
                            });
                        }

                    }
                }).build().post();
            } catch (Exception e) {

            }
    }

    @Override
    public void refreshContent(String... params) {
        // Each request also sends v=400 and the device id stored in preferences.
        RestClient.builder()
                .url(params[0])
                .params("nodeId", params[1])
                .params("v", "400")
                .params("deviceId", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .success(response -> {
                    try {
                        CommonListBean status = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        // A response that does not parse is dropped, and the view is not told.
                        if (status == null) {
                            return;
                        }
                        if (!"0000".equals(status.resultCode)) {
                            viewCall(view -> view.showContentStatusError(status));
                            return;
                        }

                        viewCall(view -> view.showContent(status));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                )
                .failure(() -> viewCall(view -> view.showContentServerFail()))
                .error((code, msg) -> viewCall(view -> view.showContentServerError(msg))).build().post();

    }
}
