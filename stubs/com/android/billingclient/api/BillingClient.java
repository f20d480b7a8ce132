// Stand-in for the Google Play Billing Library (a billing service, not rebuilt): it connects at
// once and answers that nothing is bought.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;

public class BillingClient {
	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	public static final class BillingResponseCode {
		public static final int OK = 0;
	}

	private boolean connected = false;

	private BillingClient() {
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/**
	 * Unlike the real library, which reports setup later and can fail, this stub calls the
	 * listener at once with OK.
	 */
	public void startConnection(BillingClientStateListener listener) {
		connected = true;
		listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void endConnection() {
		connected = false;
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		if (!connected) {
			throw new IllegalStateException("Billing client is not connected");
		}
		return new Purchase.PurchasesResult(new ArrayList<Purchase>());
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			if (listener == null) {
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			}
			return new BillingClient();
		}
	}
}
