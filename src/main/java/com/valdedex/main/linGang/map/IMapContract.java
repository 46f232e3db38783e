/*
 * Pairs the map screens with their presenter: a screen asks for a page of map entries or for one
 * entry's info, and the presenter answers through the View callbacks.
 */
package com.valdedex.main.linGang.map;

import com.valdedex.bean.MapList;
import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.business.main.base.BaseCommonContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

public interface IMapContract {
    interface View extends BaseCommonContract.View<UserInfo> {
        void requestMapListSuccess(MapList mapList);

        void requestMapInfoSuccess();

    }


    interface Presenter extends IBasePresenter {
        /**
         * start is a page number passed as text; the list screen counts pages from 1.
         */
        void requestMapList(String start);

        void requestMapInfo(String contId);
    }

}
