// Stand-in for the AD-X tracking SDK (an ad tracking service, not rebuilt): it tells an install from
// a later launch and logs the report here, once the key is known, instead of sending it.
package com.adxtracking.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdXConnect {
	private static String pendingReport = null;

	public static void getAdXConnectInstance(Context context, boolean update, int logLevel) {
		SharedPreferences preferences = context.getSharedPreferences("AdXConnect", Context.MODE_PRIVATE);
		boolean installed = preferences.getBoolean("installed", false);
		preferences.edit().putBoolean("installed", true).commit();
		pendingReport = installed && !update ? "launch" : "install";
	}

	public static void setKey(Context context, String key) {
		if (pendingReport != null) {
			Log.i("AdXConnect", pendingReport + " of " + context.getPackageName() + " reported with key " + key);
			pendingReport = null;
		}
	}
}
