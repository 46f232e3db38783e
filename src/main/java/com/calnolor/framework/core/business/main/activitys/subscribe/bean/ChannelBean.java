package com.calnolor.framework.core.business.main.activitys.subscribe.bean;

/**
 * 与 index.tool.ChannelBean 同一张本地栏目表
 */
public class ChannelBean extends com.calnolor.framework.core.business.main.index.tool.ChannelBean {
}
