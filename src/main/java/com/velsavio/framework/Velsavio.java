package com.velsavio.framework;

/**
 * Static access to the running activity, for modules that native code starts.
 */
public class Velsavio {
	private static VelsavioAndroidActivity activity = null;

	static void setActivity(VelsavioAndroidActivity running) {
		activity = running;
	}

	public static VelsavioAndroidActivity getActivity() {
		return activity;
	}

	public static void addListener(AbstractActivityListener listener) {
		activity.addListener(listener);
	}
}
