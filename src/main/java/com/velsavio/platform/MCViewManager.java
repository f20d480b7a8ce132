/*
 * Holds the display size that the base activity records in onCreate, plus a static list of
 * listeners that showDefaultView calls in the order they were added. Listeners are never removed,
 * and a listener added after showDefaultView runs is not called for that view.
 */
package com.velsavio.platform;

import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The display's size in pixels and the listeners that fill the default view.
 */
public class MCViewManager {
	public interface MCViewManagerEventsListener {
		void onShowDefaultView(RelativeLayout defaultView);
	}

	public static int displayWidth = 0;
	public static int displayHeight = 0;

	private static final List<MCViewManagerEventsListener> listeners = new ArrayList<MCViewManagerEventsListener>();

	public static void addListener(MCViewManagerEventsListener listener) {
		listeners.add(listener);
	}

	public static void showDefaultView(RelativeLayout defaultView) {
		for (MCViewManagerEventsListener listener : listeners) {
			listener.onShowDefaultView(defaultView);
		}
	}
}
