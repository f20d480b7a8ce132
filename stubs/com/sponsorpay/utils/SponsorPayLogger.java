// Stand-in for the SponsorPay (Fyber) SDK's logger (an ad service, not rebuilt).
package com.sponsorpay.utils;

public class SponsorPayLogger {
	private static boolean logging = false;

	public static boolean enableLogging(boolean enable) {
		logging = enable;
		return logging;
	}
}
