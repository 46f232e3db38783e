/*
 * Entity for one row of the user_message table: a Long id that stays null until insert, a uuid the
 * table keeps unique, title, content, a read flag and a time string. The full constructor takes
 * the columns in table order and is what UserMessageDao.readEntity uses. The empty constructor
 * plus setters serve the in-place read.
 */
package com.calnolor.framework.core.business.database;

public class UserMessage {

    private Long messageId;
    private String uuid;
    private String title;
    private String content;
    private boolean isread;
    private String time;

    public UserMessage(Long messageId, String uuid, String title, String content, boolean isread, String time) {
        this.messageId = messageId;
        this.uuid = uuid;
        this.title = title;
        this.content = content;
        this.isread = isread;
        this.time = time;
    }

    public UserMessage() {
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsread() {
        return this.isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
