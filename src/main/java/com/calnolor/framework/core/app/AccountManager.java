package com.calnolor.framework.core.app;

import com.calnolor.framework.core.util.storage.FrameWorkPreference;

/**
 * Stores the signed-in flag and the user id in FrameWorkPreference, using the names of the private
 * SignTag constants as keys. It also picks an IUserChecker branch based on that flag.
 */
public class AccountManager {

    private enum SignTag {
        SIGN_TAG,
        SIGN_USER_ID,
        SIGN_TOKEN
    }

    /**
     * 保存用户登录状态，登录后调用
     */
    public static void setSignState(boolean state) {
        FrameWorkPreference.setAppFlag(SignTag.SIGN_TAG.name(), state);
    }

    public static boolean getSignState() {
        return FrameWorkPreference.getAppFlag(SignTag.SIGN_TAG.name());
    }

    /**
     * 登录用户的手机号
     */
    public static void setSignUserId(String mobile) {
        FrameWorkPreference.addCustomAppProfile(SignTag.SIGN_USER_ID.name(), mobile);
    }

    public static String getSignUserId() {
        return FrameWorkPreference.getCustomAppProfile(SignTag.SIGN_USER_ID.name());
    }

    public static String getToekn() {
        return FrameWorkPreference.getCustomAppProfile(SignTag.SIGN_TOKEN.name());
    }

    public static void checkAccount(IUserChecker checker) {
        // Exactly one callback runs, chosen by the stored flag; the checker must not be null.
        if (getSignState()) {
            checker.onSignIn();
        } else {
            checker.onNotSignIn();
        }
    }
}
