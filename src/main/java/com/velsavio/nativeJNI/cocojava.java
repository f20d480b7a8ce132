/*
 * Base activity for the game. onCreate loads the native game library, records the display size in
 * MCViewManager and installs an empty RelativeLayout as the content view. onPostCreate runs after
 * the subclass's onCreate, queues the optional update task on the game thread, then lets
 * MCViewManager's listeners fill that layout. Static helpers give native code string preferences,
 * through the activity that Velsavio publishes, and recursive folder removal.
 */
package com.velsavio.nativeJNI;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.platform.MCViewManager;

import java.io.File;

/**
 * The game's base activity: loads the native game, holds the engine's settings and shows the
 * default view once the subclass has finished onCreate.
 */
public abstract class cocojava extends VelsavioAndroidActivity {
	private static final String PREFERENCES_NAME = "cocojava";

	public static boolean mHAS_RETINA = false;
	public static boolean mSPINNING_ANIMATION = false;
	public static boolean mINGAME_LANDSCAPE = false;
	public static boolean mONLY_RETINA = false;

	/** Run once on the game thread, before the game starts, when the subclass sets the flag in onCreate. */
	protected Runnable mUpdateRunable = null;
	protected boolean mUpdateRunableCall = false;

	private RelativeLayout mDefaultView;

	protected abstract String getFullAppURI();

	protected abstract String getFullVersionGameImageId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first, so the game thread already exists and Velsavio already holds this activity
		// when the native library loads.
		super.onCreate(savedInstanceState);
		System.loadLibrary("game");

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		MCViewManager.displayWidth = metrics.widthPixels;
		MCViewManager.displayHeight = metrics.heightPixels;
		mDefaultView = new RelativeLayout(this);
		setContentView(mDefaultView);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (mUpdateRunableCall) {
			// The flag is cleared before queuing, so a second onPostCreate on the same instance
			// does not queue the task again.
			mUpdateRunableCall = false;
			queueEvent(ThreadingContext.GlThread, mUpdateRunable);
		}
		MCViewManager.showDefaultView(mDefaultView);
	}

	public String getAppVersionNumber() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String SharedPreferences_getString(String key) {
		// Returns null when the key has never been set, and works only once an activity has run
		// onCreate.
		return Velsavio.getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void SharedPreferences_setString(String key, String value) {
		Velsavio.getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * Deletes the folder with all that it holds.
	 */
	public static boolean deleteDirectory(File directory) {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file);
				} else {
					file.delete();
				}
			}
		}
		// Only this last delete decides the result, and it fails if any child could not be
		// removed.
		return directory.delete();
	}
}
