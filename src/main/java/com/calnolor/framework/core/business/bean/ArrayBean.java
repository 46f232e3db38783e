package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * description    :关注的媒体号/用户列表
 */
public class ArrayBean extends BaseBean<List<MineMediaBean>> {
}
