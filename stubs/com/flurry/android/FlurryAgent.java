// Stand-in for the Flurry SDK's agent (an analytics and ad service, not rebuilt): it keeps the API
// key and whether a session is open.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	private static String apiKey = null;
	private static int openSessions = 0;

	public static void init(Context context, String key) {
		if (key == null || key.isEmpty()) {
			throw new IllegalArgumentException("Flurry needs an API key");
		}
		apiKey = key;
	}

	public static void onStartSession(Context context) {
		if (apiKey == null) {
			throw new IllegalStateException("Flurry is not initialized");
		}
		openSessions++;
	}

	public static void onEndSession(Context context) {
		if (openSessions > 0) {
			openSessions--;
		}
	}

	static boolean isSessionActive() {
		return openSessions > 0;
	}
}
