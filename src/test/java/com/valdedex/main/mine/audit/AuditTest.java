/*
 * Robolectric UI tests of draft auditing from the "我的" tab. decide opens the audit list, opens one
 * draft, presses agree or refuse, fills the reason in the dialog and sends it. It closes the list
 * each time, so every call starts again from the tab. One test approves one draft and rejects
 * another, then checks the list has neither; the other checks that a second account does not see
 * the entry.
 */
package com.valdedex.main.mine.audit;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.calnolor.framework.core.business.diaolog.DraftOverSeeDialog;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuditTest {

    /**
     * button is the id of the agree or refuse view on the detail screen; reason goes into the
     * dialog's text field and may be empty.
     */
    private static void decide(TopNewsActivity home, String title, int button, String reason) throws Exception {
        Screen.click(Mine.view(home, R.id.ll_audit));
        AuditActivity audit = Mine.next(AuditActivity.class);
        Screen.until(() -> Screen.text(audit).contains(title));
        Screen.click(Screen.withText(audit, title));
        DraftDetailActivity detail = Mine.next(DraftDetailActivity.class);
        Screen.click(detail.findViewById(button));
        // The dialog is found by its fragment tag, which is its class's simple name.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(DraftOverSeeDialog.class.getSimpleName());
        ((android.widget.EditText) dialog.getView().findViewById(R.id.et_oversee)).setText(reason);
        // Clearing the toasts here means the caller's toast check reads the answer to this
        // decision only.
        ShadowToast.reset();
        Screen.click(dialog.getView().findViewById(R.id.tv_oversee_commit));
        Screen.until(detail::isFinishing);
        // Closing the list makes the next call open a new list from the tab.
        audit.finish();
    }

    @Test
    public void approveOneRejectAnother() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000001", "lg123456");
        // Mine.view fails unless the view is visible, so the test first waits until the audit
        // entry shows.
        Screen.until(() -> Mine.view(home, R.id.ll_audit).getVisibility() == View.VISIBLE);
        decide(home, "市民投稿：环湖骑行道上的新风景", R.id.tv_oversee_agree_audit, "");
        assertEquals("审核通过，稿件已发布", ShadowToast.getTextOfLatestToast());
        decide(home, "市民投稿：社区垃圾分类新变化", R.id.tv_oversee_refuse_audit, "图片不清晰");
        assertEquals("已驳回该稿件", ShadowToast.getTextOfLatestToast());
        Screen.click(Mine.view(home, R.id.ll_audit));
        AuditActivity audit = Mine.next(AuditActivity.class);
        // A fixed wait is used instead of waiting for text, because the check that follows is for
        // text that is absent.
        Screen.run(1500);
        assertFalse(Screen.text(audit).contains("市民投稿"));
    }

    @Test
    public void onlyEditorsSeeTheAuditEntry() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000002", "lg654321");
        Screen.until(() -> Screen.text(home).contains("滴水湖畔"));
        // findViewById is used here because Mine.view would throw on a hidden view; "!= VISIBLE"
        // accepts both GONE and INVISIBLE.
        assertTrue(home.findViewById(R.id.ll_audit).getVisibility() != View.VISIBLE);
    }
}
