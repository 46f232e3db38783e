package com.valdedex.bean;

/**
 * 排队人数：窗口分组（groupName, count）/ 街道（streetName, streetNo, count）
 */
public class WaiterQueryList {

    public String groupName;
    public String streetName;
    public String streetNo;
    public String count;
}
