package com.velsavio.videoads.providers;

import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.videoads.MCVideoAds;
import com.velsavio.videoads.ProviderConfig;
import com.velsavio.videoads.ProviderWrapper;

/**
 * AdColony's rewarded videos, from the zone that the config's zoneId names.
 * @see {@link ProviderWrapper}
 */
public class AdColonyWrapper extends AbstractActivityListener implements ProviderWrapper, AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener
{
	public static final String LOG_TAG = MCVideoAds.LOG_TAG;

	/** if the provider was initialized **/
	private boolean _initialized = false;

	/** The application id */
	private String _appId;

	/** The AdColony zone */
	private String _zoneId;

	/** The provider order */
	private int _order;

	/** true if enabled */
	private boolean _enabled;

	/** The velsavio activity */
	private VelsavioAndroidActivity _activity;

	/**
	 * Throws if the config is disabled or lacks an app id or zone id.
	 */
	public AdColonyWrapper(VelsavioAndroidActivity activity, ProviderConfig config) throws IllegalArgumentException {
		_appId = config.appId;
		_zoneId = config.zoneId;
		_order = config.order;
		_enabled = config.enabled;

		if (_appId == null || _appId.isEmpty() || _zoneId == null || _zoneId.isEmpty() || !_enabled) {
			throw new IllegalArgumentException("invalid app id, zone id or not enabled");
		}

		_activity = activity;
		// Registration is needed so that AdColony hears the activity's pause and resume.
		_activity.addListener(this);
	}

	/**
	 * Starts AdColony on the UI thread, once.
	 */
	public void init() {
		_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (!_initialized)
				{
					_initialized = true;
					AdColony.addAdAvailabilityListener(AdColonyWrapper.this);
					AdColony.addV4VCListener(AdColonyWrapper.this);
					startAdColony();
				}
			}
		});
	}

	private void startAdColony() {
		AdColony.configure(_activity, "store:google", _appId, _zoneId);
		Log.i(LOG_TAG, String.format("AdColony configured - appId: %s zoneId: %s", _appId, _zoneId));
	}

	/**
	 * Order and the enabled flag always change; the app id keeps its first value. An enabled config
	 * with an empty zone id is refused.
	 */
	public boolean reconfigureProvider(final ProviderConfig providerConfig) {
		_order = providerConfig.order;
		_enabled = providerConfig.enabled;

		if (_enabled) {
			if (providerConfig.zoneId == null || providerConfig.zoneId.isEmpty()) {
				Log.i(LOG_TAG, "zoneId is empty, will not update saved zoneId");
				return false;
			}
			_zoneId = providerConfig.zoneId;
			startAdColony();
		}
		return true;
	}

	public void disable() {
		Log.i(LOG_TAG, getClass() + " set to disabled");
		_enabled = false;
	}

	public String getName() { return MCVideoAds.AD_COLONY_NAME; }

	public int getOrder() { return _order; }

	/**
	 * AdColony fills its zone by itself: it is requesting while the zone has no ad yet.
	 */
	public boolean isRequestingVideo() {
		return _enabled && _initialized && !new AdColonyV4VCAd(_zoneId).isReady();
	}

	/** AdColony takes no request parameters. */
	public boolean isRequestingVideoWithParameters(final String[] requestedParameters) {
		return isRequestingVideo();
	}

	public boolean isAdAvailable() {
		return _enabled && _initialized && new AdColonyV4VCAd(_zoneId).isReady();
	}

	/** AdColony takes no request parameters. */
	public boolean isAdAvailableWithParameters(final String[] requestedParameters) {
		return isAdAvailable();
	}

	public void displayAd() {
		_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (isAdAvailable()) {
					new AdColonyV4VCAd(_zoneId).withListener(AdColonyWrapper.this).show();
				}
			}
		});
	}

	@Override
	public void onAdColonyAdStarted(AdColonyV4VCAd ad) {
		MCVideoAds.signalVideoAdStarted();
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyV4VCAd ad) {
		if (ad.shown()) {
			MCVideoAds.signalAdsClosed();
		}
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		if (reward.success()) {
			MCVideoAds.signalHandleReward(getName());
		}
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
		if (zoneId.equals(_zoneId)) {
			MCVideoAds.signalAdsAvailabilityChange(getName(), available);
		}
	}

	@Override
	public void onResume() {
		AdColony.resume(_activity);
	}

	@Override
	public void onPause() {
		AdColony.pause();
	}
}
