/*
 * Single-constant enum whose value names a launcher-related stored flag.
 */
package com.calnolor.framework.core.ui.launcher;

public enum ScrollLauncherTag {
    // 是否已看过引导页
    HAS_FIRST_LAUNCHER_APP
}
