/*
 * Fragment base that keeps the host activity between attach and detach and offers typed view
 * lookup and argument reading.
 */
package com.calnolor.framework.core.business.main.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {

    protected Activity activity;

    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The cast is unchecked, so the target type comes from the caller's assignment. rootView must
     * already be set, and a wrong type fails with a ClassCastException at the caller.
     */
    protected <T> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    protected Object getPassValue() {
        if (isAdded()) {
            return getArguments().getSerializable("bundle");
        } else {
            // When the fragment is not added, it returns a placeholder instead of reading
            // arguments.
            return new Object();
        }
    }

    protected Object getPassValueByKey(String key) {
        if (isAdded()) {
            return getArguments().getSerializable(key);
        } else {
            return new Bundle();
        }
    }
}
