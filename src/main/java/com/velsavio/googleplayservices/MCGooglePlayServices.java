/*
 * Connects a GoogleApiClient each time the activity starts and disconnects it when the activity
 * stops, only logging how the connection turns out. init builds the client from the clients
 * bitmask, with one instance acting as both the connection callbacks and the failure listener, and
 * registers that instance as an activity listener. init must run before the activity's onStart for
 * the first start to connect.
 */
package com.velsavio.googleplayservices;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;

/**
 * Signs the player in to the Google Play services that the client bits ask for while the activity
 * is started.
 */
public class MCGooglePlayServices extends AbstractActivityListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "MCGooglePlayServices";

	public static final int CLIENT_GAMES = 0x01;

	private static GoogleApiClient mGoogleApiClient = null;

	public static void init(VelsavioAndroidActivity activity, int clients) {
		MCGooglePlayServices services = new MCGooglePlayServices();
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, services, services);
		// CLIENT_GAMES is bit 0, so clients of 1 or 3 add the Games API, while 0 or 2 add none.
		if ((clients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
		activity.addListener(services);
	}

	@Override
	public void onStart() {
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.i(TAG, "Player signed in");
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i(TAG, "Connection suspended: " + cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i(TAG, "No player signed in: " + result.getErrorCode());
	}
}
