/*
 * Base fragment for screens: onCreateView asks the subclass for a layout, given as a layout
 * resource id or a ready View, stores the root in mRootView, then calls onBindView with it. The $
 * helper finds views under that root, and getProxyActivity casts the host activity.
 */
package com.calnolor.framework.core.delegates;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnolor.framework.core.activities.ProxyActivity;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseDelegate extends SupportFragment {

    protected View mRootView = null;

    /**
     * 布局 id（Integer）或 View
     */
    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Object layout = setLayout();
        final View rootView;
        // Only an Integer (an autoboxed layout id) or a View is accepted; anything else, null
        // included, throws ClassCastException.
        if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        // The root is stored before onBindView so that $ already works inside the subclass's
        // binding code.
        mRootView = rootView;
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int viewId) {
        // Needs mRootView set by onCreateView; the result is cast unchecked to the type the caller
        // assigns, so a mismatch throws ClassCastException at the caller.
        return (T) mRootView.findViewById(viewId);
    }

    public final ProxyActivity getProxyActivity() {
        // Assumes the host activity is a ProxyActivity; any other host makes this cast throw.
        return (ProxyActivity) _mActivity;
    }
}
