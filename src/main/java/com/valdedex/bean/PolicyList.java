/*
 * Policy response holding channel entries under the capitalized field Channel, empty by default.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.bean.IndexChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策栏目
 */
public class PolicyList {

    public List<IndexChannelBean.CommonChannelEntity> Channel = new ArrayList<>();
}
