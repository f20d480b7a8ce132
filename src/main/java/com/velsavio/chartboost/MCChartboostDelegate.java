/*
 * Forwards Chartboost SDK callbacks to native code. Each interstitial, More Apps and click-failure
 * event is wrapped in a Runnable and queued on the activity's GL thread, where a static native
 * method receives the location, the error, or nothing. The should* methods answer the SDK at once
 * with fixed values, so native code does not decide whether ads are requested or shown. A
 * dismissal also re-caches the same location on the UI thread.
 */
package com.velsavio.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.framework.ThreadingContext;

public class MCChartboostDelegate extends ChartboostDelegate
{
	/**
	 * Both thread hops go through this activity; it is set only by the constructor and is never
	 * null-checked.
	 */
	private VelsavioAndroidActivity mActivity = null;
	
	public MCChartboostDelegate(VelsavioAndroidActivity activity)
	{
		mActivity = activity;
	}
	
	@Override
	public boolean shouldDisplayInterstitial(final String location)
	{
		// Native code is told only after the fact: the event is queued and true is returned at
		// once, so the interstitial is displayed whatever native code later does.
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	willDisplayInterstitialJNI(location);
	        }
	     });
		
	    return true;
	}

	@Override
	public boolean shouldRequestInterstitial(String location)
	{
	    return true;
	}

	@Override
	public void didCacheInterstitial(final String location)
	{
		// The parameters are final because the anonymous Runnable captures them; the native call
		// runs later on the GL thread, not on the SDK's calling thread.
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didCacheInterstitialJNI(location);
	        }
	     });
	}

	@Override
	public void didFailToLoadInterstitial(final String location, final CBError.CBImpressionError err)
	{
		// err is passed through as the SDK's enum object, so native code reads the
		// CBImpressionError value over JNI.
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didFailToLoadInterstitialJNI(location, err);
	        }
	     });
	}

	@Override
	public void didDismissInterstitial(final String location)
	{
		// The cache request is posted to the UI thread before the GL notification is queued, so a
		// fresh ad for this location starts loading regardless of how native code reacts.
		mActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	Chartboost.cacheInterstitial(location); // Cache interstitial again if the user had dismissed it.
	        }
	    });
		
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didDismissInterstitialJNI(location);
	        }
	     });
	}

	@Override
	public void didCloseInterstitial(final String location)
	{
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didCloseInterstitialJNI(location);
	        }
	     });
	}
	
	@Override
	public void didClickInterstitial(final String location)
	{
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didClickInterstitialJNI(location);
	        }
	     });
	}

	/**
	 * This is the same GL-thread forwarding as the other did* callbacks, for the moment an
	 * interstitial is shown.
	 */
	public void didShowInterstitial(final String location)
	{
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didShowInterstitialJNI(location);
	        }
	     });
	}

	/*
	 * More Apps
	 */

	public boolean shouldDisplayLoadingViewForMoreApps() {
		// All the More Apps checks answer true, so the SDK may show its loading view, then request
		// and display the page without consulting native code.
		return true;
	}

	public boolean shouldRequestMoreApps() {
		return true;
	}

	public boolean shouldDisplayMoreApps() {
		return true;
	}

	/**
	 * The More Apps events carry no location; only this error crosses to native code.
	 */
	public void didFailToLoadMoreApps(final CBError.CBImpressionError err) {
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didFailToLoadMoreAppsJNI(err);
	        }
	     });
	}

	public void didCacheMoreApps() {
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didCacheMoreAppsJNI();
	        }
	     });
	}

	public void didDismissMoreApps() {
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didDismissMoreAppsJNI();
	        }
	     });
	}

	public void didCloseMoreApps() {
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didCloseMoreAppsJNI();
	        }
	     });
	}

	public void didClickMoreApps() {
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didClickMoreAppsJNI();
	        }
	     });
	}

	public void didShowMoreApps() {
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didShowMoreAppsJNI();
	        }
	     });
	}

	/**
	 * This is the only should* method returning false, so the SDK is told not to request
	 * interstitials during the first session.
	 */
	public boolean shouldRequestInterstitialsInFirstSession() {
		return false;
	}

	/*
	 * Other
	 */

	@Override
	public void didFailToRecordClick(final String uri, final CBError.CBClickError err)
	{
		// uri is the click target whose click could not be recorded; it is forwarded unchanged
		// with the click error.
		mActivity.queueEvent(ThreadingContext.GlThread, new Runnable() 
		{
	        @Override
	        public void run() {
	        	didFailToRecordClickJNI(uri, err);
	        }
	     });
	}
	
	/**
	 * These are static native entry points, so the queued Runnables call them without an instance;
	 * each takes the same arguments its Java callback received.
	 */
	public static native void willDisplayInterstitialJNI(String location);
	public static native void	didCacheInterstitialJNI	( String location );

	public static native void didFailToLoadInterstitialJNI(String location, CBError.CBImpressionError error);
	public static native void didDismissInterstitialJNI	( String location );
	public static native void didCloseInterstitialJNI	( String location );
	public static native void didClickInterstitialJNI		( String location );
	public static native void didShowInterstitialJNI		( String location );

	public static native void didFailToLoadMoreAppsJNI	( CBError.CBImpressionError error );
	public static native void didCacheMoreAppsJNI			( );
	public static native void didDismissMoreAppsJNI		( );
	public static native void didCloseMoreAppsJNI			( );
	public static native void didClickMoreAppsJNI			( );
	public static native void didShowMoreAppsJNI			( );

	public static native void didFailToRecordClickJNI		( String uri, CBError.CBClickError error );
}
