// Stand-in for the SponsorPay (Fyber) SDK's publisher calls (an ad service, not rebuilt): a request
// is answered at once with the intent of a test offer, which carries its custom parameters.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Intent;

import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

import java.util.Map;

public class SponsorPayPublisher {
	public static final String ENGAGEMENT_ACTION = "com.sponsorpay.publisher.mbe.ENGAGE";

	public static void getIntentForMBEActivity(Activity activity, SPBrandEngageRequestListener listener) {
		getIntentForMBEActivity(null, activity, listener, null, null, null);
	}

	public static void getIntentForMBEActivity(String credentialsToken, Activity activity, SPBrandEngageRequestListener listener,
			String currencyName, Map<String, String> customParameters, String placementId) {
		Intent offer = new Intent(ENGAGEMENT_ACTION).setPackage(activity.getPackageName());
		if (customParameters != null) {
			for (Map.Entry<String, String> parameter : customParameters.entrySet()) {
				offer.putExtra(parameter.getKey(), parameter.getValue());
			}
		}
		SPBrandEngageClient.INSTANCE.requestOffers(offer, listener);
	}
}
