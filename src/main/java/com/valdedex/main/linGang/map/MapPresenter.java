/*
 * Fetches map data by posting requests through RestClient and passes the outcomes to the view
 * through viewCall. requestMapList sends the page number as the "start" parameter. On success it
 * logs the raw response, parses it into a MapList and hands that to the view. A failure or an
 * error is routed to the view's matching callback.
 */
package com.valdedex.main.linGang.map;

import android.content.Context;

import com.valdedex.bean.MapList;
import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseCommonPresenter;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

public class MapPresenter extends BaseCommonPresenter<UserInfo, IMapContract.View> implements IMapContract.Presenter  {

    public MapPresenter(IMapContract.View v, Context c) {
        super(v);
    }

    @Override
    public void requestMapList(String start) {
        RestClient.builder()
                .url("/portal/resources/v1/map.jsp")
                .params("start",start)
                .success((response) -> {
                    FrameWorkLogger.json("CAPTCHA_CODE",response);
                    // The response body is converted into MapList, and its mapList field is what
                    // the activity appends.
                    final MapList jsonObject = FrameWorkCore.getJsonObject(response, MapList.class);
                    viewCall(v -> v.requestMapListSuccess(jsonObject));
                })
                .failure(() -> {
                    // A failure carries no details, so the view only learns that the page request
                    // did not succeed.
                    viewCall(v -> v.showContentServerFail());
                }).error((status_code, error_message) -> {
                    // Only the error message is forwarded; the status code is not passed to the
                    // view.
                    viewCall(v -> v.showContentServerError(error_message));
        })
                .build()
                .post();
    }

    @Override
    public void requestMapInfo(String contId) {
        // Posts the content id as "contId" to the map-info endpoint.
        RestClient.builder()
                .url("/portal/resources/v1/mapInfo.jsp")
                .params("contId",contId)
                .success((response) -> {

                })
                .failure(() -> {

                }).error((status_code, error_message) -> {
        })
                .build()
                .post();
    }
}
