// Stand-in for the SponsorPay (Fyber) SDK (an ad service, not rebuilt): starting it gives the
// credentials token that later requests name.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
	public static String start(String appId, String userId, String securityToken, Activity activity) {
		if (appId == null || appId.isEmpty()) {
			throw new IllegalArgumentException("An app id is needed to start SponsorPay");
		}
		return appId + "-" + userId;
	}
}
