package com.valdedex.bean;

import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * 景点列表 spotInfo.jsp / 节点图片 nodeImage.jsp
 */
public class SceneryList extends CommonListBean {
}
