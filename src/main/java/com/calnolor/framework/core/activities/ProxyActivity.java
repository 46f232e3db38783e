/*
 * Hosts a Fragmentation-based activity whose whole content is one FrameLayout container for a root
 * delegate that the subclass supplies. On a fresh start it asks setRootDelegate for the root,
 * builds the container and loads the root into it. After a restore it only rebuilds the container,
 * and only when the fragment manager already holds a fragment for that id. While the drawer
 * reports open, back presses go to closeDrawLayout instead of the normal back handling.
 */
package com.calnolor.framework.core.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.calnolor.framework.core.R;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.ui.drawer.CustomDrawerLayout;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class ProxyActivity extends SupportActivity {

    /**
     * 根页面；返回 null 时不放容器，由子类自己 setContentView
     */
    public abstract FrameWorkDelegate setRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContainer(savedInstanceState);
    }

    private void initContainer(@Nullable Bundle savedInstanceState) {
        // A null bundle means a fresh start. With saved state the fragment manager restores the
        // fragments itself, so the root is not loaded again.
        if (savedInstanceState == null) {
            final FrameWorkDelegate rootDelegate = setRootDelegate();
            if (rootDelegate != null) {
                // The container with its id must exist before loadRootFragment places the delegate
                // into R.id.delegate_container.
                setContainer();
                loadRootFragment(R.id.delegate_container, rootDelegate);
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.delegate_container) != null) {
            // 页面已由系统恢复，只需放回容器
            setContainer();
        }
    }

    private void setContainer() {
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
    }

    /**
     * 侧滑栏打开时按返回键，先关闭侧滑栏
     */
    protected void closeDrawLayout() {
    }

    @Override
    public void onBackPressed() {
        // closeDrawLayout is empty here, so unless a subclass overrides it, a back press with the
        // drawer open does nothing.
        if (CustomDrawerLayout.isDrawerOpened()) {
            closeDrawLayout();
        } else {
            super.onBackPressed();
        }
    }
}
