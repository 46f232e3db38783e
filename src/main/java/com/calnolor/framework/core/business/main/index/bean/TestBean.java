/*
 * Plain data holder for a paged article list with sharing metadata; its fields are public and
 * start unset, so articleList stays null until something fills it.
 */
package com.calnolor.framework.core.business.main.index.bean;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

import java.util.List;

public class TestBean extends BaseInfoBean{

    public String specialNodeId;
    public String shareURL;
    public String shareDesc;
    public String nodeId;
    public String nextPageURL;
    public String shareImageURL;
    public String shareTitle;
    public String imageURL_top;
    public List<ArticleListEntity> articleList;

    /**
     * Its own ArticleListEntity, separate from CommonListBean's, holding every value, dataObjId
     * included, as a String.
     */
    public static class ArticleListEntity {

        public String dataObjId;
        public String contId;
        public String cpName;
        public String prdContId;
        public String dataObjType;
        public String displayType;
        public String name;
        public String nodeName;
        public String shortDesc;
        public String distribute_time;
        public String imageURL_big;
        public String imageURL_small;
        public String likes;
        public String replys;
        public String requestURL;
    }
}
