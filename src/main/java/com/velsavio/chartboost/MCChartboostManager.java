/*
 * Connects the Chartboost SDK to the activity framework. init stores the activity and one manager
 * statically, registers the manager for lifecycle and input callbacks, then starts the SDK,
 * installs the delegate and calls onCreate. The lifecycle callbacks forward to the matching
 * Chartboost calls, and the back key goes to the SDK first. The static show and cache methods are
 * the entry points for callers. All of them except showChartBoostInterstitial move the SDK call
 * onto the main thread.
 */
package com.velsavio.chartboost;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.chartboost.sdk.Chartboost;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.InputHandler;
import com.velsavio.framework.VelsavioAndroidActivity;

public class MCChartboostManager extends AbstractActivityListener implements InputHandler
{	
	/**
	 * Shared by the static methods; it stays null until init runs, so cacheChartBoostInterstitial
	 * cannot be called before then.
	 */
	private static VelsavioAndroidActivity MCActivity = null;
	private static MCChartboostManager mChartboostManager = null;
	
	public static void init(final VelsavioAndroidActivity	context, final String chartboostAppId, final String chartboostAppSignature)
    {
        MCActivity = context;
        mChartboostManager = new MCChartboostManager();
        
        MCActivity.addListener(mChartboostManager);
		MCActivity.addInputHandler(mChartboostManager, 100);
        	 	        		
    	//Configure Chart Boost
		Chartboost.startWithAppId(MCActivity, chartboostAppId, chartboostAppSignature);
		Chartboost.setDelegate(new MCChartboostDelegate( MCActivity ));
		Chartboost.onCreate(MCActivity);
    }
	
	public void onStart()
	{
	    Chartboost.onStart(MCActivity);
	}
	
	public void onResume()
	{
		Chartboost.onResume(MCActivity);
	}
	
	public void onPause()
	{
		Chartboost.onPause(MCActivity);
	}

	@Override
	public void onStop()
	{
		Chartboost.onStop(MCActivity);
	}

	@Override
	public void onDestroy()
	{
		Chartboost.onDestroy(MCActivity);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) { 
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The SDK result lets an open ad consume the back press; other keys are never consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return Chartboost.onBackPressed();
		}
			
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		return false;
	}
	
	public static void showChartBoostInterstitial()
	{
		Log.i("CharBoost", "showChartBoostInterstitial");
		// Runs on the caller's thread with the fixed location "Default", unlike the AtLocation
		// variant, which posts to the main looper.
		Chartboost.showInterstitial("Default");	
	}
	
	public static void cacheChartBoostInterstitial()
	{
		Log.i("CharBoost", "cacheChartBoostInterstitial");
		// Posting through the activity makes the cache call run on the UI thread, whichever thread
		// called this method.
		MCActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		Chartboost.cacheInterstitial("Default");
	        }
	    });
		
	}
	
	public static void showChartBoostInterstitialAtLocation(final String location)
	{
		if ( location == null )
			Log.i("CharBoost", "showChartBoostInterstitial()");
		else
			Log.i("CharBoost", "showChartBoostInterstitial(" + location + ")");
		
		// A Handler on the main looper lets any thread call this method. A null location becomes
		// "Default", so showChartBoostInterstitialAtLocation(null) shows "Default" and logs no
		// name.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		
		Runnable myRunnable = new Runnable() {
		    @Override
		    public void run() {
				if ( location == null )
					Chartboost.showInterstitial( "Default" );
				else
					Chartboost.showInterstitial( location );
		    } 
		};
		
		mainHandler.post(myRunnable);
	}
	
	public static void cacheChartBoostInterstitialAtLocation(final String location)
	{
		if ( location == null )
			Log.i("CharBoost", "cacheChartBoostInterstitial()");
		else
			Log.i("CharBoost", "cacheChartBoostInterstitial(" + location + ")");
		
		// Uses the same main-thread posting and null-to-"Default" rule as
		// showChartBoostInterstitialAtLocation, but only caches the ad.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		
		Runnable myRunnable = new Runnable() {
		    @Override
		    public void run() {
				if ( location == null )
					Chartboost.cacheInterstitial("Default");
				else
					Chartboost.cacheInterstitial(location);
		    } 
		};
		
		mainHandler.post(myRunnable);
	}
}
