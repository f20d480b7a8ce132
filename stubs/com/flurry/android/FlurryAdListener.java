// Stand-in for the Flurry SDK's ad listener (an ad service, not rebuilt; see FlurryAds).
package com.flurry.android;

public interface FlurryAdListener {
	void spaceDidReceiveAd(String adSpace);

	void spaceDidFailToReceiveAd(String adSpace);

	void onAdOpened(String adSpace);

	void onVideoCompleted(String adSpace);

	void onAdClosed(String adSpace);
}
