/*
 * Gates posting a comment: the user must be signed in, speech must not be disabled in the stored
 * profile, and the text must not be blank; it also decides whether a comment image link is worth
 * showing.
 */
package com.calnolor.framework.core.business.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

/**
 * 评论发布关于权限的工具方法
 */
public class CommentUtils {
    public static final String SPEECH_PERMISSION_CLOSE = "1";  //说话禁用

    /**
     * 发评论之前的判断工作
     */
    public static boolean judgeBeforeComment(Context context, String comment) {
        // When signed out it starts the login screen as a side effect and refuses; comment must be
        // non-null because it is trimmed.
        if (!AccountManager.getSignState()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else if (SPEECH_PERMISSION_CLOSE.equals(FrameWorkPreference.getCustomAppProfile(Constant.KEY_COMMENT_PERMISSION)))
            return false;
        else return !comment.trim().equals("");
    }

    /**
     * 判断是否要显示评论图片
     */
    public static boolean isShowCommentImage(String uri) {
        // The strings "null" and "0" are treated the same as a missing link.
        if (TextUtils.isEmpty(uri) || "null".equals(uri) || "0".equals(uri))
            return false;
        else
            return true;
    }

    public class Constant {
        public static final String KEY_COMMENT_PERMISSION = "isSpeech";
        public static final String KEY_COMMENT_COMMENT = "comment";
        public static final String KEY_COMMENT_REPLY = "reply";
    }
}
