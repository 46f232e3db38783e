/*
 * Callback contract with one no-argument method, onTimer, for implementers to override.
 */
package com.calnolor.framework.core.util.timer;

public interface ITimerListener {

   void onTimer();
}
