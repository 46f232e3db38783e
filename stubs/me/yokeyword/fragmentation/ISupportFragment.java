// Stand-in for Fragmentation (not served here): the contract of a fragment that the support delegates start, show, hide and pop.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    // launchMode
    int STANDARD = 0;
    /**
     * Fragmentation also defines SINGLETOP as 1, which this stub lacks.
     */
    int SINGLETASK = 2;

    SupportFragmentDelegate getSupportDelegate();

    void onSupportVisible();

    void onSupportInvisible();

    void onLazyInitView(Bundle savedInstanceState);

    boolean onBackPressedSupport();

    void putNewBundle(Bundle newBundle);

    void onNewBundle(Bundle args);
}
