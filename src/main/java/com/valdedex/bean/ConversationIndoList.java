package com.valdedex.bean;

/**
 * 我的提问列表 /portal/question/list，同 ConversationList
 */
public class ConversationIndoList extends ConversationList {
}
