/*
 * Replaces MCVideoAds' four native callbacks with recorders that append strings to one public
 * list, which the video ad tests drain and compare.
 */
package com.velsavio.videoads;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sees what MCVideoAds hands to native code, and on which thread.
 */
@Implements(MCVideoAds.class)
public class ShadowVideoAdsNative {
	/**
	 * Static and public, so it is shared by every video ad test class. It is synchronized because
	 * callbacks may come from other threads.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call) {
		// Calls not on the thread named GlThread get " off the game thread", so an expected list
		// without the suffix also checks the thread.
		calls.add(call + (Thread.currentThread().getName().equals("GlThread") ? "" : " off the game thread"));
	}

	@Implementation
	protected static void handleVideoAdStarted() { record("started"); }

	@Implementation
	protected static void handleReward(String provider) { record("reward " + provider); }

	@Implementation
	protected static void adsClosed() { record("closed"); }

	@Implementation
	protected static void adsAvailabilityChange(String provider, boolean adsAvailability) { record("availability " + provider + " " + adsAvailability); }
}
