/*
 * Favorites response whose obj.content holds shared article entries; obj itself has no default and
 * starts null, unlike its inner list.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 /portal/favorite/my
 */
public class MyCollectionList {

    public ObjEntity obj;

    public static class ObjEntity {
        public List<CommonListBean.ArticleListEntity> content = new ArrayList<>();
    }
}
