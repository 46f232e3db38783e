// Stand-in for Fragmentation (not served here): the fragment transactions (add/show/hide/remove) behind start, pop and the root loaders.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class TransactionDelegate {

    private TransactionDelegate() {
    }

    /**
     * 一个容器里的页面栈，按加入的顺序，最后一个在栈顶
     */
    static List<Fragment> getStack(FragmentManager fm, int containerId) {
        final List<Fragment> stack = new ArrayList<>();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ISupportFragment && fragment.getId() == containerId) {
                stack.add(fragment);
            }
        }
        return stack;
    }

    /**
     * 最后加入容器的页面
     */
    static Fragment getTopFragment(FragmentManager fm) {
        final List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.getId() != 0) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 最后加入且正在显示的页面
     */
    static Fragment getActiveFragment(FragmentManager fm) {
        final List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()
                    && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        fm.beginTransaction()
                .add(containerId, (Fragment) toFragment, tag(toFragment))
                .commitAllowingStateLoss();
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... toFragments) {
        final FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            final Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, tag(toFragments[i]));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Only SINGLETASK reuses a page here. SINGLETOP, which in Fragmentation reuses a top page of
     * the same class, adds a new page like STANDARD does. Fragmentation's transition animations
     * are never run.
     */
    static void start(FragmentManager fm, int containerId, ISupportFragment toFragment, int launchMode) {
        final List<Fragment> stack = getStack(fm, containerId);
        if (launchMode == ISupportFragment.SINGLETASK) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                final Fragment existing = stack.get(i);
                if (existing.getClass() == toFragment.getClass()) {
                    // 栈里已有同类页面：弹出它上面的页面，把新参数交给它
                    final FragmentTransaction ft = fm.beginTransaction();
                    for (int j = stack.size() - 1; j > i; j--) {
                        ft.remove(stack.get(j));
                    }
                    ft.show(existing).commitAllowingStateLoss();
                    final Bundle newBundle = toFragment.getSupportDelegate().getNewBundle();
                    if (newBundle != null) {
                        ((ISupportFragment) existing).onNewBundle(newBundle);
                    }
                    return;
                }
            }
        }
        final FragmentTransaction ft = fm.beginTransaction()
                .add(containerId, (Fragment) toFragment, tag(toFragment));
        if (!stack.isEmpty()) {
            ft.hide(stack.get(stack.size() - 1));
        }
        ft.commitAllowingStateLoss();
    }

    static void startWithPop(FragmentManager fm, Fragment from, ISupportFragment toFragment) {
        fm.beginTransaction()
                .add(from.getId(), (Fragment) toFragment, tag(toFragment))
                .remove(from)
                .commitAllowingStateLoss();
    }

    /**
     * 移除栈顶页面，显示它下面的页面；只剩一个页面时不动
     */
    static boolean pop(FragmentManager fm, int containerId) {
        final List<Fragment> stack = getStack(fm, containerId);
        if (stack.size() < 2) {
            return false;
        }
        fm.beginTransaction()
                .remove(stack.get(stack.size() - 1))
                .show(stack.get(stack.size() - 2))
                .commitAllowingStateLoss();
        return true;
    }

    static void showHideFragment(FragmentManager fm, ISupportFragment showFragment, ISupportFragment hideFragment) {
        final FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private static String tag(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }
}
