/*
 * Passes the activity's lifecycle to the listeners in the order they were added. Key and motion
 * events go to the input handlers in descending priority, stopping at the first handler that
 * consumes the event. onCreate starts a looper thread named GlThread, and queueEvent posts tasks
 * either to it or to the UI thread. onDestroy tells the listeners first and only then quits that
 * thread. onCreate also publishes the instance through Velsavio, so static callers can reach it
 * only after that step.
 */
package com.velsavio.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands its lifecycle to the registered listeners and its key and motion events to the input
 * handlers, highest priority first. The game thread stands in for the native renderer's GL thread.
 */
public class VelsavioAndroidActivity extends Activity {
	private final List<AbstractActivityListener> listeners = new ArrayList<AbstractActivityListener>();
	private final List<InputHandler> inputHandlers = new ArrayList<InputHandler>();
	/**
	 * Runs parallel to inputHandlers: index i holds the priority of handler i, and the list stays
	 * in non-increasing order.
	 */
	private final List<Integer> inputPriorities = new ArrayList<Integer>();
	private HandlerThread glThread;
	private Handler glHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glThread = new HandlerThread("GlThread");
		glThread.start();
		glHandler = new Handler(glThread.getLooper());
		Velsavio.setActivity(this);
	}

	public void addListener(AbstractActivityListener listener) {
		listeners.add(listener);
	}

	public void addInputHandler(InputHandler handler, int priority) {
		int i = 0;
		// The scan stops at the first lower priority, so a new handler goes after every handler
		// with an equal or higher one. With priorities [10, 5], adding 5 lands at index 2 and
		// adding 7 lands at index 1.
		while (i < inputPriorities.size() && inputPriorities.get(i) >= priority) {
			i++;
		}
		inputHandlers.add(i, handler);
		inputPriorities.add(i, priority);
	}

	public void queueEvent(ThreadingContext context, Runnable r) {
		if (context == ThreadingContext.GlThread) {
			// Tasks posted here run one at a time, in posting order, on the GlThread looper.
			glHandler.post(r);
		} else {
			runOnUiThread(r);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (AbstractActivityListener listener : listeners) {
			listener.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (AbstractActivityListener listener : listeners) {
			listener.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (AbstractActivityListener listener : listeners) {
			listener.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (AbstractActivityListener listener : listeners) {
			listener.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (AbstractActivityListener listener : listeners) {
			listener.onDestroy();
		}
		// quitSafely still runs the messages that are already due but drops any scheduled later,
		// so the listeners above can still post work before the thread ends.
		glThread.quitSafely();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (AbstractActivityListener listener : listeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		for (InputHandler handler : inputHandlers) {
			if (handler.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		for (InputHandler handler : inputHandlers) {
			if (handler.onKeyUp(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		for (InputHandler handler : inputHandlers) {
			if (handler.onGenericMotionEvent(event)) {
				return true;
			}
		}
		return super.onGenericMotionEvent(event);
	}
}
