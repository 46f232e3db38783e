package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * description    :订阅频道列表
 */
public class SubscribeBaseBean extends BaseBean<List<SubscribeBean>> {
}
