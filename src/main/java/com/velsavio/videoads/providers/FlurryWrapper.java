package com.velsavio.videoads.providers;

import android.util.Log;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.videoads.MCVideoAds;
import com.velsavio.videoads.ProviderConfig;
import com.velsavio.videoads.ProviderWrapper;

/**
 * Flurry's video ads, in the ad space that the config's zoneId names.
 * @see {@link ProviderWrapper}
 */
public class FlurryWrapper extends AbstractActivityListener implements ProviderWrapper, FlurryAdListener
{
	public static final String LOG_TAG = MCVideoAds.LOG_TAG;

	/** if the provider was initialized **/
	private boolean _initialized = false;

	/** true while a fetch is outstanding **/
	private boolean _isRequestingAd = false;

	/** The Flurry API key */
	private String _appId;

	/** The Flurry ad space */
	private String _adSpace;

	/** The provider order */
	private int _order;

	/** true if enabled */
	private boolean _enabled;

	/** true if is Test Mode **/
	private boolean _isTest;

	/** The velsavio activity */
	private VelsavioAndroidActivity _activity;

	/**
	 * Throws if the config is disabled or lacks an app id or ad space.
	 */
	public FlurryWrapper(VelsavioAndroidActivity activity, ProviderConfig config) throws IllegalArgumentException {
		_appId = config.appId;
		_adSpace = config.zoneId;
		_order = config.order;
		_enabled = config.enabled;
		_isTest = config.isTest;

		if (_appId == null || _appId.isEmpty() || _adSpace == null || _adSpace.isEmpty() || !_enabled) {
			throw new IllegalArgumentException("invalid app id, ad space or not enabled");
		}

		_activity = activity;
		// Registration is needed so that Flurry's session follows the activity's start and stop.
		_activity.addListener(this);
	}

	/**
	 * Starts Flurry's session on the UI thread, once, and fetches the first ad.
	 */
	public void init() {
		_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (!_initialized)
				{
					_initialized = true;
					FlurryAgent.init(_activity, _appId);
					FlurryAgent.onStartSession(_activity);
					FlurryAds.setAdListener(FlurryWrapper.this);
					FlurryAds.enableTestAds(_isTest);
					fetchAd();
				}
			}
		});
	}

	private void fetchAd() {
		_isRequestingAd = true;
		Log.i(LOG_TAG, String.format("Flurry fetching ad - appId: %s adSpace: %s", _appId, _adSpace));
		FlurryAds.fetchAd(_activity, _adSpace, adContainer());
	}

	private ViewGroup adContainer() {
		return (ViewGroup) _activity.findViewById(android.R.id.content);
	}

	/**
	 * Order and the enabled flag always change; the app id keeps its first value. An enabled config
	 * with an empty ad space is refused.
	 */
	public boolean reconfigureProvider(final ProviderConfig providerConfig) {
		_order = providerConfig.order;
		_enabled = providerConfig.enabled;

		if (_enabled) {
			if (providerConfig.zoneId == null || providerConfig.zoneId.isEmpty()) {
				Log.i(LOG_TAG, "zoneId is empty, will not update saved ad space");
				return false;
			}
			_adSpace = providerConfig.zoneId;
			_isTest = providerConfig.isTest;
			FlurryAds.enableTestAds(_isTest);
			if (_initialized) {
				fetchAd();
			}
		}
		return true;
	}

	public void disable() {
		Log.i(LOG_TAG, getClass() + " set to disabled");
		_enabled = false;
	}

	public String getName() { return MCVideoAds.FLURRY_NAME; }

	public int getOrder() { return _order; }

	public boolean isRequestingVideo() {
		return _isRequestingAd;
	}

	/** Flurry takes no request parameters. */
	public boolean isRequestingVideoWithParameters(final String[] requestedParameters) {
		return isRequestingVideo();
	}

	public boolean isAdAvailable() {
		return _enabled && _initialized && FlurryAds.isAdReady(_adSpace);
	}

	/** Flurry takes no request parameters. */
	public boolean isAdAvailableWithParameters(final String[] requestedParameters) {
		return isAdAvailable();
	}

	public void displayAd() {
		_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (isAdAvailable()) {
					FlurryAds.displayAd(_activity, _adSpace, adContainer());
				}
			}
		});
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		_isRequestingAd = false;
		MCVideoAds.signalAdsAvailabilityChange(getName(), true);
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		_isRequestingAd = false;
		MCVideoAds.signalAdsAvailabilityChange(getName(), false);
	}

	@Override
	public void onAdOpened(String adSpace) {
		MCVideoAds.signalVideoAdStarted();
	}

	@Override
	public void onVideoCompleted(String adSpace) {
		MCVideoAds.signalHandleReward(getName());
	}

	/**
	 * The ad space is empty once its ad has closed, so the next one is fetched.
	 */
	@Override
	public void onAdClosed(String adSpace) {
		MCVideoAds.signalAdsClosed();
		MCVideoAds.signalAdsAvailabilityChange(getName(), false);
		fetchAd();
	}

	@Override
	public void onStart() {
		if (_initialized) {
			FlurryAgent.onStartSession(_activity);
		}
	}

	@Override
	public void onStop() {
		if (_initialized) {
			FlurryAgent.onEndSession(_activity);
		}
	}
}
