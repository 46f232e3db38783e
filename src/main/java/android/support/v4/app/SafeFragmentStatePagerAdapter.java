/*
 * Abstract FragmentStatePagerAdapter that only forwards its FragmentManager to the parent;
 * subclasses supply the pages.
 */
package android.support.v4.app;

/**
 * 项目内使用的 FragmentStatePagerAdapter
 */
public abstract class SafeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public SafeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
