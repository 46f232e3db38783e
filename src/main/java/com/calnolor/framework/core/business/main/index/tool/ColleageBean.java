/*
 * Plain holder for one row with an integer id and a name string; neither field is checked or
 * defaulted beyond Java's null and 0.
 */
package com.calnolor.framework.core.business.main.index.tool;

/**
 * 本地表 NEWS_COLLEAGE 的一行
 */
public class ColleageBean {
    private int id;
    private String colleagename;

    public void setId(int id) {
        this.id = id;
    }

    public String getColleagename() {
        return colleagename;
    }

    public void setColleagename(String colleagename) {
        this.colleagename = colleagename;
    }
}
