// Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt): holds the app id and
// takes back the results of its own login activity; it never signs anybody in.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

	private static Session activeSession = null;

	private final String applicationId;

	private Session(String applicationId) {
		this.applicationId = applicationId;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** True when the result was the SDK's own login activity's. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
			return false;
		}
		Log.i("Session", "Authorization for " + applicationId + " ended with result " + resultCode);
		return true;
	}

	public static class Builder {
		private String applicationId;

		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			if (applicationId == null) {
				throw new IllegalStateException("No application id");
			}
			return new Session(applicationId);
		}
	}
}
