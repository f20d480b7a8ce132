// Stand-in for the AdColony SDK (an ad service, not rebuilt): each configured zone holds a test ad
// at once, and a zone refills as soon as its ad has played.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony {
	private static Activity activity = null;
	private static boolean paused = false;
	private static final Set<String> readyZones = new HashSet<String>();
	private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	private static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity hostActivity, String clientOptions, String appId, String... zoneIds) {
		if (appId == null || appId.isEmpty()) {
			throw new IllegalArgumentException("AdColony needs an app id");
		}
		activity = hostActivity;
		for (String zoneId : zoneIds) {
			setReady(zoneId, true);
		}
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.add(listener);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void resume(Activity hostActivity) {
		activity = hostActivity;
		paused = false;
	}

	public static void pause() {
		paused = true;
	}

	static boolean isReady(String zoneId) {
		return readyZones.contains(zoneId);
	}

	/** Plays the zone's ad through, when there is one and the host activity is resumed. */
	static boolean play(AdColonyV4VCAd ad, String zoneId, AdColonyAdListener adListener) {
		if (activity == null || paused || !isReady(zoneId)) {
			return false;
		}
		setReady(zoneId, false);
		if (adListener != null) {
			adListener.onAdColonyAdStarted(ad);
		}
		for (AdColonyV4VCListener listener : v4vcListeners) {
			listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
		}
		setReady(zoneId, true);
		return true;
	}

	private static void setReady(String zoneId, boolean ready) {
		if (ready ? readyZones.add(zoneId) : readyZones.remove(zoneId)) {
			for (AdColonyAdAvailabilityListener listener : availabilityListeners) {
				listener.onAdColonyAdAvailabilityChange(ready, zoneId);
			}
		}
	}
}
