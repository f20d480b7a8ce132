// Stand-in for the Facebook SDK's AppEventsLogger (an ad and analytics service, not rebuilt): it
// logs the app's activation here instead of sending it.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "fb_mobile_activate_app " + applicationId + " " + context.getPackageName());
	}
}
