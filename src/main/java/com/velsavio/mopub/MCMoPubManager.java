/*
 * init calls MoPub's onCreate directly, since the activity is already created by then. It then
 * registers a listener that passes resume, pause and destroy on to MoPub, using the activity that
 * init stored.
 */
package com.velsavio.mopub;

import com.mopub.common.MoPub;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;

/**
 * Starts MoPub and forwards the activity's lifecycle to it.
 */
public class MCMoPubManager extends AbstractActivityListener {
	private static VelsavioAndroidActivity mActivity = null;

	public static void init(VelsavioAndroidActivity activity) {
		mActivity = activity;
		MoPub.onCreate(mActivity);
		mActivity.addListener(new MCMoPubManager());
	}

	@Override
	public void onResume() {
		MoPub.onResume(mActivity);
	}

	@Override
	public void onPause() {
		MoPub.onPause(mActivity);
	}

	@Override
	public void onDestroy() {
		MoPub.onDestroy(mActivity);
	}
}
