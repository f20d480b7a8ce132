// Stand-in for the SponsorPay (Fyber) SDK's video client (an ad service, not rebuilt): test ads
// answer each request at once, so none is ever pending, and an offer can start once one came.
package com.sponsorpay.publisher.mbe;

import android.content.Intent;

public class SPBrandEngageClient {
	public static final SPBrandEngageClient INSTANCE = new SPBrandEngageClient();

	private boolean offerReady = false;

	public boolean canRequestOffers() {
		return true;
	}

	public boolean canStartEngagement() {
		return offerReady;
	}

	public void requestOffers(Intent offer, SPBrandEngageRequestListener listener) {
		offerReady = true;
		listener.onSPBrandEngageOffersAvailable(offer);
	}
}
