/*
 * Service agency detail: title, body text and an image list that starts empty.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务机构详情 agencyInfo.jsp
 */
public class WaiterInfo {

    public String title;
    public String mainBody;
    public List<CommonListBean.ActivityImageUrl> activityImageUrl = new ArrayList<>();
}
