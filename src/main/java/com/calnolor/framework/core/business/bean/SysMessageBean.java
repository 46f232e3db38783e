/*
 * System message list whose accessors expose the stored fields under other names. Callers see res,
 * resMsg and obj, while the fields are named resultCode, resultMsg and systemMsgList. It does not
 * extend BaseBean, so it cannot be passed where a BaseBean is expected.
 */
package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * description    :系统消息列表数据对象
 */

public class SysMessageBean {


    private int resultCode;
    private String resultMsg;
    private List<ObjBean> systemMsgList;

    /**
     * getRes and setRes read and write resultCode.
     */
    public int getRes() {
        return resultCode;
    }

    public void setRes(int res) {
        this.resultCode = res;
    }

    public String getResMsg() {
        return resultMsg;
    }

    public void setResMsg(String resMsg) {
        this.resultMsg = resMsg;
    }

    public List<ObjBean> getObj() {
        return systemMsgList;
    }

    public void setObj(List<ObjBean> obj) {
        this.systemMsgList = obj;
    }

    /**
     * Each message is stored in contId, shortDesc and distribute_time but is reached through
     * messageId, message and createTime accessors. Gson matches field names, not accessor names.
     */
    public static class ObjBean {
        /**
         * messageId : 消息Id
         * message : 消息内容
         * createTime : 创建时间
         */

        private String contId;
        private String shortDesc;
        private String distribute_time;

        public String getMessageId() {
            return contId;
        }

        public void setMessageId(String messageId) {
            this.contId = messageId;
        }

        public String getMessage() {
            return shortDesc;
        }

        public void setMessage(String message) {
            this.shortDesc = message;
        }

        public String getCreateTime() {
            return distribute_time;
        }

        public void setCreateTime(String createTime) {
            this.distribute_time = createTime;
        }
    }
}
