/*
 * System message response with a top-level name and summary, plus a list of messages that is empty
 * by default.
 */
package com.valdedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表 systemMsg.jsp / 详情 systemMsgInfo.jsp
 */
public class MessageList {

    public String name;
    public String shortDesc;
    public List<SystemMsgListEntity> systemMsgList = new ArrayList<>();

    /**
     * Each message carries its own name, summary, time string and contId.
     */
    public static class SystemMsgListEntity {
        public String name;
        public String shortDesc;
        public String distribute_time;
        public String contId;
    }
}
