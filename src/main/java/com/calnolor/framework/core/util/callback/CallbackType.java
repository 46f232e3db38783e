/*
 * Enum of callback kinds; its single constant can serve as a tag.
 */
package com.calnolor.framework.core.util.callback;

public enum CallbackType {
    // 图片剪裁完成
    ON_CROP
}
