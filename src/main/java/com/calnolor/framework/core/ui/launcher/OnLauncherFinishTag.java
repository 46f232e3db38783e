/*
 * Two outcomes a launcher finish can report: signed or not.
 */
package com.calnolor.framework.core.ui.launcher;

public enum OnLauncherFinishTag {
    SIGNED,
    NOT_SIGNED
}
