/*
 * Sets up the game's main Android activity on top of the cocojava base class. onCreate sets
 * base-class flags, configures keyboard, screen and orientation, prepares a one-time resource
 * cleanup when the app version changed, then starts the external SDK modules. The activity stores
 * itself in a static field so static calls like setLoadingScreen can reach it. It also receives
 * view-manager callbacks to draw the splash image and forwards Facebook events into the base
 * class's main-thread queue.
 */
package com.velsavio.dudeperfect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.adx.ADXManager;
import com.velsavio.chartboost.MCChartboostManager;
import com.velsavio.facebook.MCFacebook;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.googleplayservices.MCGooglePlayServices;
import com.velsavio.inapppurchases.MCInAppPurchases;
import com.velsavio.input.MCKeyboard;
import com.velsavio.mopub.MCMoPubManager;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.notifications.MCNotification;
import com.velsavio.omniata.OmniataManager;
import com.velsavio.platform.MCViewManager;
import com.velsavio.videoads.MCVideoAds;

import java.io.File;

public class DudePerfectActivity extends cocojava implements MCFacebook.QueueEvent, MCViewManager.MCViewManagerEventsListener {

	@Override
	protected String getFullAppURI() {
		
		return "market://details?id=com.velsavio.eightballpool";
	}
	
	@Override
	protected String getFullVersionGameImageId() {
		return "buynow_v2";
	}
	
	/**
	 * Fills in the Facebook module's static fields before calling its onCreate, then initializes
	 * the other SDKs one after another; onCreate calls this last, after super.onCreate.
	 */
	private void loadExternalModules(){
		
		MCFacebook.mUSE_FACEBOOK = true;
        MCFacebook.mContext = this;
        MCFacebook.mGLView = this;
        MCFacebook.mFacebookAPP_ID = "YOUR_FACEBOOK_APP_ID";
        MCFacebook.mFORCE_FB_WEB = false;
        MCFacebook.onCreate(null);
		
		MCVideoAds.init(this);
		
		 final String chartboostAppId = "YOUR_CHARTBOOST_APP_ID";
		 final String chartboostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";		
		 MCChartboostManager.init(this, chartboostAppId, chartboostAppSignature);
		
		OmniataManager.Init(this);
		
		Intent intent = getIntent();
		MCNotification.init(intent);
		String senders[] = {"YOUR_GCM_SENDER_ID"};
        MCNotification.registerGCM(senders);
        
        MCInAppPurchases.init(this);
        
		ADXManager.onCreate(this);
		ADXManager.setKey("YOUR_ADX_KEY");
		
		MCMoPubManager.init(this);
				
		MCGooglePlayServices.init(this, MCGooglePlayServices.CLIENT_GAMES);
	}
	
	@Override
	public void queueEvent(Runnable r){
		// Routes Facebook-module work onto the base class's Main threading context instead of
		// running it on the caller's thread.
		queueEvent(ThreadingContext.Main, r);
	}
	
	@Override
	public void logCustomEvent(String EventName, String jsonParameters) {

	}
	
	/**
	 * Dialog owned by setLoadingScreen; null means no loading dialog is showing.
	 */
	private ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These assignments come before super.onCreate, so the base class's setup already sees the
		// flags and the static instance.
		instance = this;
		mHAS_RETINA = true;
		mSPINNING_ANIMATION = true;
		mINGAME_LANDSCAPE = true;
		mONLY_RETINA = true;

		System.loadLibrary("kamcord");

		super.onCreate(savedInstanceState);
		
		MCViewManager.addListener(this);
		MCKeyboard.mSHOW_KEYBOARD_INPUT = true;
		MCKeyboard.mKEYBOARD_INPUT_SINGLE_LINE = true;
		MCKeyboard.mKEYBOARD_FULLSCREEN = false;
		MCKeyboard.init(this);
        
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		// For example, a stored "1.0" against a current "1.1" fails equals and prepares the
		// cleanup, while matching strings skip it.
		final String previousVersionNumber = SharedPreferences_getString("APP_VERSION_NUMBER");
		final String currentVersionNumber = getAppVersionNumber();
		
		// On a version change, clear cached resources except the user defaults
		if (currentVersionNumber.equals(previousVersionNumber) == false){
			final File filesDir = this.getFilesDir();
					
			// Only builds the cleanup and sets mUpdateRunableCall; running it is left to the base
			// class through these two fields.
			mUpdateRunable = new Runnable(){
				@Override
				public void run(){
					Log.i("EightBallPoolActivity", "clearing files");
					File contRes = new File(filesDir, "Contents/Resources");
					// mkdirs creates the folder if it is absent, so there is a directory to list.
					contRes.mkdirs();
					File files[] = contRes.listFiles();
					for (File file : files){
						if (file.isFile()){
							// compareTo returns 0 only for an exact, case-sensitive name match, so
							// only the user-defaults plist survives; every other file is deleted
							// and every subdirectory removed.
							if (file.getName().compareTo("NSUserDefaults.plist") != 0){
								Log.i("EightBallPoolActivity", file.getName());
								file.delete();
							}
						} else {
							cocojava.deleteDirectory(file);
						}
					}
					Log.i("EightBallPoolActivity", "files cleared");
					// The new version is saved only after deletion, so cleanup runs once per
					// version change.
					cocojava.SharedPreferences_setString("APP_VERSION_NUMBER", currentVersionNumber);
				}
			};
			mUpdateRunableCall = true;
		}		
		
		loadExternalModules();
	}

	@Override
	protected void onResume(){
		super.onResume();
		MCFacebook.onResume();
	}	
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		
		super.onActivityResult(requestCode, responseCode, data);
		MCFacebook.onActivityResult(requestCode, responseCode, data);

	}
	
	@Override
	public void onShowDefaultView(final RelativeLayout defaultView){
					
		//640 is the original screen size
		float defaultImageHeight = 640;
		float imageHeight = 640;
		float offsetY = 0;
				
		// Scales the 640-unit layout to the screen, e.g. displayHeight 1080 gives ratio 1.6875,
		// viewHeight 1080, offset 0 and bottom padding 1080-1080-0 = 0. Because both heights are
		// 640, the padding only absorbs rounding from the int cast.
		float ratio = (float)MCViewManager.displayHeight/imageHeight;
		
		int viewHeight = (int) (defaultImageHeight * ratio);
		int viewOffsetY = (int) (offsetY * ratio);
		
		ImageView bg1 = new ImageView(this);
		
		int resID = getResources().getIdentifier("intro_background", "drawable", getPackageName());
        bg1.setImageDrawable(getResources().getDrawable(resID));
	    bg1.setLayoutParams(new ViewGroup.LayoutParams(MCViewManager.displayWidth, MCViewManager.displayHeight)); 
	    
	    bg1.setPadding(0, viewOffsetY, 0, MCViewManager.displayHeight-viewHeight-viewOffsetY);
	    bg1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	    
	    defaultView.addView(bg1);        
	}
	
	private static DudePerfectActivity instance = null;
	
	public static void setLoadingScreen(final boolean waiting){
		// Both dialog branches run on the UI thread. Each checks the current dialog first, so
		// repeated calls with the same value change nothing.
		instance.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  if (waiting && instance.progressDialog == null) {
					  instance.progressDialog = ProgressDialog.show(instance, null, "Loading...");
				  } else if (!waiting && instance.progressDialog != null) {
					  instance.progressDialog.dismiss();
					  instance.progressDialog = null;
				  }
			  }
		});
	}
	
	public static DudePerfectActivity getAndroidActivity(){
		// Returns the activity stored at the start of onCreate, or null before any onCreate has
		// run.
		return instance;
	}
}
