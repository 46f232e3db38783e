/*
 * Holds the livelihood page data: resource and featured column lists plus event entries, each list
 * starting empty.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 民生页：资源栏目、精选栏目、活动列表
 */
public class ActivityInfo {

    public List<CommonListBean.ColumnBean> resourceList = new ArrayList<>();
    public List<CommonListBean.ColumnBean> featuredList = new ArrayList<>();
    public List<ActivityListEntity> activityList = new ArrayList<>();

    /**
     * One event entry; it is Serializable, unlike the outer class, and every field is a raw
     * string, including the start and end times.
     */
    public static class ActivityListEntity implements Serializable {
        public String contId;
        public String title;
        public String startTime;
        public String endTime;
        public String location;
        public String information;
        public String mainBody;
        public String Is_allow; //0 报名关闭 1 报名开放 2 活动取消
        public List<CommonListBean.ActivityImageUrl> activityImageUrl = new ArrayList<>();
    }
}
