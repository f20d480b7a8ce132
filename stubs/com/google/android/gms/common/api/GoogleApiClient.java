// Stand-in for Google Play services' GoogleApiClient (a sign-in service, not rebuilt): no player is
// ever signed in, so each connect fails with SIGN_IN_REQUIRED.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final List<Api> apis;
	private final OnConnectionFailedListener failedListener;

	private GoogleApiClient(List<Api> apis, OnConnectionFailedListener failedListener) {
		this.apis = apis;
		this.failedListener = failedListener;
	}

	/**
	 * The real client connects asynchronously and can succeed, while this stub fails at once and
	 * never calls the ignored ConnectionCallbacks.
	 */
	public void connect() {
		Log.i("GoogleApiClient", "connecting to " + apis);
		failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
	}

	public void disconnect() {
		Log.i("GoogleApiClient", "disconnected from " + apis);
	}

	public static final class Builder {
		private final List<Api> apis = new ArrayList<Api>();
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.failedListener = failedListener;
		}

		public Builder addApi(Api api) {
			apis.add(api);
			return this;
		}

		public GoogleApiClient build() {
			if (apis.isEmpty()) {
				throw new IllegalStateException("must call addApi() to add at least one API");
			}
			return new GoogleApiClient(apis, failedListener);
		}
	}
}
