/*
 * Keeps a static registry of video-ad provider wrappers and routes availability checks and display
 * requests to them by priority, while forwarding provider events to native code on the GL thread.
 * init must run before registration or any signal method, because wrappers are built with the
 * stored activity and signals are queued on it. registerListOfAdProviders parses one JSON object
 * of per-provider configs, disables registered providers missing from it, then creates or
 * reconfigures each listed provider. The query and display methods walk a copy of the registry
 * sorted by getOrder and stop at the first provider that answers true.
 */
package com.velsavio.videoads;

import android.util.Log;

import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.videoads.providers.AdColonyWrapper;
import com.velsavio.videoads.providers.FlurryWrapper;
import com.velsavio.videoads.providers.FyberWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MCVideoAds
{
	// Ad Providers names
	public static final String VUNGLE_NAME 		= "Vungle";
	public static final String AD_COLONY_NAME 	= "AdColony";
	public static final String FLURRY_NAME 		= "Flurry";
	public static final String FYBER_NAME 		= "Fyber";
	
	public static final String LOG_TAG 			= "MCVideoAds";

	/**
	 * Null until init; every signal method dereferences it.
	 */
	private static VelsavioAndroidActivity _activity 					= null;
	/**
	 * Entries are stored under the name constants, not the config keys, so getProvider and the
	 * containsKey check in registerAdProvider match only the constant spelling.
	 */
	private static Map<String, ProviderWrapper> _providers				= new HashMap<String, ProviderWrapper>();
	
	public static void init(final VelsavioAndroidActivity activity) {
		_activity = activity;
	}
	
	public static VelsavioAndroidActivity getActivity(){
		return _activity;
	}
	
	/**
	 * Example: {"Fyber":{...},"Vungle":{...}} returns {"Fyber":true,"Vungle":false}. Invalid
	 * top-level JSON, or a value that is not an object, throws out of the method, because
	 * getJSONObject sits outside the try.
	 */
	public static String registerListOfAdProviders(final String jsonString) throws Exception {

		Log.i(LOG_TAG, "registerListOfAdProviders");

		JSONObject resultJson = new JSONObject();
		JSONObject configJSON = new JSONObject(jsonString);
		
		// Get the list of providers to register
		Iterator<String> it = configJSON.keys();
		// Keys are collected first so that disabling happens before any registration. That pass
		// uses up the iterator, so the loop below asks for a new one.
		List<String> providersToRegisters = new ArrayList<String>();
		
		while (it.hasNext()) {
			providersToRegisters.add(it.next());
		}
		
		// disable all providers not found in the list
		disableProvidersNotIn(providersToRegisters);
		
		for (it = configJSON.keys(); it.hasNext();) {
			String providerName = it.next();
			Log.i(LOG_TAG, "Provider " + providerName);
			
			boolean success = true;
			JSONObject providerConfigJSON = configJSON.getJSONObject(providerName);
			Log.i(LOG_TAG, "Provider configuration " + providerConfigJSON.toString());
			
			ProviderConfig config = null;
			
			try {
				// A missing or invalid value makes this throw, and the provider is reported as
				// false without being registered.
				config = new ProviderConfig(providerName, providerConfigJSON);
			} catch (JSONException e) {
				Log.i(LOG_TAG, providerName + ": JSONException from provider config");
				Log.i(LOG_TAG, providerName + ": Values could be missing or invalid");
				success = false;
				Log.i(LOG_TAG, "Provider " + providerName + " registered with success: " + success);
				resultJson.put(providerName,success);
				continue;
			}
			success = registerAdProvider(providerName, config);
			Log.i(LOG_TAG, "Provider " + providerName + " registered with success: " + success);
			resultJson.put(providerName,success);
		}

		return resultJson.toString();
	}
	
	/**
	 * These are implemented natively. The signal methods below run them on the GL thread instead
	 * of the caller's thread.
	 */
	public native static void handleVideoAdStarted();
	
	private native static void handleReward(String provider);
	
	private native static void adsClosed();
	
	public native static void adsAvailabilityChange(String provider, boolean adsAvailability);
	
	/**
	 * For Fyber, this is true only while a request is outstanding whose parameters equal these.
	 * Two null arrays count as equal.
	 */
	public static boolean isRequestingVideoWithParameters(final String[] requestedParameters) {
		List<ProviderWrapper> providers = orderedProviders(_providers.values());
		
		for (ProviderWrapper providerWrapper : providers) {
			Log.i(LOG_TAG, "isRequestingVideo: " + providerWrapper.getName() + " " + providerWrapper.isRequestingVideoWithParameters(requestedParameters));	
			if(providerWrapper.isRequestingVideoWithParameters(requestedParameters))
				return true;
			
		}
		
		return false;
	}
	
	public static boolean isRequestingVideo() {
		List<ProviderWrapper> providers = orderedProviders(_providers.values());
		
		for (ProviderWrapper providerWrapper : providers) {
			Log.i(LOG_TAG, "isRequestingVideo: " + providerWrapper.getName() + " " + providerWrapper.isRequestingVideo());	
			if(providerWrapper.isRequestingVideo())
				return true;
		}
		
		return false;
	}
	
	/**
	 * The log line and the if each call isAdAvailable, and for Fyber that check may itself start
	 * an offer request.
	 */
	public static boolean isAdAvailable() {
			
		List<ProviderWrapper> providers = orderedProviders(_providers.values());
		
		for (ProviderWrapper providerWrapper : providers) {
			Log.i(LOG_TAG, "isAdAvailable: " + providerWrapper.getName() + " " + providerWrapper.isAdAvailable());
			if(providerWrapper.isAdAvailable())
				return true;
		}
		
		return false;
	}

	public static boolean isAdAvailableWithParameters(final String[] requestedParameters) {
		
		List<ProviderWrapper> providers = orderedProviders(_providers.values());
		
		for (ProviderWrapper providerWrapper : providers) {
			Log.i(LOG_TAG, "isAdAvailableWithParameters: " + providerWrapper.getName() + " " + providerWrapper.isAdAvailableWithParameters(requestedParameters));
			if(providerWrapper.isAdAvailableWithParameters(requestedParameters))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Shows at most one ad, from the lowest-order provider that has one, and does nothing if none
	 * is ready.
	 */
	public static void displayAd() {
			
		List<ProviderWrapper> providers = orderedProviders(_providers.values());

		for (ProviderWrapper providerWrapper : providers) {
			if(providerWrapper.isAdAvailable()) {
				providerWrapper.displayAd();
				break;
			}
		}
	}
	
	/**
	 * The parameters only choose the provider. The ad is then shown through the plain displayAd,
	 * which for Fyber plays whatever offer intent it holds.
	 */
	public static void displayAdWithParameters(final String[] requestedParams) {
			
		List<ProviderWrapper> providers = orderedProviders(_providers.values());

		for (ProviderWrapper providerWrapper : providers) {
			if(providerWrapper.isAdAvailableWithParameters(requestedParams)) {
				providerWrapper.displayAd();
				break;
			}
		}
	}
	
	/**
	 * Returns null for an unknown name or one spelled differently from the constant.
	 */
	public static ProviderWrapper getProvider(String providerName) {
		return _providers.get(providerName);
	}
	
	/**
	 * The reward is queued rather than run directly, so the native handler runs on the GL thread.
	 */
	public static void signalHandleReward(final String adProvider) {
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {
			@Override
			public void run() {
				handleReward(adProvider);
			}
		});
	}

	public static void signalAdsClosed() {
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {
			@Override
			public void run() {
				adsClosed();
			}
		});
	}
	
	public static void signalAdsAvailabilityChange(final String adProvider, final boolean adsAvailability) {
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {
			@Override
			public void run() {
				adsAvailabilityChange(adProvider, adsAvailability);
			}
		});
	}
	
	public static void signalVideoAdStarted() {
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {
			@Override
			public void run() {
				handleVideoAdStarted();
			}
		});
	}
	
	/**
	 * Disable all the providers not listed in the wanted providers names
	 * 
	 * @param wantedProvidersNames
	 */
	static void disableProvidersNotIn(final List<String> wantedProvidersNames) {
		
		// Works on a copy, because removeAll on the map's live key view would delete registry
		// entries. Disabled providers stay in the map, so naming them later takes the reconfigure
		// path.
		Set<String> alreadyRegistered = new HashSet<String>(_providers.keySet());
		alreadyRegistered.removeAll(wantedProvidersNames);
		
		for (Iterator<String> i = alreadyRegistered.iterator(); i.hasNext();) {
			String providerName = i.next();
			Log.i(LOG_TAG, providerName + " will be disabled since it wasn't present in the current providers to register");
			ProviderWrapper oldProvider = _providers.get(providerName);
			oldProvider.disable();
		}
	}
	
	/**
	 * Register a new ad provider
	 * 
	 * @param providerName The provider name
	 * @param config The provider configuration
	 * @return the result of the provider registration
	 */
	static boolean registerAdProvider(final String providerName, final ProviderConfig config) {

        boolean success = false;
        
        Log.i(LOG_TAG, "Registering provider " + providerName);
        
        // An existing provider is reconfigured even when the new config has enabled set to false,
        // so the wrapper applies that flag itself.
        if (_providers.containsKey(providerName)) {
        	// if the provider is already present reconfigure it
        	Log.i(LOG_TAG, "Provider " + providerName + " already found, reconfiguring instead");
        	ProviderWrapper oldProvider = _providers.get(providerName);
        	success = oldProvider.reconfigureProvider(config);
        	
        } else {
        	
        	// if is disabled don't go further	
        	if (!config.enabled) {
        		Log.i(LOG_TAG, "Provider " + providerName + " is disabled");
        		return false;
        	}

        	try {
	    		// Names match case-insensitively here but are stored under the constant, so
	    		// "fyber" is registered as "Fyber".
	    		if (providerName.equalsIgnoreCase(AD_COLONY_NAME)) {
	    			// only if AdColony is enabled
	    			registerAdColony(config);
	    		} else if (providerName.equalsIgnoreCase(FLURRY_NAME)) {
	    			// only if Flurry is enabled
	    			registerFlurryAds(config);
	    		} else if (providerName.equalsIgnoreCase(FYBER_NAME)) { 
	    			registerFyber(config);
	    		} else if (providerName.equalsIgnoreCase(VUNGLE_NAME)) {
	    			// Vungle and unknown names fall into the catch below and yield false.
	    			throw new IllegalStateException("Vungle support is not implemented yet for Android");
	    		} else {
	    			throw new IllegalStateException("Unknown provider: " + providerName);
	    		}
	            
	            // Reached only if the register call did not throw. A wrapper constructor that
	            // rejects its config, such as Fyber's missing user id or credentials, leaves
	            // nothing stored.
	            success = true;
	            
            } catch (Exception e) {
    			Log.e(LOG_TAG,"An error has occurred while initializing " + providerName + " provider: " + e.getMessage(), e);
            }
        }
        
        return success;
	}
	
    private static void registerFyber(ProviderConfig config) {

	    FyberWrapper fyberWrapper = new FyberWrapper(_activity, config);
	    // init only posts the SDK start to the UI thread, so the wrapper is stored and reported as
	    // a success before Fyber has actually started.
	    fyberWrapper.init();
	    _providers.put(MCVideoAds.FYBER_NAME, fyberWrapper);
    }
    
	private static void registerAdColony(ProviderConfig config) {
		AdColonyWrapper  adColonyWrapper = new AdColonyWrapper(_activity, config); 
		adColonyWrapper.init();
		_providers.put(MCVideoAds.AD_COLONY_NAME, adColonyWrapper);
    }
	
	private static void registerFlurryAds(final ProviderConfig config ) {
		
		FlurryWrapper flurryWrapper = new FlurryWrapper(_activity, config); 
		flurryWrapper.init();
		_providers.put(MCVideoAds.FLURRY_NAME, flurryWrapper);
	}
	
	/**
	 * Sorts a copy by ascending order, so the smallest value has the highest priority. Example: a
	 * has order 2 and b has order 1, giving result 1-2=-1, so compare returns 1 and b comes first.
	 * Collections.sort is stable, so ties keep the HashMap's unspecified iteration order.
	 */
	static List<ProviderWrapper> orderedProviders(final Collection<ProviderWrapper> providers) {
		
		List<ProviderWrapper> lst = new ArrayList<ProviderWrapper>(providers);
		Collections.sort(lst, new Comparator<ProviderWrapper>() {
		    public int compare(ProviderWrapper a, ProviderWrapper b) {
		    	int result = b.getOrder() - a.getOrder();
		    	return result * (-1);
		    }
		});
		
		return lst;
	}
	
}
