package com.valdedex.main.mine;

import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.business.main.base.BaseCommonContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

import java.util.Map;

public interface IMineContract {

    interface View extends BaseCommonContract.View<UserInfo> {

        void getPersonInfoSuccess(UserInfo userInfo);
    }

    interface Presenter extends IBasePresenter {

        void getPersonInfo(Map<String, String> map);

    }
}
