/*
 * Requests detail data for one company entry opened from the discovery section. onCreate sets the
 * layout and reads the company id from the launching intent. It then posts that id to the detail
 * endpoint. The reply is parsed as JSON, and an empty res field ends handling early.
 */
package com.calnolor.framework.core.business.main.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现板块公司详情
 *
 */
public class DiscoverDetailActivity extends BaseActivity {
    private static final String TAG = DiscoverDetailActivity.class.getSimpleName();
    /**
     * This activity, kept as the context that is handed to the request loader.
     */
    private Context mContext;
    /**
     * Company id from the bundleId extra; it stays null when the extra is absent, and it is still
     * sent as the cpId parameter.
     */
    private String cpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_discover);
        mContext = DiscoverDetailActivity.this;
        initView();
        // initView must run first because the request started here may call back into the views.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            cpId = intent.getStringExtra("bundleId");
        }
        //请求公司详情数据
        loadDetailData();
    }

    /**
     * 请求公司详情数据
     */
    private void loadDetailData() {
        // Posts cpId with a loader on this activity; the failure and error callbacks do nothing.
        RestClient.builder()
                .url("/portal/cp/detail")
                .params("cpId", cpId)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when res is missing, so the check
                            // below also covers replies without that field.
                            String detailStr = jsonObject.optString("res");
                            if (detailStr.equals("")) {
                                return;
                            }

                        } catch (JSONException e) {
                            // Reached when the response body is not a JSON object; the screen is
                            // left as it was.
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    private void initView() {

    }
}
