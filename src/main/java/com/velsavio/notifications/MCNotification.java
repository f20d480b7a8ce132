package com.velsavio.notifications;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.velsavio.framework.Velsavio;

import java.io.IOException;

/**
 * Keeps the intent that launched the game, which a notification may have sent, and registers the
 * device with GCM.
 */
public class MCNotification {
	private static final String TAG = "MCNotification";

	private static Intent mLaunchIntent = null;

	public static void init(Intent launchIntent) {
		mLaunchIntent = launchIntent;
		if (mLaunchIntent != null && mLaunchIntent.getExtras() != null) {
			Log.i(TAG, "Launched from a notification: " + mLaunchIntent.getExtras());
		}
	}

	/**
	 * GCM refuses to register on the UI thread, so this runs on a thread of its own.
	 */
	public static void registerGCM(final String[] senders) {
		final Context context = Velsavio.getActivity();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String registrationId = GoogleCloudMessaging.getInstance(context).register(senders);
					Log.i(TAG, "GCM registration id: " + registrationId);
				} catch (IOException e) {
					Log.e(TAG, "GCM registration failed: " + e.getMessage(), e);
				}
			}
		}).start();
	}
}
