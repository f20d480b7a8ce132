// Stand-in for the Chartboost SDK (an ad service, not rebuilt): it serves test interstitials at
// once while its host activity is resumed, and the back key closes the one shown.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

public class Chartboost {
	private static Activity appActivity = null;
	private static Activity hostActivity = null;
	private static boolean resumed = false;
	private static ChartboostDelegate delegate = null;
	private static String shownLocation = null;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		if (appId == null || appSignature == null) {
			throw new IllegalArgumentException("Chartboost needs an app id and signature");
		}
		appActivity = activity;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
		hostActivity = activity;
	}

	public static void onStart(Activity activity) {
		hostActivity = activity;
	}

	public static void onResume(Activity activity) {
		resumed = activity == hostActivity;
	}

	public static void onPause(Activity activity) {
		resumed = false;
	}

	public static void onStop(Activity activity) {
		if (activity == hostActivity) {
			hostActivity = null;
		}
	}

	public static void onDestroy(Activity activity) {
		if (activity == appActivity) {
			appActivity = null;
			delegate = null;
		}
	}

	/**
	 * Caching succeeds at once whenever the delegate allows it, while the real SDK fetches over
	 * the network and calls back later.
	 */
	public static void cacheInterstitial(String location) {
		if (delegate != null && delegate.shouldRequestInterstitial(location)) {
			delegate.didCacheInterstitial(location);
		}
	}

	/**
	 * This stub needs no cached ad and shows at once, unlike the real SDK, which loads the ad
	 * first.
	 */
	public static void showInterstitial(String location) {
		if (delegate == null || shownLocation != null) {
			return;
		}
		if (hostActivity == null || !resumed) {
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_HOST_ACTIVITY);
		} else if (delegate.shouldDisplayInterstitial(location)) {
			shownLocation = location;
			delegate.didShowInterstitial(location);
		}
	}

	/** Closes the interstitial shown, if any; true when it did. */
	public static boolean onBackPressed() {
		if (shownLocation == null) {
			return false;
		}
		String location = shownLocation;
		shownLocation = null;
		if (delegate != null) {
			delegate.didDismissInterstitial(location);
			delegate.didCloseInterstitial(location);
		}
		return true;
	}
}
