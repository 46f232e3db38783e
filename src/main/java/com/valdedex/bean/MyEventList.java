/*
 * Unlike the other list responses, obj here is the entry list itself rather than a wrapper, and it
 * starts empty.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动 /portal/activity/myActivity，浏览历史 /portal/history/myskim
 */
public class MyEventList extends CommonListBean {

    public List<ArticleListEntity> obj = new ArrayList<>();
}
