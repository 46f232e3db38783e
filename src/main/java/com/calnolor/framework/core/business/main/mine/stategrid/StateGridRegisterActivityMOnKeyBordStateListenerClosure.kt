/*
 * Soft-keyboard listener that scrolls the activity's register scroll view down when the keyboard
 * first appears, reading and clearing the activity's mCanScroll flag.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import com.calnolor.framework.core.business.util.KeyBordStateUtil

class StateGridRegisterActivityMOnKeyBordStateListenerClosure internal constructor(val activity: StateGridRegisterActivity) :
    KeyBordStateUtil.onKeyBordStateListener {
    override fun onSoftKeyBoardShow(keyboardHeight: Int) {
        if (activity.mCanScroll) {
            // The flag is cleared before posting, so later keyboard shows do not scroll again
            // unless the activity sets mCanScroll back to true.
            activity.mCanScroll = false
            // Scroll to the bottom once the keyboard has been laid out
            activity.mScStateGridRegister.postDelayed(
                {
                    // The target y is the scroll view's own height, not its content height.
                    activity.mScStateGridRegister.smoothScrollTo(
                        0,
                        activity.mScStateGridRegister.height
                    )
                }, 100L
            )
        }
    }

    /**
     * Hiding the keyboard changes neither the scroll position nor mCanScroll.
     */
    override fun onSoftKeyBoardHide() {

    }
}
