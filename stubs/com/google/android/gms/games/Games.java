// Stand-in for Google Play games' entry point (a sign-in service, not rebuilt; see GoogleApiClient).
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;

public final class Games {
	public static final Api API = new Api("Games.API");
}
