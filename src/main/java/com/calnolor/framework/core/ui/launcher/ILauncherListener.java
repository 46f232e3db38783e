/*
 * Callback contract reporting that the launcher finished, with its outcome tag.
 */
package com.calnolor.framework.core.ui.launcher;

public interface ILauncherListener {

    void onLauncherFinish(OnLauncherFinishTag tag);
}
