// Stand-in for the Google Play Billing Library's purchase (see BillingClient): none is ever made.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	public static class PurchasesResult {
		private final List<Purchase> purchases;

		PurchasesResult(List<Purchase> purchases) {
			this.purchases = purchases;
		}

		public List<Purchase> getPurchasesList() {
			return purchases;
		}
	}
}
