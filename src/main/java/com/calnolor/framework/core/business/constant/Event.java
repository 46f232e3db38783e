/*
 * Carries a message as an integer type code plus an optional payload, either any object or a text
 * string. Each constructor sets what and at most one payload field, leaving the other null;
 * receivers tell events apart by comparing what with the EVENT_TYPE_ codes below. All three fields
 * are public and mutable.
 */
package com.calnolor.framework.core.business.constant;

public class Event {

    /**
     * Sets what and object; msg stays null, so receivers of this form should read object.
     */
    public Event(int what, Object obj){
        this.what=what;
        this.object=obj;
    }

    /**
     * Type-only event: object and msg both stay null.
     */
    public Event(int what) {
        this.what = what;
    }

    /**
     * Sets what and msg; object stays null. A String argument selects this overload over
     * Event(int, Object), because String is the more specific type.
     */
    public Event(int what, String msg) {
        this.what = what;
        this.msg = msg;
    }

    /**
     * Receivers switch on this value; nothing ties it to the constants below, so any int is
     * accepted.
     */
    public int what;
    public Object object;
    public String msg;

    /** 关注成功 */
    public static final int EVENT_TYPE_FOCUS_ON_SUCCESS = 258;
    /** 关注失败 */
    public static final int EVENT_TYPE_FOCUS_ON_FAILURE = 257;
    /** 订阅成功 */
    public static final int EVENT_TYPE_SUB_SCRIBEL_SUCCESS = 260;
    /** 订阅失败 */
    public static final int EVENT_TYPE_SUB_SCRIBEL__FAILURE = 259;
    /** 点赞成功 */
    public static final int EVENT_TYPE_ADMIRE_SUCCESS = 261;
    /** 点赞失败 */
    public static final int EVENT_TYPE_ADMIRE_FAILURE = 262;
    /** 回复成功 */
    public static final int EVENT_TYPE_REPLY_SUCCESS = 263;
    /** 回复失败 */
    public static final int EVENT_TYPE_REPLY_FAILURE = 264;
    /** 收藏成功 */
    public static final int EVENT_TYPE_COLLECTION_SUCCESS = 265;

    /** 栏目完成 */
    public static final int EVENT_TYPE_COLUMN_FINISH = 278;
    /** 栏目打开 */
    public static final int EVENT_TYPE_COLUMN_OPEN = 279;
    /** 栏目返回键 */
    public static final int EVENT_TYPE_COLUMN_BACK_PRESS= 280;
    /** 栏目初始化数据 */
    public static final int EVENT_TYPE_COLUMN_INIT_DATA= 281;

    /** 收藏失败 */
    public static final int EVENT_TYPE_COLLECTION_FAILURE = 272;
    /** 评论或者赞成功*/
    public static final int EVENT_TYPE_COMMIT_SUCCESS = 273;
    /** 问题点赞成功*/
    public static final int EVENT_TYPE_QUESTION_ADMIRE_SUCCESS_ = 274;

    /**
     * Codes are unique but not contiguous: 266-271, 282-287, 298-303 and 305 are not assigned
     * here, so a new code must be checked against every existing value.
     */
    public static final int EVENT_TYPE_ANSWER_COMMIT_SUCCESS = 275;

    /**
     * 回复其它人 隐藏键盘
     */
    public static final int EVENT_TYPE_REPLY_OTHER_PERSONE_SUCCESS = 276;

    /**
     * 添加订阅
     */
    public static final int EVENT_TYPE_ADD_SUBSCRIBE = 277;

    /**
     * 登录成功
     */
    public static final int EVENT_TYPE_LOGIN_SUCCESS = 294;

    /**
     * 关注成功
     */
    public static final int EVENT_TYPE_FOLLOW_SUCCESS = 293;

    /**隐藏发布底部图标**/
    public static final int EVENT_TYPE_HIDE_BOTTOM_ICON = 292;

    /**显示发布底部图标**/
    public static final int EVENT_TYPE_SHOW_BOTTOM_ICON = 291;

    /**刷新订阅频道列表**/
    public static final int EVENT_TYPE_REFRESH_SUBSCRIBE = 290;

    /**从专辑详情返回到专题**/
    public static final int EVENT_TYPE_BACK_TO_SPECIAL_TOPIC = 289;

    /**接收到推送**/
    public static final int EVENT_TYPE_RECEIVE_PUSH = 288;

    /**关注**/
    public static final int EVENT_TYPE_FOLLOW = 295;

    /**取消关注*/
    public static final int EVENT_TYPE_UNFOLLOW = 296;
    /**刷新搜索页面*/
    public static final int EVENT_TYPE_SEARCH_REFRESH = 297;

    /**
     * Like the other codes, this one fixes no payload type, so the sender and receiver must agree
     * whether object or msg is filled.
     */
    public static final int EVENT_TYPE_FONTSIZE = 304;
    //音频播放
    public static final int EVENT_TYPE_MUSIC_PLAY = 306;
    //音频停止
    public static final int EVENT_TYPE_MUSIC_STOP = 307;
    //图片播放
    public static final int EVENT_TYPE_IMG_PLAY = 308;
    //图片停止
    public static final int EVENT_TYPE_IMG_STOP = 309;
    //窗口销毁
    public static final int EVENT_TYPE_WINDOW_DESTROY = 310;

}
