/*
 * Shows itself by adding itself in a transaction committed with commitAllowingStateLoss, and
 * routes dismiss to dismissAllowingStateLoss.
 */
package android.support.v4.app;

/**
 * 在 onSaveInstanceState 之后 show/dismiss 也不会崩溃的 DialogFragment
 */
public class SafeDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        // mDismissed and mShownByMe are DialogFragment's package-private fields, and this class
        // can set them only because it sits in the same package.
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
