/*
 * Serializable holder for a search key and a search type, both plain strings.
 */
package com.calnolor.framework.core.business.bean;

import java.io.Serializable;

public class RefreshEventBean implements Serializable {

    public String searchKey;//查询key(标题或类型必须有一个有值)
    public String searchType;//0是提示框3是正确吐司


}
