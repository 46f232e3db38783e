package com.valdedex;

import com.calnolor.framework.core.app.Configurator;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/** The app's server out of reach for a while: its requests fail as they do with no connection. */
public final class Unreachable {

    /** Pulls the list down while the server is out of reach; the list's state a while later. */
    public static RefreshState refresh(SmartRefreshLayout list) {
        Configurator config = FrameWorkCore.getConfigurator();
        String host = config.getApiHost();
        config.withApiHost("http://127.0.0.1:1/");
        try {
            list.autoRefresh();
            Screen.run(3000);
        } finally {
            config.withApiHost(host);
        }
        return list.getState();
    }
}
