package com.valdedex.bean;

import com.calnolor.framework.core.business.bean.VideoChannelBean;

/**
 * 视频栏目 /portal/node/list，同 VideoChannelBean
 */
public class VideoList extends VideoChannelBean {
}
