/*
 * Shows the user-agreement and privacy-policy dialog on first launch and routes on the user's
 * choice. The dialog opens once the delegate lazily initializes. It cannot be dismissed by
 * cancelling, so only its callbacks move things on. Agreeing stores isFirstInstall as false and
 * replaces this delegate with LauncherScrollDelegate. Refusing finishes the host activity, and the
 * two link callbacks open the policy and agreement pages. Any exception while building or showing
 * the dialog is logged instead of propagated.
 */
package com.valdedex.launcher;

import android.os.Bundle;
import android.view.View;

import com.valdedex.R;
import com.valdedex.dialog.UserProtocolFragment;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

/**
 * 首次安装：用户协议与隐私政策弹窗，同意后进入引导页
 */
public class LauncherFirstDelegate extends FrameWorkDelegate {

    private static final String TAG = LauncherFirstDelegate.class.getSimpleName();

    /**
     * Message body passed to the dialog; the buttons and title are passed separately in
     * openUserProtocolDialog.
     */
    private String content = "欢迎使用临港视！\n\n我们非常重视您的个人信息和隐私保护。在您使用本应用前，请仔细阅读《用户协议》和《隐私政策》，"
            + "了解我们收集、使用您个人信息的规则以及您享有的权利。\n\n如您同意，请点击“同意”，开始使用我们的服务。";

    @Override
    public Object setLayout() {
        return R.layout.delegate_launcher_first;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Opened here rather than in onBindView, so the dialog waits for the delegate's lazy
        // initialization.
        openUserProtocolDialog(content);
    }

    private void openUserProtocolDialog(String message) {
        try {
            // 用户协议与隐私政策弹框
            UserProtocolFragment userProtocolFragment =
                    UserProtocolFragment.newInstance(message, "不同意", "同意", "用户协议与隐私政策");
            // With cancelling off, back or an outside tap does not close the dialog; the user has
            // to pick a button.
            userProtocolFragment.setCancelable(false);
            userProtocolFragment.show(getActivity().getSupportFragmentManager(), UserProtocolFragment.class.getSimpleName());
            // The callback is set right after show; it only fires on a later user tap, so this
            // order is enough.
            userProtocolFragment.setOpenPushNewsCallBack(new UserProtocolFragment.OpenPushNewsCallBack() {
                @Override
                public void openPushNews(String content) {
                    // The flag is written before navigating, so agreement is stored even if the
                    // next screen fails to start.
                    FrameWorkPreference.setAppFlag("isFirstInstall", false);
                    getSupportDelegate().startWithPop(new LauncherScrollDelegate());
                }

                @Override
                public void closePushNews() {
                    // Refusing ends the host activity rather than returning to an earlier screen.
                    getActivity().finish();
                }

                @Override
                public void privacyPolicy() {
                    RouterUtils.switchToPrivacyPolicyPager();
                }

                @Override
                public void userNotice() {
                    RouterUtils.switchToUserProtocolPager();
                }
            });
        } catch (Exception e) {
            // Only the exception message is logged; on failure no dialog appears and the delegate
            // stays on its empty layout.
            FrameWorkLogger.e(TAG, e.getMessage());
        }
    }

    @Override
    public void allowPermission() {
    }

    @Override
    public void denyPermission() {
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two), getActivity());
    }
}
