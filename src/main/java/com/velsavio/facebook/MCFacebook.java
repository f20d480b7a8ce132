/*
 * Drives the Facebook SDK from the activity's lifecycle and reads its setup from the public static
 * fields, which must be set before onCreate runs. onCreate builds a session for mFacebookAPP_ID
 * and makes it the active one. onResume logs an app activation, and onActivityResult passes
 * results to that active session. Each method does nothing while mUSE_FACEBOOK is false.
 */
package com.velsavio.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.Session;

/**
 * Starts the Facebook SDK for the game when mUSE_FACEBOOK is set, with the settings below.
 */
public class MCFacebook {
	public interface QueueEvent {
		void queueEvent(Runnable r);

		void logCustomEvent(String EventName, String jsonParameters);
	}

	public static boolean mUSE_FACEBOOK = false;
	public static Activity mContext = null;
	public static QueueEvent mGLView = null;
	public static String mFacebookAPP_ID = null;
	public static boolean mFORCE_FB_WEB = false;

	public static void onCreate(Bundle savedInstanceState) {
		if (!mUSE_FACEBOOK) {
			return;
		}
		Session session = new Session.Builder(mContext).setApplicationId(mFacebookAPP_ID).build();
		Session.setActiveSession(session);
	}

	public static void onResume() {
		if (mUSE_FACEBOOK) {
			AppEventsLogger.activateApp(mContext, mFacebookAPP_ID);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mUSE_FACEBOOK) {
			Session.getActiveSession().onActivityResult(mContext, requestCode, resultCode, data);
		}
	}
}
