/*
 * Runs the game's start once and prints a depth-first dump of the content view tree with sizes and
 * hidden marks, the keep-screen-on flag and the requested orientation, then tears the activity
 * down.
 */
package com.velsavio.dudeperfect;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start under Robolectric, which stands in for the device and the native engine:
 * launches DudePerfectActivity through its lifecycle and prints what its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		ActivityController<DudePerfectActivity> controller = Robolectric.buildActivity(DudePerfectActivity.class).setup();
		DudePerfectActivity activity = controller.get();
		// Idling the main looper runs tasks posted during startup, so the printed tree is the
		// settled one.
		shadowOf(activity.getMainLooper()).idle();
		System.out.println("Screen of " + activity.getClass().getName() + ":");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		int flags = activity.getWindow().getAttributes().flags;
		System.out.println("keep screen on: " + ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
		// The orientation is printed as the raw ActivityInfo constant.
		System.out.println("requested orientation: " + activity.getRequestedOrientation());
		controller.pause().stop().destroy();
		System.out.println("paused, stopped and destroyed");
	}

	/**
	 * Each level of the tree adds two spaces of indent. Views that are INVISIBLE or GONE get "
	 * (hidden)".
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
