package com.velsavio.videoads.providers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.videoads.MCVideoAds;
import com.velsavio.videoads.ProviderConfig;
import com.velsavio.videoads.ProviderWrapper;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.sponsorpay.utils.SponsorPayLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This class overrides the basic class for the ProviderWrapper
 * @see {@link ProviderWrapper}
 */
public class FyberWrapper extends AbstractActivityListener implements ProviderWrapper, SPBrandEngageRequestListener
{
	
	//==========================fyber stuff=================================
	public static final int REQUEST_CODE = 1234;
	public static final String LOG_TAG = MCVideoAds.LOG_TAG;

	/** if the provider was initialized **/
	private boolean _initialized = false;
	
	/** Fyber offer intent **/
	private Intent _intent;
	
	/** Parameters of the last request **/
	private String[] _requestedParameters;

	/**
	 * Fyber CANNOT requestOffers concurrently, so let's keep track of the
	 * requests to prevent double-requests
	 */
	private boolean _isRequestingAd = false;

	/**
	 * Both flags are derived from bits of the fetching mode. 0x01 fetches once Fyber starts, and
	 * 0x02 fetches again after an offer has been watched. Mode 3 sets both; the default 2 sets
	 * only the after-watch fetch.
	 */
	private boolean _fetchAfterWatch;
	private boolean _fetchAtStartup;

	/** The user id */
	private String _userId;

	/** The application id */
	private String _appId;

	/** The provider order */
	private int _order;

	/** true if enabled */
	private boolean _enabled;

	/** true if is Test Mode **/
	private boolean _isTest;

	/** The security Token **/
	private String _securityToken;

	/** A map containing fyber user's custom parameters **/
	private Map<String, String> _customRequestParameters;

	/** Fyber's credentials token **/
	private String _credentialsToken;

	/** the OfferWall fetching mode */
	private int _fetchingMode;

	/** Fyber object to returns the offerwall intent */
	SPBrandEngageClient _engagementClient;

	/** The velsavio activity */
	private VelsavioAndroidActivity _activity;
	
	/**
	 * Each custom parameter key is this prefix followed by the parameter's index.
	 */
	public final static String FYBER_CUSTOM_PARAMETER_KEY = "pub";
	
	/**
	 * Throws if the config is disabled or lacks a user id or credentials, or if the device is
	 * below API level 10.
	 */
	public FyberWrapper(VelsavioAndroidActivity activity, ProviderConfig config) throws IllegalArgumentException {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
			throw new UnsupportedOperationException("Android 10 is required to use Fyber");
		
		_appId = config.appId;
		_userId = config.userId;
		_securityToken = config.credentials;
		_order = config.order;
		_enabled = config.enabled;
		_isTest = config.isTest;

		if (_userId == null || _userId.isEmpty() || !_enabled) {
			throw new IllegalArgumentException("invalid user id or not enabled");
		}

		if(_securityToken == null || _securityToken.isEmpty()){
			throw new IllegalArgumentException("credentials needed");
		}

		//default fetchingMode is 0x02
		_fetchingMode = (config.fetchingMode != null ? config.fetchingMode : ProviderConfig.FETCH_AFTER_WATCHING);

		_fetchAtStartup = (_fetchingMode & ProviderConfig.FETCH_AT_STARTUP) != 0x00; //bitmask for "on startup" flag
		_fetchAfterWatch = (_fetchingMode & ProviderConfig.FETCH_AFTER_WATCHING) != 0x00; //bitmask for "after watching" flag

		_activity = activity;
		// Registration is needed so that onActivityResult receives the result of the offer
		// activity started in displayAd.
		_activity.addListener(this);

		_intent = null;
	}
	
    /**
     * Starts Fyber on the UI thread. The flag is set there, so repeated init calls start it only
     * once, unless that start failed.
     */
    public void init(){
    	_activity.runOnUiThread(new Runnable()
    	{
	        public void run()
	        {
	        	if (!_initialized)
	        	{
	        		_initialized = true;
	        		startFyber();
	        	}
	        }
    	});
    }

    
    public boolean isInitialized()
    {
    	return _initialized;
    }
    
	/**
	 * Reconfigure the current provider
	 *
	 * @param providerConfig the new configuration
	 *
	 * @return true if reconfigured successfully
	 */
    public boolean reconfigureProvider(final ProviderConfig providerConfig){

    	Log.i(LOG_TAG, getClass() + " reconfiguring");
    	// Order and the enabled flag are applied even when the update is then refused for an empty
    	// user id. The app id and credentials keep their first values. A disabled config returns
    	// true without restarting.
		_order = providerConfig.order;
		Log.i(LOG_TAG, "priority: " + _order);

		Log.i(LOG_TAG, "appId can't be changed by reconfigure");

		_enabled = providerConfig.enabled;
		Log.i(LOG_TAG, "enabled: " + _enabled);


		if(_enabled) {

			//userID can not be null, if it is no changes can be performed (keeps the old one)
			if (providerConfig.userId == null || providerConfig.userId.isEmpty()) {
				Log.i(LOG_TAG, "userId is empty");
				Log.i(LOG_TAG, "will not update saved userId");
				return false;
			}
			_userId = providerConfig.userId;
			Log.i(LOG_TAG, "userId: " + _userId);


			// A missing fetching mode keeps the previous mode and its flags.
			if(providerConfig.fetchingMode != null){

				_fetchingMode = providerConfig.fetchingMode;
				_fetchAtStartup = (_fetchingMode & ProviderConfig.FETCH_AT_STARTUP) != 0x00; //bitmask for "on startup" flag
				_fetchAfterWatch = (_fetchingMode & ProviderConfig.FETCH_AFTER_WATCHING) != 0x00; //bitmask for "after watching" flag
			}

			//start again
			startFyber();

		}
		return true;
    }
	
	public void disable()
	{
    	Log.i(LOG_TAG, getClass() + " set to disabled");
		_enabled = false;
	}
	
	public String getName() { return MCVideoAds.FYBER_NAME; }
	
	public int getOrder() { return _order; }
	
	/**
	 * Check if the provider is requesting a new video
	 *
	 * @return true if requesting a new video
	 */
	public boolean isRequestingVideo()
	{
    	Log.i(LOG_TAG, getClass() + " is requesting videos:" + _isRequestingAd);
		return _isRequestingAd;
	}	

	/**
	 * Check if the provider is requesting a new video
	 *
	 * @return true if requesting a new video
	 */
	@Override
	public boolean isRequestingVideoWithParameters(final String[] requestedParameters) {

		// Arrays.equals compares element by element, and two null arrays count as the same.
		boolean sameParametersThatRequested;

		if (requestedParameters == null && _requestedParameters == null)
			sameParametersThatRequested = true;
		else
			sameParametersThatRequested = Arrays.equals(
					_requestedParameters, requestedParameters);

		Log.i(LOG_TAG, getClass() + " is requesting videos: "
				+ _isRequestingAd + " With the same Parameters:"
				+ sameParametersThatRequested);

		// because it depends on the request to have been initialized
		return _isRequestingAd && sameParametersThatRequested;
	}
	
	/**
	 * Checking without parameters can itself start a request, as below.
	 */
	public boolean isAdAvailable() { return isAdAvailableWithParameters(null); }

	/**
	 * Check if a ad available passing the sent parameters. If the parameters are the same requested than the offers
	 * ready to display are filtrated to return only those for the sent parameters.
	 * 
	 *  Note: the {@link #isRequestingVideoWithParameters(String[])} doesn't receive the same array so
	 *  there is no guarantee to check if the sent parameters to the request are the same thant is present in the 
	 *  filtrated offers ready to display. Fyber doesn't return any parameter to request the same offer only once. 
	 *  
	 * @param requestedParameters - the sent Parameters
	 * @return true or false depending if there is any offer ready to display with the sent parameters
	 */
	@Override
	public boolean isAdAvailableWithParameters(final String[] requestedParameters) {
		
		// Fyber is not enable, neither initialized, so we can't check for ads.
		if (!_enabled || !_initialized) { return false; }		

		// This check drives the requests. A call usually returns false while it starts one. A
		// later call returns true once onSPBrandEngageOffersAvailable has stored an intent for the
		// same parameters.
		if (requestedParameters != null) {
            // check if the requested parameters have been previously requested
			boolean sameParametersThatRequested = (_requestedParameters == null ? false : Arrays.equals(_requestedParameters, requestedParameters));

            // if we don't know if the parameters have been already requested, send a new request with the desired parameters
            if (!sameParametersThatRequested && !_isRequestingAd && _engagementClient.canRequestOffers()) {
				// The parameters differ from the last request, so the cached intent belongs to
				// that older request. It is dropped before asking again with the new parameters.
				_intent = null; //this can't be catched twice, reset it
				setCustomParametersForNextRequest(requestedParameters);
                _requestedParameters = requestedParameters;
                requestOffers();
            } else 
            	// if the sent parameters have been already requested and there is an offer ready to display it returns true
            	if (sameParametersThatRequested	&& _intent != null && _engagementClient.canStartEngagement()) {
    				Log.i(LOG_TAG, getClass() + " is ad Available with parameters: YES");    				
    				return true;
    		}
		} else if (_requestedParameters != null) { // if we already asked for video with parameters, send the empty parameters request
			
            // Switching back to no parameters needs a fresh request. Until one can be sent,
            // _requestedParameters stays set and this branch is taken again.
            if (!_isRequestingAd && _engagementClient.canRequestOffers()) {
				_intent = null; //reset this
				_requestedParameters = null; // this cancels any "canStartEngagement()", since the request changed
				_customRequestParameters = null;
				requestOffers();
			}

		} else  // first request for this provider without parameters, send a request
            if (_intent != null && _engagementClient.canStartEngagement()) {
				Log.i(LOG_TAG, getClass() + " is ad Available without parameters: YES");
				return true;
			} else if (!_isRequestingAd && _engagementClient.canRequestOffers()) {
				requestOffers();
            }

		Log.i(LOG_TAG, getClass() + " is ad Available with parameters: NO");
		return false;
	}
	
	public void displayAd()
	{
		if (_enabled && _engagementClient != null && _engagementClient.canStartEngagement())
		{
        	_activity.runOnUiThread(new Runnable()
        	{
        		public void run()
        		{
        			if (_initialized && _intent != null) {
        				_activity.startActivityForResult(_intent, REQUEST_CODE);
        				// The intent is consumed when shown, so each offer starts one activity and
        				// a new request is needed before the next one.
        				_intent = null;

        				MCVideoAds.signalVideoAdStarted();
        				
        				Log.i(LOG_TAG, String.format("Fyber display Ad - appId: %s uid: %s", _appId, _userId ));
        				
        			}
        		}
        	});
		}
	}

	/**
	 * Request offers
	 */
	private void requestOffers() {

		// The flag is set on the calling thread before posting, so a second call made before the
		// posted request runs sends nothing. Only the three listener callbacks clear it.
		if (!_isRequestingAd && _engagementClient.canRequestOffers())  { // avoid double requesting
			
			_isRequestingAd = true;
			
			_activity.runOnUiThread(new Runnable(){
				
				public void run() {
					
					if(_customRequestParameters == null){
						
						Log.i(LOG_TAG, String.format("Fyber Requesting Ad Without Parameters! - appId: %s uid: %s", _appId, _userId ));
						SponsorPayPublisher.getIntentForMBEActivity(_activity, FyberWrapper.this);
						
					}else{
						
						Log.i(LOG_TAG, String.format("Fyber Requesting Ad With Parameters! - appId: %s uid: %s", _appId, _userId ));
						// Requests with custom parameters go through the token returned by
						// SponsorPay.start.
						SponsorPayPublisher.getIntentForMBEActivity(_credentialsToken,_activity, FyberWrapper.this, null, _customRequestParameters, null );
						
					}
				}
			});
		}
	}

	private void startFyber(){
		
		try {
			// Reconfiguration calls this again, restarting Fyber with the new user id.
			_credentialsToken = SponsorPay.start(_appId, _userId, _securityToken, _activity);

			SponsorPayLogger.enableLogging(_isTest);
			
			_engagementClient = SPBrandEngageClient.INSTANCE;
			_initialized = true;

			if(_fetchAtStartup){
				requestOffers();
			}
			
			Log.i(LOG_TAG, String.format("Fyber configured - appId: %s uid: %s", _appId, _userId ));
			
		} catch (RuntimeException exception){
			Log.d(LOG_TAG,exception.getLocalizedMessage());
			// Fyber did not start, so there is no client to ask for offers.
			_initialized = false;
        }
	}

	@Override
	public void onSPBrandEngageOffersAvailable(Intent intent) {
        Log.d(LOG_TAG, "SPBrandEngage - intent available");
    	// _requestedParameters is kept, so a check with the same parameters now returns true.
    	_intent = intent;
    	
    	// clean the old requested parameters since we have new ones
    	_customRequestParameters = null;
		_isRequestingAd = false;
		MCVideoAds.signalAdsAvailabilityChange(getName(), true);
	}

	@Override
    public void onSPBrandEngageOffersNotAvailable() {
        Log.d(LOG_TAG, "SPBrandEngage - no offers for the moment");
        _isRequestingAd = false;
		// Clearing the parameters makes the next check with parameters send a new request.
		_requestedParameters = null;
        _customRequestParameters = null;
		MCVideoAds.signalAdsAvailabilityChange(getName(), false);
	}

	@Override
    public void onSPBrandEngageError(String errorMessage) {
        Log.d(LOG_TAG, "SPBrandEngage - an error occurred:\n" + errorMessage);
        _isRequestingAd = false;
		_requestedParameters = null;
        _customRequestParameters = null;
		MCVideoAds.signalAdsAvailabilityChange(getName(), false);
	}

	@Override
	public void onPause() { }

	@Override
	public void onResume() { }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		if (requestCode == REQUEST_CODE) {
			// Only an offer watched to its end (RESULT_OK) is rewarded.
			if (resultCode == Activity.RESULT_OK) {
				MCVideoAds.signalHandleReward(getName());
			}
			
			if(_fetchAfterWatch) {
				requestOffers();
			}
		}
		
		// This runs for every result, so the next check with parameters always requests again.
		_requestedParameters = null;
    }
	
	/**
	 * Set some custom parameters for the next request
	 *
	 * @param params - an array of Strings with the custom parameters for the next request
	 * 
	 * @return true - has ever insert the parameters in the map.
	 */
	public boolean setCustomParametersForNextRequest(final String[] params) {

		// Example: {"a","b"} gives pub0=a and pub1=b. An empty array gives an empty map, which
		// still selects the parameter form of the request.
		Map<String, String> cParams = new HashMap<String, String>();

		for (int i = 0; i < params.length; i++) {
			String key = FYBER_CUSTOM_PARAMETER_KEY + i;
			cParams.put(key, params[i]);
		}
		
		_customRequestParameters = cParams;

		return true;
	}
}
