/*
 * Pairs a card layout mode number with a display name.
 */
package com.valdedex.bean;

/**
 * 列表卡片类型
 */
public class LivelihoodList {

    public int cardMode;
    public String name;
}
