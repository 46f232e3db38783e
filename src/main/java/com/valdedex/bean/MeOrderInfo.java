/*
 * Flat option holding two label-and-integer pairs.
 */
package com.valdedex.bean;

/**
 * 预约服务的选项（业务类型 text/value，时段 text2/number）
 */
public class MeOrderInfo {

    public String text;
    public int value;
    public String text2;
    public int number;
}
