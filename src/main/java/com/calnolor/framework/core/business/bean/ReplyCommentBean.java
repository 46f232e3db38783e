package com.calnolor.framework.core.business.bean;

import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ParentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares BaseBean's envelope fields directly instead of extending it, with obj fixed to
 * ObjEntity.
 */
public class ReplyCommentBean implements Serializable {
    public int res;
    public String resMsg;
    public String resultMsg;
    public ObjEntity obj;
    public String scoreMsg;

    public static class ObjEntity {

        public String commentId;// 评论Id
        public String desc;// 描述
        public List<ParentBean> parent;// 父评论
        public String replyId;// 评论回复ID
        public String parentId;// 父回复ID，0代表无父评论
        public String userId;// 回复评论用户ID
        public String userName;// 回复评论用户名
        public String createTime;// 回复评论时间
        public String status;// 1 回复的是评论 2回复的是回复
        public String property;// 回复者的权限 0普通用户 1vip用户 5编辑 8管理员 9root用户
        /**
         * Unlike the string counts elsewhere, this is an int and reads 0 when unset.
         */
        public int admireNum;// 点赞数量
        public String isAdmire;// 是否点赞 0未点赞，1已点赞
        public String userUploadfile;//头像地址

    }

}
