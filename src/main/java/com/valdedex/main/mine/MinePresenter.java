package com.valdedex.main.mine;

import android.content.Context;

import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseCommonPresenter;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.net.RestClient;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MinePresenter extends BaseCommonPresenter<UserInfo, IMineContract.View> implements IMineContract.Presenter {


    public MinePresenter(IMineContract.View view, Context context) {
        super(view);
    }

    @Override
    public void getPersonInfo(Map<String, String> map) {
        try {
            RestClient.builder()
                    .url("/portal/account/detail?" + Md5Util.getRequstSignUrl(map))
                    .success(s -> {
                        UserInfo userInfo = FrameWorkCore.getJsonObject(s, UserInfo.class);
                        viewCall(view -> view.getPersonInfoSuccess(userInfo));
                    })
                    .build()
                    .post();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}
