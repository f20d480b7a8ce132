package com.velsavio.videoads;

/**
 * One video-ad provider, as MCVideoAds routes calls to it.
 */
public interface ProviderWrapper {
	String getName();

	int getOrder();

	boolean isRequestingVideo();

	boolean isRequestingVideoWithParameters(String[] requestedParameters);

	boolean isAdAvailable();

	boolean isAdAvailableWithParameters(String[] requestedParameters);

	void displayAd();

	boolean reconfigureProvider(ProviderConfig providerConfig);

	void disable();
}
