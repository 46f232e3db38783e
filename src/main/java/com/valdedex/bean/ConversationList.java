/*
 * List response whose obj.questions holds article-style entries from the shared list bean.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题/预约列表：obj.questions
 */
public class ConversationList extends CommonListBean {

    /**
     * obj starts non-null, holding an empty list.
     */
    public ObjEntity obj = new ObjEntity();

    public static class ObjEntity {
        public List<ArticleListEntity> questions = new ArrayList<>();
    }
}
