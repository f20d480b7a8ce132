// Stand-in for the Flurry SDK's ads (an ad service, not rebuilt): with test ads enabled and a
// session open, a fetch fills the ad space at once and a display plays its ad through.
package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class FlurryAds {
	private static FlurryAdListener listener = null;
	private static boolean testAds = false;
	private static final Set<String> readySpaces = new HashSet<String>();

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	public static void enableTestAds(boolean enable) {
		testAds = enable;
	}

	public static void fetchAd(Context context, String adSpace, ViewGroup viewGroup) {
		if (testAds && FlurryAgent.isSessionActive()) {
			readySpaces.add(adSpace);
			listener.spaceDidReceiveAd(adSpace);
		} else {
			listener.spaceDidFailToReceiveAd(adSpace);
		}
	}

	public static boolean isAdReady(String adSpace) {
		return readySpaces.contains(adSpace);
	}

	public static void displayAd(Context context, String adSpace, ViewGroup viewGroup) {
		if (!readySpaces.remove(adSpace)) {
			return;
		}
		listener.onAdOpened(adSpace);
		listener.onVideoCompleted(adSpace);
		listener.onAdClosed(adSpace);
	}
}
