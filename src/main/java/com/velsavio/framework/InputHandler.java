package com.velsavio.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the activity's input before the activity itself. Returning true consumes the event.
 */
public interface InputHandler {
	boolean onGenericMotionEvent(MotionEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);
}
