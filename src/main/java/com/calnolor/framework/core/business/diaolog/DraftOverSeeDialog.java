/*
 * Shows a dialog with a text box and cancel and commit buttons, and hands the trimmed text to a
 * CommitCallBack on commit. Its arguments Bundle is empty. onCreateView binds the box and both
 * buttons and routes the button clicks here. Each time the dialog starts, onStart makes the window
 * full width, wrap-content height and transparent, with 25 dp of padding on each side. The
 * callback is set through setOpenPushNewsCallBack and kept in the field named mOpenAdCallBack.
 */
package com.calnolor.framework.core.business.diaolog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.SafeDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.DisplayUtils;

public class DraftOverSeeDialog extends SafeDialogFragment implements View.OnClickListener {

    EditText et_oversee;

    TextView tv_oversee_cancel;

    TextView tv_oversee_commit;

    private CommitCallBack mOpenAdCallBack;

    public static DraftOverSeeDialog newInstance() {
        Bundle bundle = new Bundle();
        DraftOverSeeDialog dialog = new DraftOverSeeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperNormDialog);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views.
        setDataToView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_oversee, container);
        et_oversee = (EditText) view.findViewById(R.id.et_oversee);
        tv_oversee_cancel = (TextView) view.findViewById(R.id.tv_oversee_cancel);
        tv_oversee_commit = (TextView) view.findViewById(R.id.tv_oversee_commit);
        tv_oversee_cancel.setOnClickListener(this);
        tv_oversee_commit.setOnClickListener(this);
        return view;
    }

    private void setDataToView() {

    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A tap outside the window cancels the dialog without calling the callback.
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(getWindowAnimation());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View decorView = window.getDecorView();
            // Converts 25 dp to pixels for this activity and uses it as left and right padding, so
            // the full-width window keeps a margin.
            decorView.setPadding(DisplayUtils.dpToPx(getActivity(), 25), 0, DisplayUtils.dpToPx(getActivity(), 25), 0);
        }
    }

    /**
     * Subclasses can override this to swap the window animation style set in onStart.
     */
    protected int getWindowAnimation() {
        return R.style.push_dialog_animation;
    }

    public void setOpenPushNewsCallBack(DraftOverSeeDialog.CommitCallBack openPushNewsCallBack) {
        mOpenAdCallBack = openPushNewsCallBack;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_oversee_cancel) {
            if (getDialog().isShowing()) {
                dismiss();
            }
        } else if (i == R.id.tv_oversee_commit) {
            if (getDialog().isShowing()) {
                if (mOpenAdCallBack != null) {
                    // Leading and trailing spaces are trimmed, so input of "  note " arrives as
                    // "note" and blank input arrives as an empty string. With no callback set, the
                    // tap does nothing and the dialog stays open.
                    mOpenAdCallBack.commit(et_oversee.getText().toString().trim());
                    dismiss();
                }
            }
        }
    }

    public interface CommitCallBack {
        void commit(String content);
    }

}
