/*
 * Question detail response: obj carries the question's topic and content, with its answer and both
 * timestamps as strings.
 */
package com.valdedex.bean;

/**
 * 问题详情 /portal/question/detail
 */
public class ConversationInfo {

    public ObjEntity obj;

    public static class ObjEntity {
        public String createTime;
        public String topic;
        public String content;
        public String answer;
        public String answerTime;
    }
}
