package com.velsavio.framework;

/**
 * The threads that VelsavioAndroidActivity.queueEvent can run a task on.
 */
public enum ThreadingContext {
	Main,
	GlThread
}
