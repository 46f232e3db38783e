/*
 * Callbacks every view provides for request failures and for a loading dialog.
 */
package com.calnolor.framework.core.business.main.base;

public interface IBaseView {

    void showContentServerFail();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showContentServerError(String msg);
}
