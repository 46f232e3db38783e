/*
 * Concrete SupportFragment subclass that adds no members of its own.
 */
package com.calnolor.framework.core.delegates;

import me.yokeyword.fragmentation.SupportFragment;

public class MySupportFragment extends SupportFragment {
}
