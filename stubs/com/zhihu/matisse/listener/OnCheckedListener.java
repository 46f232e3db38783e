// Stand-in for Matisse (not served here): "original image" check listener of the picker.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
